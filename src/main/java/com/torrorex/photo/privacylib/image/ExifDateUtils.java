package com.torrorex.photo.privacylib.image;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of media files: the EXIF shooting time and the dotted day form "yyyy.M.d" that the vault
 * shows and stores.
 */
public class ExifDateUtils {

    public static final String FORMAT_DOT_DATE = "yyyy.M.d";

    /** The EXIF DateTime tag ("yyyy:MM:dd HH:mm:ss") as a date, or null when there is none. */
    public static Date readExifDateTime(String path) {
        String value = FileUtil.readExifDateTime(path);
        return value == null ? null : parseDate("yyyy:MM:dd HH:mm:ss", value);
    }

    public static String formatDateDot(Date date) {
        return formatDate(date, FORMAT_DOT_DATE);
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Null when the text doesn't match the format. */
    public static Date parseDate(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
