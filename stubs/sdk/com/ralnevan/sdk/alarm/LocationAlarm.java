// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.alarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The alarm of the repetitive location updates; also the SDK's text form of dates.
 */
public class LocationAlarm {

	/** Milliseconds and zone offset are kept, so a date reads back exactly. */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	public static Calendar parseCalendar(String text) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text));
		return calendar;
	}
}
