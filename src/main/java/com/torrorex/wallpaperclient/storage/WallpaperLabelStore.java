/*
 * Persists a list of integer labels as XML in the same folder as OneKeyWallpaperStore, under its
 * own file name. saveLabels writes each int as decimal text in a theme element, replacing the
 * whole file. loadLabels parses each element's text back with Integer.valueOf. Both create the
 * folder if needed and catch their own exceptions, so callers get an empty or partial list, or
 * false, instead of an exception.
 */
package com.torrorex.wallpaperclient.storage;

import android.util.Xml;

import com.torrorex.wallpaperclient.util.MediaFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 用于存储壁纸标签
 *
 */
public class WallpaperLabelStore {
    public static volatile WallpaperLabelStore instance = null;
    public static String fileName = "wallpaper_label_file.xml";
    public static String directory = MediaFileUtils.getExternalStoragePath() + File.separator + "ralraliaPhoto"
            + File.separator + "oneKeyWallpaper" + File.separator + "xml";

    public static WallpaperLabelStore getInstance() {
        if (instance == null) {
            synchronized (WallpaperLabelStore.class) {
                if (instance == null) {
                    instance = new WallpaperLabelStore();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the instance so concurrent loads run one at a time; a missing file gives an
     * empty list.
     */
    public synchronized List<Integer> loadLabels() {
        List<Integer> result = new ArrayList<>();
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // Any start tag is read regardless of its name, and nextText moves the
                            // parser to that element's end tag.
                            String text = parser.nextText();
                            // A text that is not a number is skipped on its own, so "3", "x", "7"
                            // load as [3, 7] and the read carries on.
                            try {
                                result.add(Integer.valueOf(text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                    eventType = parser.next();
                }
                } finally {
                    // Closes the stream whether parsing finishes or throws, before the outer catch
                    // handles the error.
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean saveLabels(List<Integer> labels) {
        boolean result = false;
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file, false);
            try {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            // Unboxing a null entry throws here, and the outer catch turns that into a false
            // result.
            for (int label : labels) {
                serializer.startTag(null, "theme");
                // String.valueOf gives plain decimal, e.g. -12 becomes "-12", which
                // Integer.valueOf reads back as the same value.
                serializer.text(String.valueOf(label));
                serializer.endTag(null, "theme");
            }
            serializer.endDocument();
            outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Reached only when serialization, flush and close all complete.
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
