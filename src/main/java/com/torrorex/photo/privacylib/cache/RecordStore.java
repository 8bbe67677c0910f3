/*
 * Persists, per storage root and category, a list of PathRecord entries as a file named after the
 * category inside the root directory, written as a sequence of Java-serialized objects. addRecord
 * and removeRecord each load the whole file, change the list in memory and rewrite it,
 * synchronized on the singleton so these read-modify-write cycles do not interleave. loadEntries
 * turns records back into MediaItem objects by joining root and relative path, skipping records
 * whose file no longer exists.
 */
package com.torrorex.photo.privacylib.cache;

import android.webkit.MimeTypeMap;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.model.PathRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordStore {


    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to other threads.
     */
    public static volatile RecordStore instance;

    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Rewrites the category file from scratch (append is false), creating it when missing, and
     * returns false at once if createNewFile reports it could not create it.
     */
    public boolean saveList(String category, String storagePath, List<PathRecord> list) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            File file = new File(storagePath, category);
            if (!file.exists()) {
                try {
                    success = file.createNewFile();
                    if (!success) return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fos = new FileOutputStream(file, false);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            for (PathRecord record : list) {
                oos.writeObject(record);
            }
            fos.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Stamps the record with the current time in milliseconds as a decimal string; a record equal
     * to it by PathRecord.equals is removed before the new one is appended at the end.
     */
    public synchronized boolean addRecord(String category, String relativePath, String storagePath) {
        List<PathRecord> records = loadRecords(category, storagePath);
        PathRecord record = new PathRecord(relativePath, String.valueOf(new Date().getTime()));
        if (records.contains(record)) records.remove(record);
        records.add(record);
        return saveList(category, storagePath, records);
    }

    /**
     * Matching relies on PathRecord.equals even though the probe carries a fresh time stamp; the
     * file is rewritten even when nothing matched.
     */
    public synchronized boolean removeRecord(String category, String relativePath, String storagePath) {
        List<PathRecord> records = loadRecords(category, storagePath);
        PathRecord record = new PathRecord(relativePath, String.valueOf(new Date().getTime()));
        if (records.contains(record)) records.remove(record);
        return saveList(category, storagePath, records);
    }

    /**
     * Returns an empty list for a new or empty file, since reading the stream header then fails
     * with an end-of-file exception that is caught, and null only when createNewFile reports it
     * could not create the missing file. Any read error ends the loop but keeps the records read
     * before it.
     */
    public List<PathRecord> loadRecords(String category, String storagePath) {
        List<PathRecord> records = new ArrayList<>();
        FileInputStream fis = null;
        try {
            File file = new File(storagePath, category);
            if (!file.exists()) {
                try {
                    boolean success = file.createNewFile();
                    if (!success) {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fis = new FileInputStream(file);
            // Refuses to resolve any class other than PathRecord, so a file holding other
            // serialized types fails with InvalidClassException, caught below, instead of creating
            // those objects.
            ObjectInputStream ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    if (!PathRecord.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in record file");
                    }
                    return super.resolveClass(desc);
                }
            };
            // reads until the end of the stream ends the loop with an exception
            while (true) {
                records.add((PathRecord) ois.readObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return records;
    }

    /**
     * Builds one MediaItem per record whose file still exists at storagePath + record.path, with
     * id 0 and size from the file length.
     */
    public synchronized List<MediaItem> loadEntries(String category, String storagePath) {
        List<MediaItem> items = new ArrayList<>();
        List<PathRecord> records = new ArrayList<>();
        records = loadRecords(category, storagePath);
        if (!records.isEmpty()) {
            for (PathRecord record : records) {
                long time = 0;
                try {
                    time = Long.valueOf(record.time);
                } catch (Exception e) {
                    // time stays 0, the file date is used below
                }
                String path = storagePath + record.path;
                File thumbFile = new File(path);
                if (thumbFile.exists()) {
                    try {
                        String mime = null;
                        // 1: image, 2: any other known media type
                        int itemType = MediaItem.TYPE_IMAGE;
                        String name = null;
                        int idx = path.lastIndexOf('/');
                        if (idx == -1) {
                            // break leaves the whole record loop, not just this record, so records
                            // after a path without '/' are not listed.
                            break;
                        }
                        name = path.substring(idx + 1);

                        String suffix = PrivacyConfig.TORROREX_SUFFIX;
                        // Drops the first character and the trailing
                        // PrivacyConfig.TORROREX_SUFFIX: one marker character + "photo.jpg" +
                        // suffix gives "photo.jpg" and extension "jpg". A name too short for this
                        // throws, and the catch below skips just that record.
                        name = name.substring(1, name.length() - suffix.length());
                        idx = name.lastIndexOf('.');
                        if (idx != -1) {
                            String extension = name.substring(idx + 1).toLowerCase();
                            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                            mime = mimeTypeMap.getMimeTypeFromExtension(extension);
                        }
                        // An extension MimeTypeMap does not know leaves mime null and the item
                        // typed as image; any known type other than these four becomes TYPE_VIDEO.
                        if (mime != null &&
                                !mime.equals("image/bmp") &&
                                !mime.equals("image/gif") &&
                                !mime.equals("image/jpeg") &&
                                !mime.equals("image/png")) {

                            itemType = MediaItem.TYPE_VIDEO;
                        }
                        // filePath points to the derived name in the stored file's folder, while
                        // path keeps the stored file itself.
                        String filePath = thumbFile.getParent() + File.separator + name;
                        long size = thumbFile.length();
                        if (time == 0) {
                            time = thumbFile.lastModified();
                        }
                        items.add(new MediaItem(0, mime, name, filePath, path, size, time, itemType));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return items;
    }


}
