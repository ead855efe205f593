/*
 * Converts between Date and fixed ISO-style strings for a date, a time and a date-time, using
 * three shared SimpleDateFormat instances in the default time zone.
 */
package hr.talravo.xlib;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XDateTimeUtils {

	public static final SimpleDateFormat fmtISODate = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat fmtISOTime = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat fmtISODateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

	public static String dateTimeToString(Date aDate) {
		return fmtISODateTime.format(aDate);
	}

	/**
	 * Any parse failure, including a null string, returns defValue; parse only needs a valid
	 * prefix, so trailing text is ignored.
	 */
	public static Date stringToDateTime(String aDateTimeString, Date defValue) {
		try {
			return fmtISODateTime.parse(aDateTimeString);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static String dateToString(Date aDate) {
		return fmtISODate.format(aDate);
	}

	public static Date stringToDate(String aDateString, Date defValue) {
		try {
			return fmtISODate.parse(aDateString);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static String timeToString(Date aTime) {
		return fmtISOTime.format(aTime);
	}

	/**
	 * A time-only string parses to that time on the epoch day, since no date fields are read.
	 */
	public static Date stringToTime(String aDateString, Date defValue) {
		try {
			return fmtISOTime.parse(aDateString);
		} catch (Exception e) {
		}
		return defValue;
	}

}
