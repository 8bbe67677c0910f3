/*
 * Lists storage volume paths and picks the one with the most total or free space. The constructor
 * looks up the getVolumePaths method once by reflection and keeps it together with the
 * StorageManager. getVolumePaths returns null whenever that method is missing or the call fails.
 * Before Ice Cream Sandwich, only the external storage directory is reported, and only while it is
 * mounted.
 */
package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumes {
    public static final int SORT_BY_TOTAL_SPACE = 0;
    public static final int SORT_BY_FREE_SPACE = 1;
    private StorageManager storageManager;
    private Method getVolumePathsMethod;

    public StorageVolumes(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public String[] getVolumePaths() {
        if (null != getVolumePathsMethod) {
            try {
                // Any failure of the call is swallowed and ends in the null return below.
                return (String[]) getVolumePathsMethod.invoke(storageManager);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (Exception e) {
            }
        }
        return null;
    }

    public String[] getStoragePaths() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getVolumePaths();
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
        }
        return null;
    }

    /**
     * Returns null when no paths are known and a lone path as it is; an unknown sortBy skips both
     * loops and returns the first volume.
     */
    public String getBestVolumePath(int sortBy) {
        String path = null;
        String[] storages = getStoragePaths();
        if (null == storages) {
            return null;
        }
        if (storages.length == 1) {
            path = storages[0];
        } else {
            File best = new File(storages[0]);
            if (sortBy == SORT_BY_TOTAL_SPACE) {
                for (int i = 1; i < storages.length; i++) {
                    File volume = new File(storages[i]);
                    // The strict comparison keeps the earlier volume on a tie, e.g. totals of 8,
                    // 32 and 32 GB select the second volume.
                    if (volume.getTotalSpace() > best.getTotalSpace()) {
                        best = volume;
                    }
                }
            } else if (sortBy == SORT_BY_FREE_SPACE) {
                for (int i = 1; i < storages.length; i++) {
                    File volume = new File(storages[i]);
                    if (volume.getFreeSpace() > best.getFreeSpace()) {
                        best = volume;
                    }
                }
            }
            path = best.getAbsolutePath();
        }
        return path;
    }
}
