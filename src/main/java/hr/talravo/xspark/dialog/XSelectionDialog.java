/*
 * Builds single- and multi-choice string list dialogs on top of AlertDialog, with the choice mode
 * and the initial ticks set on the dialog's ListView. The build methods set the title, OK and
 * Cancel buttons, and an ArrayAdapter that uses a choice row layout. The create methods create the
 * dialog, switch the list's choice mode and post a task, run 100 ms later, that ticks the initial
 * items. Single choice reads the checked position when OK is pressed. Multi choice edits the
 * caller's selected list on each item click and passes that same list to the listener.
 */
package hr.talravo.xspark.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class XSelectionDialog {
    /**
     * No item click listener is given to setAdapter, so the pick is taken from the list's checked
     * position when OK is pressed.
     */
    protected static AlertDialog.Builder buildSingle(Context context, String title, final List<String> items, final XDialog.OnSelectListener<String> okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog dlg = (AlertDialog) dialog;
                        ListView lw = dlg.getListView();

                        // This is -1 when nothing is checked, and the listener then receives -1
                        // and an empty string.
                        int selected = lw.getCheckedItemPosition();
                        String selectedText = "";

                        if (selected >= 0) {
                            selectedText = items.get(selected);
                        }
                        if (okListener != null) {
                            okListener.onSelect(selected, selectedText);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items);
        builder.setAdapter(adapter, null);

        return builder;
    }

    /**
     * selected is a position in items. Unlike createMulti, this dialog keeps the default
     * cancelable behaviour.
     */
    public static AlertDialog createSingle(Context context, String title, final List<String> items, final int selected, final XDialog.OnSelectListener<String> okListener) {
        AlertDialog.Builder builder = buildSingle(context, title, items, okListener);
        AlertDialog dlg = builder.create();

        final ListView listView = dlg.getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The initial tick is applied 100 ms later through the list's own queue rather than right
        // after create(). setSelection scrolls to the item and setItemChecked ticks it.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(selected);
                listView.setItemChecked(selected, true);
            }
        }, 100);

        return dlg;
    }

    /**
     * Used alone, this leaves the list without a choice mode and passes selected to the listener
     * exactly as given. createMulti adds the mode and the click handling that edits selected.
     */
    public static AlertDialog.Builder buildMulti(Context context, String title, final List<String> items, final List<String> selected, final XDialog.OnMultiSelectListener<String> okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            // Passes the same list object that the item clicks edited, not a copy.
                            okListener.onSelect(selected);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, items);
        builder.setAdapter(adapter, null);

        return builder;
    }

    public static AlertDialog createMulti(Context context, String title, final List<String> items, final List<String> selected, final XDialog.OnMultiSelectListener<String> okListener) {
        AlertDialog.Builder builder = buildMulti(context, title, items, selected, okListener);
        AlertDialog dlg = builder.create();

        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);

        final ListView lw = dlg.getListView();
        lw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Ticks the items already selected once the dialog has shown its list, as createSingle
        // does for its item.
        lw.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++)
                    lw.setItemChecked(i, selected.contains(items.get(i)));
            }
        }, 100);
        // Clicks change selected immediately, so Cancel does not undo them in the caller's list.
        // Matching is by string, so duplicate entries in items share one entry in selected.
        lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle the clicked item in the selection list
                if (selected.contains(items.get(position))) {
                    selected.remove(items.get(position));
                } else {
                    selected.add(items.get(position));
                }
            }
        });

        return dlg;
    }
}
