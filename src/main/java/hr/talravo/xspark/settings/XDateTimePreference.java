/*
 * Dialog preference holding a date and time as a string through XDateTimeUtils, with the parsed
 * value in the public date field for the dialog code to read and write. onSetInitialValue fills
 * date from the stored or default string. formatSummary shows a string in a long date and short
 * time format, and persistStringValue exposes saving.
 */
package hr.talravo.xspark.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import hr.talravo.xlib.XDateTimeUtils;

import java.text.DateFormat;
import java.util.Date;

public class XDateTimePreference extends DialogPreference implements IXPreference {
	public Date date = new Date();

	public XDateTimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String formatSummary(Object value) {
		Date date = XDateTimeUtils.stringToDateTime(value.toString(), this.date);

		return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as a string to match what is persisted.
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		this.date = new Date();

		String def;

		// When restoring without a default, the current moment formatted by dateTimeToString is
		// the fallback; when not restoring, the default string is parsed directly.
		if (restorePersistedValue)
			if (defaultValue == null)
				def = getPersistedString(XDateTimeUtils.dateTimeToString(this.date));
			else
				def = getPersistedString(defaultValue.toString());
		else
			def = defaultValue.toString();

		// Parsing passes the fresh current Date as the second argument.
		this.date = XDateTimeUtils.stringToDateTime(def, this.date);
	}

	/**
	 * Public wrapper so code outside the Preference hierarchy can call the protected
	 * persistString.
	 */
	public void persistStringValue(String data) {
		persistString(data);
	}
}
