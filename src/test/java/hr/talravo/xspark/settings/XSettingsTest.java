/*
 * Robolectric tests for the date, time and date-time preferences and for the dialog fragment that
 * edits a date preference. Values are stored as strings such as 2016-03-07, 09:05 and
 * 2016-03-07T09:05, and are shown as summaries through java.text.DateFormat in the default locale.
 * The dialog test hosts a Prefs fragment in the activity, so the dialog can reach the preference
 * through its target fragment and key argument. The chosen date is then written to the default
 * SharedPreferences.
 */
package hr.talravo.xspark.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import hr.talravo.xspark.R;

/**
 * The date, time and date-time preferences and the date dialog fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class XSettingsTest {

	private final AppCompatActivity activity;
	private final SharedPreferences prefs;

	public XSettingsTest() {
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		// The preference theme is set on the activity before setup() creates it.
		controller.get().setTheme(R.style.XTestPreferenceTheme);
		activity = controller.setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * A screen holding one date preference keyed "date", which the dialogs below find by that key.
	 */
	public static class Prefs extends PreferenceFragmentCompat {
		XDatePreference date;

		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getContext());
			date = new XDatePreference(getContext(), null);
			date.setKey("date");
			screen.addPreference(date);
			setPreferenceScreen(screen);
		}
	}

	@Test
	public void preferencesShowTheirValuesAsSummaries() {
		XDatePreference date = new XDatePreference(activity, null);
		XTimePreference time = new XTimePreference(activity, null);
		XDateTimePreference dateTime = new XDateTimePreference(activity, null);
		// GregorianCalendar months start at 0, so 2 is March: 7 March 2016 at 09:05.
		java.util.Date day = new GregorianCalendar(2016, 2, 7, 9, 5).getTime();
		assertEquals(DateFormat.getDateInstance().format(day), date.formatSummary("2016-03-07"));
		assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(day), time.formatSummary("09:05"));
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(day),
				dateTime.formatSummary("2016-03-07T09:05"));
		// a value that does not parse shows the preference's own
		date.date = day;
		assertEquals(DateFormat.getDateInstance().format(day), date.formatSummary("7.3.2016"));

		// With false, onSetInitialValue takes the value passed in and parses it into the date or
		// time field.
		dateTime.onSetInitialValue(false, "2016-03-07T09:05");
		assertEquals(day, dateTime.date);
		time.onSetInitialValue(false, "09:05");
		assertEquals(9, time.time.getHours());
	}

	@Test
	public void datePreferenceLoadsAndTheDialogSavesTheDate() {
		prefs.edit().putString("date", "2015-01-02").commit();
		Prefs fragment = new Prefs();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// Date.getYear counts from 1900, so 115 means the stored 2015 was loaded when the fragment
		// attached.
		assertEquals(2015 - 1900, fragment.date.date.getYear());

		XDatePreferenceDialogFragmentCompat dialog = new XDatePreferenceDialogFragmentCompat();
		Bundle args = new Bundle();
		args.putString("key", "date");
		dialog.setArguments(args);
		dialog.setTargetFragment(fragment, 0);
		dialog.show(activity.getSupportFragmentManager(), "date");
		// Idling runs the pending fragment transaction, so the dialog and its date picker exist.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2015, dialog.datePicker.getYear());
		assertEquals(2, dialog.datePicker.getDayOfMonth());

		// DatePicker months start at 0, so 4 is May: the stored string becomes 2020-05-05 and
		// getMonth gives 4.
		dialog.datePicker.updateDate(2020, 4, 5);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2020-05-05", prefs.getString("date", ""));
		assertEquals(4, fragment.date.date.getMonth());

		// a change the listener refuses is neither stored nor taken
		fragment.date.setOnPreferenceChangeListener((preference, value) -> false);
		dialog = new XDatePreferenceDialogFragmentCompat();
		dialog.setArguments(args);
		dialog.setTargetFragment(fragment, 0);
		dialog.show(activity.getSupportFragmentManager(), "date2");
		shadowOf(Looper.getMainLooper()).idle();
		dialog.datePicker.updateDate(2021, 0, 1);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both the stored string and the date field still hold the 2020 value.
		assertEquals("2020-05-05", prefs.getString("date", ""));
		assertEquals(2020 - 1900, fragment.date.date.getYear());
	}
}
