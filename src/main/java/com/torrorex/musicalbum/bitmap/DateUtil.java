/*
 * Converts between Date objects and several string formats, rescales numeric timestamps to
 * millisecond length, and reads or writes the EXIF date-time and orientation tags of an image
 * file. Parsing goes through parseDate, which returns null instead of throwing on bad text, and
 * readExifDate relies on that null to try a second pattern. The formatting helpers return null for
 * a null Date, and the EXIF writers print I/O errors and skip the write.
 */
package com.torrorex.musicalbum.bitmap;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String EXIF_DATE_FORMAT = "yyyy:MM:dd HH:mm:ss";
    public static final String MONTH_FORMAT = "yyyy.M";
    public static final String DAY_FORMAT = "yyyy.M.d";

    /**
     * Digit count of the clock's millisecond reading, computed on the first normalizeToMillis call
     * and reused afterwards; zero means not yet computed.
     */
    private static long digitCount = 0;

    /**
     * 判断是否是合法的时间戳
     */
    public static boolean isPastTimestamp(long timestamp) {
        return timestamp > 0 && timestamp <= System.currentTimeMillis();
    }

    /**
     * Scales a value by powers of ten until its decimal length matches that of the current
     * millisecond clock. With a 13-digit clock, a 10-digit value such as 1234567890 gives diff -3
     * and becomes 1234567890000, while a 16-digit value is divided by 1000. The minus sign of a
     * negative value counts as a digit.
     */
    public static long normalizeToMillis(long value) {
        if (digitCount == 0) {
            digitCount = String.valueOf(System.currentTimeMillis()).length();
        }
        long digit = String.valueOf(value).length();
        int diff = (int) (digit - digitCount);
        if (diff > 0) {
            // Math.pow yields a double, so the compound assignment divides in floating point and
            // casts back to long, truncating.
            value /= Math.pow(10, diff);
        } else if (diff < 0) {
            value *= Math.pow(10, -diff);
        }
        return value;
    }

    public static String formatDay(Date d) {
        SimpleDateFormat df = new SimpleDateFormat(DAY_FORMAT);
        if (d == null) {
            return null;
        }
        return df.format(d);
    }

    /**
     * Parses str with the caller's pattern and re-emits it as yyyy.M.d, without leading zeros on
     * month or day; null when parsing fails.
     */
    public static String reformatDay(String pattern, String str) {
        Date date = parseDate(pattern, str);
        return formatDay(date);
    }

    public static String formatWithPattern(Date d, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        if (d == null) {
            return null;
        }
        return df.format(d);
    }

    public static String formatSlashDateTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar.setTimeInMillis(timestamp);
        return df.format(calendar.getTime());
    }

    /**
     * Updates the date-time tag and the orientation in one save; if the file cannot be opened,
     * nothing is written and no error reaches the caller.
     */
    public static void writeExifDateOrientation(String path, Date d, int orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, formatExifDate(d));
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeExifDate(String path, Date d) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, formatExifDate(d));
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when the file cannot be read or the tag is empty; the colon-separated EXIF pattern is
     * tried first, and the dash-separated one only when that fails.
     */
    public static Date readExifDate(String path) {
        Date d = null;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String str = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(str)) {
                d = parseDate(EXIF_DATE_FORMAT, str);
                if (d == null) {
                    // 兼容不标准的写法
                    d = parseDate(DATE_TIME_FORMAT, str);
                }
            }
        }

        return d;
    }

    /**
     * A null or empty str skips parsing and yields null; only ParseException is caught, so an
     * invalid pattern still throws.
     */
    public static Date parseDate(String pattern, String str) {
        Date d = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            if (!TextUtils.isEmpty(str)) {
                d = dateFormat.parse(str.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String formatExifDate(Date d) {
        SimpleDateFormat df = new SimpleDateFormat(EXIF_DATE_FORMAT);
        if (d == null) {
            return null;
        }
        return df.format(d);
    }

}
