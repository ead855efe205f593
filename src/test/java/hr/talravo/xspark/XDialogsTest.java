/*
 * Robolectric drives the dialog builder, the single- and multi-choice selection dialogs and the
 * e-mail contact picker on a live AppCompat activity. Each test builds or shows a dialog, clicks
 * its buttons or taps list rows, and then runs the main looper with idle() so posted work
 * finishes. It then reads the outcome from lists or arrays that the callbacks filled. The contact
 * picker test first registers the in-memory Contacts provider under the contacts authority, so the
 * dialog's query reads its four rows.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hr.talravo.xspark.dialog.XContactsSelectionDialog;
import hr.talravo.xspark.dialog.XDialog;
import hr.talravo.xspark.dialog.XSelectionDialog;

/**
 * The dialog builder, the selection dialogs and the e-mail contact picker.
 */
@RunWith(RobolectricTestRunner.class)
public class XDialogsTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
	 * activity.
	 */
	private final AppCompatActivity activity;

	public XDialogsTest() {
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		// The theme is set before setup() runs onCreate, because AppCompatActivity requires an
		// AppCompat theme when it is created.
		controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
		activity = controller.setup().get();
	}

	/**
	 * Advances the paused main looper by 200 ms so that posted tasks run before the next
	 * assertion, such as click handlers, dismissal and list binding.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/**
	 * Buttons exist only once the dialog is shown. The idle afterwards lets the click's handler
	 * and any dismissal complete.
	 */
	private static void click(AlertDialog dlg, int which) {
		dlg.getButton(which).performClick();
		idle();
	}

	/**
	 * ListView child indices count from the first visible row, so the adapter position is shifted
	 * by getFirstVisiblePosition(): with row 0 visible first, position 2 is child 2.
	 * performItemClick also updates the list's checked state in a choice mode.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	@Test
	public void builderMakesDialogsThatOnlyTheirButtonsClose() {
		// The callbacks append labels here in the order they run, so the test can check which ones
		// fired and with what.
		final List<String> calls = new ArrayList<String>();
		AlertDialog dlg = new XDialog.Builder(activity).title("Title").message("Message")
				.iconTinted(R.drawable.xanim_0, XColor.RED_500)
				.positiveButton("OK", () -> calls.add("ok")).negativeButton("No").show();
		assertTrue(dlg.isShowing());
		// A back press must leave the dialog open; only the buttons are expected to close it.
		dlg.onBackPressed();
		assertTrue(dlg.isShowing());
		click(dlg, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("ok"), calls);

		// The layout initializer writes "typed" into the inflated EditText, and the positive
		// handler reads the same frame. calls.get(1) therefore shows that the text reached the
		// button handler.
		dlg = new XDialog.Builder(activity)
				.layout(R.layout.spark_edit_list_item, frame -> ((EditText) frame.findViewById(R.id.edit_list_edit)).setText("typed"))
				.positiveButton("Save", (FrameLayout frame) -> calls.add(((EditText) frame.findViewById(R.id.edit_list_edit)).getText().toString()))
				.negativeButton("Cancel", () -> calls.add("cancel")).build();
		// build() creates the dialog without showing it; show() is needed before its buttons can
		// be clicked.
		assertFalse(dlg.isShowing());
		dlg.show();
		click(dlg, DialogInterface.BUTTON_POSITIVE);
		assertEquals("typed", calls.get(1));
	}

	@Test(expected = IllegalArgumentException.class)
	public void builderNeedsAContext() {
		// A null context must be rejected at once with IllegalArgumentException.
		new XDialog.Builder(null);
	}

	@Test
	public void singleChoiceReportsTheCheckedItem() {
		final Object[] got = new Object[2];
		List<String> items = Arrays.asList("a", "b", "c");
		// Index 1 ("b") starts checked. The callback receives the chosen index and its value.
		AlertDialog dlg = XSelectionDialog.createSingle(activity, "Pick", items, 1, (item, value) -> {
			got[0] = item;
			got[1] = value;
		});
		dlg.show();
		idle();
		assertEquals(1, dlg.getListView().getCheckedItemPosition());
		// Tapping row 2 moves the single check, so the positive button reports index 2 and "c".
		tap(dlg.getListView(), 2);
		click(dlg, DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, got[0]);
		assertEquals("c", got[1]);
	}

	@Test
	public void multiChoiceStartsFromTheSelection() {
		final List<List<String>> got = new ArrayList<List<String>>();
		List<String> selected = new ArrayList<String>(Arrays.asList("b"));
		AlertDialog dlg = XSelectionDialog.createMulti(activity, "Pick", Arrays.asList("a", "b", "c"), selected, got::add);
		dlg.show();
		idle();
		ListView list = dlg.getListView();
		assertTrue(list.isItemChecked(1));
		assertFalse(list.isItemChecked(0));
		// Tapping "b" unchecks it and tapping "c" checks it, so the one callback run receives just
		// [c].
		tap(list, 1);
		tap(list, 2);
		assertFalse(list.isItemChecked(1));
		click(dlg, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(Arrays.asList("c")), got);
	}

	/** A small contacts store: e-mail rows in SQLite, queried as the provider would be. */
	public static class Contacts extends ContentProvider {
		/**
		 * In-memory database opened in onCreate; every query of this provider reads from it.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory SQLite database, so each provider starts with only
			// the rows inserted below.
			db = SQLiteDatabase.create(null);
			// Column names come from the Email constants, so queries that name those columns
			// resolve against this table.
			db.execSQL("CREATE TABLE email (" + Email._ID + " INTEGER PRIMARY KEY, " + Email.DISPLAY_NAME + " TEXT, "
					+ Email.PHOTO_ID + " INTEGER, " + Email.DATA + " TEXT, " + Email.CONTACT_ID + " INTEGER)");
			// The rows hold two named addresses, one whose name is its address, and one with an
			// empty address. _ID is filled automatically as the INTEGER PRIMARY KEY; PHOTO_ID and
			// CONTACT_ID stay null.
			String[][] rows = {{"Zoe", "zoe@x"}, {"bob@x", "bob@x"}, {"Ann", ""}, {"Cid", "cid@x"}};
			for (String[] row : rows) {
				ContentValues values = new ContentValues();
				values.put(Email.DISPLAY_NAME, row[0]);
				values.put(Email.DATA, row[1]);
				db.insert("email", null, values);
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The URI is ignored: every query goes to the single email table with the caller's
			// projection, selection and order, and no grouping.
			return db.query("email", projection, selection, args, null, null, order);
		}

		/**
		 * The remaining operations do nothing; the picker only reads.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void contactPickerAddsTheCheckedAddresses() {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		final List<List<String>> got = new ArrayList<List<String>>();
		// Starts with an address absent from the store. The final check expects it to stay first.
		List<String> selected = new ArrayList<String>(Arrays.asList("old@x"));
		AlertDialog dlg = XContactsSelectionDialog.createMultiEmail(activity, "To", selected, got::add);
		dlg.show();
		idle();
		ListView list = dlg.getListView();
		// names first, then addresses used as names; no empty address
		assertEquals(3, list.getAdapter().getCount());
		// Row 0 is checked and then unchecked again, leaving only row 2 checked. The final list
		// shows row 2 is bob@x, the address-only entry placed after the named ones.
		tap(list, 0);
		tap(list, 2);
		tap(list, 0);
		list.getAdapter().getView(2, null, list); // bound again, as after a scroll
		// The check must survive the rebind, not just live in the view that was tapped.
		assertTrue(list.isItemChecked(2));
		click(dlg, DialogInterface.BUTTON_POSITIVE);
		// The checked address is appended to the caller's own list after the existing entry, and
		// the callback runs once.
		assertEquals(Arrays.asList("old@x", "bob@x"), selected);
		assertEquals(1, got.size());
	}
}
