/*
 * Dialog preference holding a time of day as a string through XDateTimeUtils, with the parsed
 * value in the public time field. onSetInitialValue fills time from the stored or default string.
 * formatSummary shows a string in the locale's short time format, and persistStringValue exposes
 * saving to dialog code.
 */
package hr.talravo.xspark.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import hr.talravo.xlib.XDateTimeUtils;

import java.text.DateFormat;
import java.util.Date;

public class XTimePreference extends DialogPreference implements IXPreference {
	public Date time = new Date();

	public XTimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String formatSummary(Object value) {
		Date time = XDateTimeUtils.stringToTime(value.toString(), this.time);

		return DateFormat.getTimeInstance(DateFormat.SHORT).format(time);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as a string, like the persisted value.
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		this.time = new Date();

		String def;

		// When restoring without a default, the current time formatted by timeToString is the
		// fallback; when not restoring, the default string is parsed directly.
		if (restorePersistedValue)
			if (defaultValue == null)
				def = getPersistedString(XDateTimeUtils.timeToString(this.time));
			else
				def = getPersistedString(defaultValue.toString());
		else
			def = defaultValue.toString();

		// Parsing passes the fresh current Date as the second argument.
		this.time = XDateTimeUtils.stringToTime(def, this.time);
	}

	/**
	 * Public wrapper around the protected persistString for use by dialog code.
	 */
	public void persistStringValue(String data) {
		persistString(data);
	}
}
