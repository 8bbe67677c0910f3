/*
 * Persists a list of file name strings to an XML file under external storage and reads it back.
 * saveFileNames writes each name as the text of its own filename element, replacing the whole
 * file. loadFileNames collects the text of elements in document order. Both create the directory
 * when it is missing and catch every exception themselves, reporting failure as false or as a
 * shorter list.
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
 * 一键换壁纸持久化管理器
 */
public class OneKeyWallpaperStore {
    public static volatile OneKeyWallpaperStore instance = null;
    public static String fileName = "wallpaper_one_key_change_file.xml";
    /**
     * WallpaperLabelStore uses this same folder; only the file names differ.
     */
    public static String directory = MediaFileUtils.getExternalStoragePath() + File.separator + "ralraliaPhoto"
            + File.separator + "oneKeyWallpaper" + File.separator + "xml";

    public static OneKeyWallpaperStore getInstance() {
        if (instance == null) {
            synchronized (OneKeyWallpaperStore.class) {
                if (instance == null) {
                    instance = new OneKeyWallpaperStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when the file is missing; if parsing fails part way, the names read
     * before the failure are still returned.
     */
    public synchronized List<String> loadFileNames() {
        List<String> result = new ArrayList<>();
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // Any start tag is read, whatever its name, and nextText leaves the
                            // parser on the matching end tag, so the next call continues after it.
                            String text = parser.nextText();
                            result.add(text);
                    }
                    eventType = parser.next();
                }
                inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean saveFileNames(List<String> fileNames) {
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
            // Opening with append false truncates the file, so the new list fully replaces the old
            // contents.
            try (FileOutputStream outputStream = new FileOutputStream(file, false)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            for (String name : fileNames) {
                serializer.startTag(null, "filename");
                serializer.text(name);
                serializer.endTag(null, "filename");
            }
            serializer.endDocument();
            outputStream.flush();
            outputStream.close();
            }
            // Set only after serializing, flushing and closing finish without an exception; a null
            // list throws inside the try and yields false.
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
