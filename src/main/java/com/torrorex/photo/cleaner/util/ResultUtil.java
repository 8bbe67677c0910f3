package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.ScanItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps scan results in step with what was deleted.
 */
public class ResultUtil {

    /**
     * Drops the deleted photos from a list of similar groups, and the groups that are left with
     * fewer than two photos.
     */
    public static void saveResults(List<ScanItem> items) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (Iterator<ScanItem> it = items.iterator(); it.hasNext(); ) {
            ScanItem item = it.next();
            if (item.deleted) {
                it.remove();
            } else {
                Integer n = counts.get(item.groupId);
                counts.put(item.groupId, n == null ? 1 : n + 1);
            }
        }
        for (Iterator<ScanItem> it = items.iterator(); it.hasNext(); ) {
            if (counts.get(it.next().groupId) < 2) {
                it.remove();
            }
        }
    }

    /** Drops the thumbnails that the media store keeps of a photo whose file is replaced. */
    public static void deleteById(Context context, long id) {
        context.getContentResolver().delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{String.valueOf(id)});
    }
}
