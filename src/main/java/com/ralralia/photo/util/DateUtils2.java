/*
 * Formats and parses dates and timestamps for display, using SimpleDateFormat patterns held as
 * constants. Each method builds a fresh formatter per call, so no formatter is shared between
 * calls or threads. Parsing returns null instead of throwing when the text is empty or does not
 * match. The format helpers return null for a null Date, so parse-then-format chains such as
 * convertToDotDate pass a failure through as null.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralralia.myphoto.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static final String FORMAT_YEAR_MONTH_CN = "yyyy年M月";
    public static final String FORMAT_YEAR_MONTH_SLASH = "yyyy/M";

    public static final String FORMAT_HOUR = "HH";
    public static final String FORMAT_YEAR = "yyyy";

    public static final String FORMAT_DATE_TIME_COLON = "yyyy:MM:dd HH:mm:ss";
    public static final String FORMAT_DATE_TIME_DASH = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_TIME_SLASH = "yyyy/MM/dd HH:mm:ss";

    public static final String FORMAT_DOT_DATE = "yyyy.M.d";
    public static final String FORMAT_DOT_DATE_PADDED = "yyyy.MM.dd";
    public static final String FORMAT_DOT_MONTH = "yyyy.M";

    /**
     * Digit count of the millisecond clock when the class loads, such as 13; normalizeTimestamp
     * scales other values to this many digits.
     */
    private static final int TIMESTAMP_LENGTH = String.valueOf(System.currentTimeMillis()).length();

    /**
     * Uses the Chinese year-month pattern when AppHelper.isSimplifiedChinese() is true and
     * year/month otherwise; returns an empty string if formatting throws.
     */
    public static String formatYearMonth(long time) {
        String dateFormat = "";
        SimpleDateFormat format;
        try {
            if (AppHelper.isSimplifiedChinese()) {
                format = new SimpleDateFormat(FORMAT_YEAR_MONTH_CN, Locale.getDefault());
            } else {
                format = new SimpleDateFormat(FORMAT_YEAR_MONTH_SLASH, Locale.getDefault());
            }
            dateFormat = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * Returns null for a null or empty string and when parsing fails; only ParseException is
     * caught, so an invalid pattern still throws from the constructor.
     */
    public static Date parseDate(String format, String date) {
        DateFormat formatter;
        Date resultDate = null;
        try {
            formatter = new SimpleDateFormat(format, Locale.getDefault());
            if (!TextUtils.isEmpty(date)) {
                resultDate = formatter.parse(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    public static Date parseDotDate(String date) {
        return parseDate(FORMAT_DOT_DATE, date);
    }

    public static String formatDotDate(Date date) {
        DateFormat formatter = new SimpleDateFormat(FORMAT_DOT_DATE, Locale.getDefault());
        return date == null ? null : formatter.format(date);
    }

    /**
     * 将有可能为秒的时间戳转换为毫秒为单位的时间戳
     */
    public static long normalizeTimestamp(long timestamp) {
        // Scales by powers of ten until the digit count equals TIMESTAMP_LENGTH. With 13 digits,
        // the seconds value 1234567890 (10 digits) gives a difference of -3 and becomes
        // 1234567890000. A 16-digit value is divided by 1000.
        String timeStr = String.valueOf(timestamp);
        int lengthOfTime = timeStr.length();
        long time = timestamp;
        int diffLength = lengthOfTime - TIMESTAMP_LENGTH;
        if (diffLength > 0) {
            time = (long) (time / Math.pow(10, Math.abs(diffLength)));
        } else if (diffLength < 0) {
            time = (long) (time * Math.pow(10, Math.abs(diffLength)));
        }

        return time;
    }

    public static String formatDateTime(Date date) {
        DateFormat formatter = new SimpleDateFormat(FORMAT_DATE_TIME_DASH, Locale.getDefault());
        return date == null ? null : formatter.format(date);
    }

    /**
     * Parses with the given pattern and reprints as year.month.day without zero padding, so month
     * 3 day 7 prints as 3.7 after the year; a failed parse yields null.
     */
    public static String convertToDotDate(String format, String date) {
        Date resultDate = parseDate(format, date);
        return formatDotDate(resultDate);
    }

    /**
     * Renders epoch milliseconds as a zero-padded slash date and 24-hour time in the default time
     * zone.
     */
    public static String formatTimestamp(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME_SLASH, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static String getTimeAgo(Context context, long time) {
        //格式化时间
        long interval = System.currentTimeMillis() - time;//获取时间差
        // Whole days elapsed, truncated; a time in the future gives a negative interval and falls
        // into the under-one-day branch.
        long day = interval / 1000 / 60 / 60 / 24;
        String show;
        if (day < 1) {
            show = context.getResources().getString(R.string.txt_diff_time_a_day);
        } else if (day >= 1 && day <= 30) {
            show = day + context.getResources().getString(R.string.txt_diff_time_day);
        } else if (day > 30 && day <= 365) {
            // Months count as 30 days and years as 365, each truncated: 45 days gives 1 plus the
            // txt_diff_time_moon text, and 400 days gives 1 plus the year text.
            show = day / 30 + context.getResources().getString(R.string.txt_diff_time_moon);
        } else {
            show = day / 365 + context.getResources().getString(R.string.txt_diff_time_year);
        }
        return show;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return date == null ? null : formatter.format(date);
    }

    /**
     * Current hour as two digits on the 24-hour clock, for example 07 or 19.
     */
    public static String getCurrentHour() {
        Date date = new Date();
        DateFormat formatter = new SimpleDateFormat(FORMAT_HOUR, Locale.getDefault());
        return date == null ? null : formatter.format(date);
    }

    public static String getCurrentYear() {
        Date date = new Date();
        DateFormat formatter = new SimpleDateFormat(FORMAT_YEAR);
        return date == null ? null : formatter.format(date);
    }
}
