/*
 * Formats dates as compact day (yyyyMMdd) and time (HHmmss) strings, parses day strings back, and
 * checks whether the current moment falls strictly between two fixed days; each call builds its
 * own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.torrorex.musicalbum.bitmap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateStampUtil {
    public static String formatToday() {
        return formatDay(new Date());
    }

    public static String formatDay(Date d) {
        SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
        return fm.format(d);
    }

    public static String formatCurrentTime() {
        return formatTime(new Date());
    }

    public static String formatTime(Date d) {
        SimpleDateFormat fm = new SimpleDateFormat("HHmmss");
        return fm.format(d);
    }

    /**
     * Returns null, after printing the stack trace, when the text does not match yyyyMMdd.
     */
    public static Date parseDay(String ds) {

        SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = fm.parse(ds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Both bounds are exclusive instants at the start of each day; a null bound would make after
     * or before throw, and the catch turns that into false.
     */
    public static boolean isWithinDateRange() {
        boolean result = false;
        try {
            Date d = new Date();
            Date d1 = DateStampUtil.parseDay("20141212");
            Date d2 = DateStampUtil.parseDay("20141215");
            if (d.after(d1) && d.before(d2)) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
