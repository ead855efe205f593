/*
 * Dialog that edits an XDatePreference with a DatePicker. The picker is built in
 * onCreateDialogView, filled from the preference's date in onBindDialogView, and read back in
 * onDialogClosed. The framework calls these in that order, so datePicker is set before it is used.
 */
package hr.talravo.xspark.settings;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.widget.DatePicker;

import hr.talravo.xlib.XDateTimeUtils;

import java.util.Date;
import java.util.GregorianCalendar;

public class XDatePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat
		implements DialogPreference.TargetFragment {
	DatePicker datePicker = null;

	@Override
	protected View onCreateDialogView(Context context) {
		this.datePicker = new DatePicker(context);

		return this.datePicker;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// The cast assumes this fragment is only shown for an XDatePreference.
		XDatePreference pref = (XDatePreference) getPreference();

		// Date.getYear counts from 1900, hence the offset; months are zero-based in both Date and
		// DatePicker, so month passes through unchanged.
		int year = pref.date.getYear() + 1900;
		int month = pref.date.getMonth();
		int day = pref.date.getDate();

		this.datePicker.updateDate(year, month, day);
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		if (!positiveResult)
			return;

		XDatePreference pref = (XDatePreference) getPreference();

		// Hours, minutes and seconds are zero, so the stored value is midnight of the chosen day
		// in the default time zone.
		Date date = new GregorianCalendar(this.datePicker.getYear(),
				this.datePicker.getMonth(),
				this.datePicker.getDayOfMonth(),
				0,
				0,
				0
		).getTime();

		// Formatted with the same XDateTimeUtils date format that XDatePreference parses.
		String val = XDateTimeUtils.dateToString(date);

		// The date is taken and stored only if the change listener accepts it; a cancelled dialog
		// changes nothing.
		if (pref.callChangeListener(val)) {
			pref.date = date;
			pref.persistStringValue(val);
		}
	}

	/**
	 * Returns this dialog's preference whatever key is asked for.
	 */
	@Override
	public Preference findPreference(CharSequence charSequence) {
		return getPreference();
	}
}
