/*
 * Shows a multi-choice dialog of e-mail addresses from the contacts provider and, on OK, appends
 * the ticked addresses to a list the caller supplies before passing that list to the listener.
 * contactsEmail runs the query, and createMultiEmail wraps the resulting cursor. The wrapper
 * answers each row's tick from a shared list of row positions. The item click listener edits that
 * list, and the OK handler reads it back by walking the cursor.
 */
package hr.talravo.xspark.dialog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class XContactsSelectionDialog {
    /**
     * Returns an open cursor that the caller owns and must close. Rows are ordered by the
     * display-name test, then by display name, then by address, and NOCASE applies only to the
     * address term.
     */
    protected static Cursor contactsEmail(Context context) {
        ContentResolver cr = context.getContentResolver();
        final String[] PROJECTION =
        {
          ContactsContract.CommonDataKinds.Email._ID,
          ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
          ContactsContract.CommonDataKinds.Email.PHOTO_ID,
          ContactsContract.CommonDataKinds.Email.DATA,
          ContactsContract.CommonDataKinds.Email.CONTACT_ID
        };

        // Names that are not e-mail addresses come first
        final String ORDER = "CASE WHEN " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";

        // A LIKE with no wildcard matches only the empty string, and a NULL address makes the test
        // NULL, so rows with an empty or null address are both dropped.
        String selection = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";

        Cursor ret = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,  PROJECTION,selection,null, ORDER);

        return ret;
    }

    public static AlertDialog createMultiEmail(final Context context, final String title, final List<String> selected, final XDialog.OnMultiSelectListener<String> okListener) {
        // Holds the cursor row positions of the ticked rows, not the addresses. The wrapper, the
        // click listener and the OK handler share it.
        final List<Integer> dlgSelected = new ArrayList<Integer>();
        // The list reads each row's tick from the isChecked column whenever it binds the row, so
        // that column answers from dlgSelected.
        final Cursor items = new CursorWrapper(contactsEmail(context)) {
            @Override
            public int getInt(int columnIndex) {
                // DISPLAY_NAME is the column passed to setMultiChoiceItems as the checked column,
                // so only its integer reads are redirected. The label column (the address) and
                // every other column pass through unchanged.
                if (columnIndex == getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME))
                    return dlgSelected.contains(getPosition()) ? 1 : 0;
                return super.getInt(columnIndex);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int dataIndex = items.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                        // Rewinding to before the first row makes the loop start at row 0, so c
                        // equals each row's position, which is the same numbering the click
                        // listener stores.
                        items.moveToPosition(-1);
                        for (int c = 0; items.moveToNext(); c++) {
                            if (dlgSelected.contains(c)) {
                                // The caller's list is not cleared first, so addresses already in
                                // it stay.
                                selected.add(items.getString(dataIndex));
                            }
                        }
                        if (okListener != null) {
                            okListener.onSelect(selected);
                        }
                        items.close();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        items.close();
                    }
                });

        builder.setMultiChoiceItems(items, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA,  new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    dlgSelected.add(which);
                } else {
                    // The Integer cast makes this remove the matching value; with a plain int it
                    // would call remove(index) and drop whatever entry sits at that position.
                    dlgSelected.remove((Integer)which);
                }
            }
        });

        AlertDialog dlg = builder.create();

        // With back presses and outside touches disabled, the buttons end the dialog, and their
        // handlers are where the cursor gets closed.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);

        return dlg;
    }

}
