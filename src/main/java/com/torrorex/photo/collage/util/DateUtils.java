/*
 * Parses and formats dates with the three patterns declared here. Each call creates its own
 * SimpleDateFormat rather than sharing one.
 */
package com.torrorex.photo.collage.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final String EXIF_DATE_PATTERN = "yyyy:MM:dd HH:mm:ss";
    public static final String DATE_DASH_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_DOT_PATTERN = "yyyy.M.d";

    /**
     * Uses the default locale. Returns null for empty input or for text that does not match the
     * pattern; the parse exception is only printed.
     */
    public static Date parseDate(String pattern, String datetime) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            if (!TextUtils.isEmpty(datetime)) {
                date = format.parse(datetime.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDotDate(Date date) {
        DateFormat format = new SimpleDateFormat(DATE_DOT_PATTERN);
        return date == null ? null : format.format(date);
    }

    public static String formatExifDate(Date date) {
        // Locale.US keeps the EXIF form in ASCII digits whatever the device locale.
        return new SimpleDateFormat(EXIF_DATE_PATTERN, Locale.US).format(date);
    }
}
