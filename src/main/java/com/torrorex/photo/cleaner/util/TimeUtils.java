package com.torrorex.photo.cleaner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The day, as yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The hour of the day, 0 to 23, as text. */
    public static String getCurrentHour() {
        return new SimpleDateFormat("H", Locale.US).format(new Date());
    }
}
