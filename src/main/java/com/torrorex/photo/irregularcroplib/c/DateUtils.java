package com.torrorex.photo.irregularcroplib.c;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
    /**
     * 默认的日期格式
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 默认的EXIF格式
     */
    public static final String EXIF_DATE_PATTERN = "yyyy:MM:dd HH:mm:ss";

    /**
     * 获取照片EXIF信息中的创建时间
     *
     * @param filePath 图片绝对路径
     *
     * @return EXIF信息中的创建时间
     */
    public static Date getExifDate(String filePath) {
        // If the file cannot be read, exif stays null and the method returns null.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Date date = null;
        if (exif != null) {
            String tmpDate = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(tmpDate)) {
                // EXIF writes the date part with colons. The dashed default pattern is tried only
                // when the EXIF pattern fails.
                date = parseDate(EXIF_DATE_PATTERN, tmpDate);
                if (date == null) {
                    date = parseDate(DEFAULT_DATE_PATTERN, tmpDate);
                }
            }
        }
        return date;
    }

    /**
     * 解析日期字符串
     *
     * @param pattern 日期格式
     * @param dateText 日期字符串
     *
     * @return 解析后的日期对象
     */
    public static Date parseDate(String pattern, String dateText) {
        // Returns null when dateText is empty or does not match pattern. A new formatter is made per
        // call, in the default locale and time zone.
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            if (!TextUtils.isEmpty(dateText)) {
                date = sdf.parse(dateText.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
