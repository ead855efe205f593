/*
 * Dialog preference that stores a date as a string through XDateTimeUtils and keeps the parsed
 * value in the public date field, which its dialog fragment reads and writes. onSetInitialValue
 * fills date from the stored or default string. formatSummary renders a string in the locale's
 * default date format, and persistStringValue lets the fragment save.
 */
package hr.talravo.xspark.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import hr.talravo.xlib.XDateTimeUtils;

import java.text.DateFormat;
import java.util.Date;

public class XDatePreference extends DialogPreference implements IXPreference {
	public Date date = new Date();

	public XDatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String formatSummary(Object value) {
		Date date = XDateTimeUtils.stringToDate(value.toString(), this.date);

		return DateFormat.getDateInstance().format(date);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as a string, matching the persisted type.
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		this.date = new Date();

		String def;

		// When restoring with no default, the current date formatted as a string is the fallback
		// for getPersistedString; when not restoring, the default string is used directly.
		if (restorePersistedValue)
			if (defaultValue == null)
				def = getPersistedString(XDateTimeUtils.dateToString(this.date));
			else
				def = getPersistedString(defaultValue.toString());
		else
			def = defaultValue.toString();

		// Parses with the fresh current Date as the second argument.
		this.date = XDateTimeUtils.stringToDate(def, this.date);
	}

	/**
	 * Public so the dialog fragment can reach the protected persistString.
	 */
	public void persistStringValue(String data) {
		persistString(data);
	}
}
