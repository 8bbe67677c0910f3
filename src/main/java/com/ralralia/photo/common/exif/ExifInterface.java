package com.ralralia.photo.common.exif;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the EXIF tags of one photo and writes them into a JPEG saved from a bitmap, so that a
 * re-encoded photo keeps its date, camera, orientation and position.
 */
public class ExifInterface {
    private static final String[] TAGS = {
            android.media.ExifInterface.TAG_DATETIME, android.media.ExifInterface.TAG_DATETIME_ORIGINAL,
            android.media.ExifInterface.TAG_MAKE, android.media.ExifInterface.TAG_MODEL,
            android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.TAG_FLASH,
            android.media.ExifInterface.TAG_GPS_LATITUDE, android.media.ExifInterface.TAG_GPS_LATITUDE_REF,
            android.media.ExifInterface.TAG_GPS_LONGITUDE, android.media.ExifInterface.TAG_GPS_LONGITUDE_REF,
            android.media.ExifInterface.TAG_USER_COMMENT};

    private final Map<String, String> tags = new LinkedHashMap<String, String>();

    /** Reads the tags of the photo at path, replacing those read before. */
    public void readExif(String path) throws IOException {
        android.media.ExifInterface exif = new android.media.ExifInterface(path);
        tags.clear();
        for (String tag : TAGS) {
            String value = exif.getAttribute(tag);
            if (value != null) {
                tags.put(tag, value);
            }
        }
    }

    /** Saves bitmap as a JPEG at path, with the tags read last. */
    public void writeExif(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        if (tags.isEmpty()) {
            return;
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(path);
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            exif.setAttribute(tag.getKey(), tag.getValue());
        }
        exif.saveAttributes();
    }
}
