/*
 * Day-boundary checks on Date values in the default time zone. Each check computes today's
 * midnight and compares raw milliseconds against it.
 */
package com.ralralia.photo.util;

import java.util.Date;

public class DateUtils {

    public static long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    /**
     * Clears the hours, minutes and seconds of the current time, then drops the leftover
     * milliseconds by integer division, e.g. 1234567 becomes 1234000.
     */
    public static long getTodayStartMillis() {
        Date current = new Date();
        current.setHours(0);
        current.setMinutes(0);
        current.setSeconds(0);
        return current.getTime() / 1000 * 1000;
    }

    public static boolean isToday(Date date) {
        try {
            long todayMillis = getTodayStartMillis();
            long dateMillis = date.getTime();
            // Both bounds are strict, so a date exactly at today's midnight does not count as
            // today. A null date throws inside the try and gives false.
            if (todayMillis < dateMillis && dateMillis < todayMillis + ONE_DAY_MILLIS) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWithinLastWeek(Date date){
        boolean isTrue = false;
        try {
            long todayMillis = getTodayStartMillis();
            long dateMillis = date.getTime();
            // Accepts times after midnight six days ago and before tomorrow's midnight, which
            // covers today plus the six previous days. A null date is caught and gives false.
            if (todayMillis - 6*ONE_DAY_MILLIS < dateMillis && dateMillis < todayMillis + ONE_DAY_MILLIS) {
                isTrue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTrue;
    }
}
