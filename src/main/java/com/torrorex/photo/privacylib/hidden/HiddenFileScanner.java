/*
 * Turns a record file kept under a storage root into MediaItem objects. Each element's text is a
 * path relative to the root, and its first attribute, if present, is a modification time.
 * readFileList resolves each path, optionally skips files that are gone, strips the hidden name
 * back to its visible form, and picks image or video from the extension. It fills size from disk,
 * and the time too when no valid one was recorded. One lazily created instance serves all callers,
 * and its synchronized readFileList lets one scan run at a time.
 */
package com.torrorex.photo.privacylib.hidden;

import android.util.Xml;
import android.webkit.MimeTypeMap;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取隐藏文件记录XML
 */
public class HiddenFileScanner {
    /**
     * Declared volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile HiddenFileScanner instance;

    public static String FILE_LIST_NAME = ".greengallery_file.xml";
    public static String FAKE_LIST_NAME = ".greengallery_fake.xml";
    public static String DELETE_LIST_NAME = ".greengallery_delete.xml";


    public static HiddenFileScanner getInstance() {
        if (instance == null) {
            synchronized (HiddenFileScanner.class) {
                if (instance == null) {
                    instance = new HiddenFileScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when the file is absent. A parse or I/O error stops the scan and
     * returns the entries gathered so far. With keepMissing true, entries for vanished files are
     * kept, with a size of 0.
     */
    public synchronized List<MediaItem> readFileList(String fileName, String rootPath, boolean keepMissing) {
        List<MediaItem> entries = new ArrayList<>();
        try {
            File file = new File(rootPath, fileName);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            long modify = 0;
                            if (parser.getAttributeCount() > 0) {
                                // The first attribute is used whatever its name. A missing,
                                // non-numeric or zero value leaves modify at 0, which is replaced
                                // by the file's own time further down.
                                String date = parser.getAttributeValue(0);
                                try {
                                    modify = Long.valueOf(date);
                                } catch (Exception e) {
                                    modify = 0L;
                                }
                            }
                            // nextText needs the element to hold only text and leaves the parser
                            // on its end tag. The text is appended to rootPath with no separator
                            // added, so it must begin with one.
                            String value = parser.nextText();
                            String path = rootPath + value;
                            file = new File(path);
                            if (keepMissing || file.exists()) {
                                String mimeType = null;
                                // 1 为图片，非图片的 MIME 类型记为 2
                                int mediaType = MediaItem.TYPE_IMAGE;
                                try {
                                    int idx = path.lastIndexOf('/');
                                    if (idx != -1) {
                                        String name = path.substring(idx + 1);
                                        // 去掉开头的点和末尾的扩展名
                                        String bareName = name.substring(1, name.length() - PrivacyConfig.TORROREX_SUFFIX.length());
                                        String extensionName = null;
                                        int dotIndex = bareName.lastIndexOf('.');
                                        if (dotIndex != -1) {
                                            extensionName = bareName.substring(dotIndex + 1).toLowerCase();
                                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionName);
                                        }
                                        // Only bmp, gif, jpeg and png stay images. "png" keeps
                                        // TYPE_IMAGE, "mp4" maps to video/mp4 and becomes
                                        // TYPE_VIDEO, and an unknown or absent extension leaves
                                        // mimeType null and TYPE_IMAGE.
                                        if (mimeType != null
                                                && !mimeType.equals("image/bmp")
                                                && !mimeType.equals("image/gif")
                                                && !mimeType.equals("image/jpeg")
                                                && !mimeType.equals("image/png")) {
                                            mediaType = MediaItem.TYPE_VIDEO;
                                        }
                                        // Same directory with the bare name, that is, the stored
                                        // path without its leading dot and trailing suffix.
                                        String visiblePath = file.getParent() + File.separator + bareName;
                                        long sizeValue = file.length();
                                        if (modify == 0) {
                                            modify = file.lastModified();
                                        }
                                        MediaItem mediaItem = new MediaItem(0, mimeType, bareName, visiblePath, path, sizeValue, modify, mediaType);
                                        entries.add(mediaItem);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }

                    eventType = parser.next();
                }
                } finally {
                    fis.close();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
