/*
 * Formats and parses compact date and time strings, creating a new SimpleDateFormat on every call
 * so no formatter instance is shared, and tests whether the current moment falls strictly inside a
 * fixed window.
 */
package com.ralralia.photo.settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String currentDate() {
		return formatDate(new Date());
	}

	public static String formatDate(Date d) {
		return new SimpleDateFormat("yyyyMMdd").format(d);
	}

	public static String currentTime() {
		return formatTime(new Date());
	}

	public static String formatTime(Date d) {
		return new SimpleDateFormat("HHmmss").format(d);
	}

	public static Date parseDate(String d) {
		Date today = null;
		try {
			today = new SimpleDateFormat("yyyyMMdd").parse(d);
		} catch (ParseException e) {

		}
		// Null when the text does not parse, because the exception is swallowed.
		return today;
	}

	public static boolean isInDateRange() {
		boolean isInDateRange = false;
		try {
			Date today = new Date();
			Date start = parseDate("20141212");
			Date end = parseDate("20141215");
			// Both bounds are exclusive. A null bound from a failed parse makes after or before
			// throw, and the catch turns that into false.
			if (today.after(start) && today.before(end)) {
				isInDateRange = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isInDateRange;
	}
}
