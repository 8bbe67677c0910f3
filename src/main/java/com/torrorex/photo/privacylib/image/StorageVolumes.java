/*
 * Finds the device's storage volume paths and tells a separate second volume from one that only
 * mirrors the first. The constructor looks up StorageManager's getVolumePaths by reflection.
 * getVolumePaths uses that lookup from Ice Cream Sandwich on, and otherwise returns the mounted
 * external storage directory or null. saveSdPaths stores the result in SecurityPrefs, and
 * getDistinctVolumePaths returns the same choice as a list; both read only the first two paths.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumes {

    private StorageManager storageManager;
    private Method volumePathsMethod;

    public StorageVolumes(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // If the lookup fails, the field stays null, and getRawVolumePaths catches the
            // resulting exception and returns null.
            volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public String[] getRawVolumePaths() {
        String[] paths = null;
        try {
            paths = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    public String[] getVolumePaths() {
        return SdkVersion.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? getRawVolumePaths() : (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()} : null);
    }

    public void saveSdPaths(Context context) {
        String[] paths = getVolumePaths();
        if(paths != null && paths.length > 0) {
            // When isSameContent finds identical listings, the two paths count as one partition.
            // Only the first is kept, and the external path is stored as "".
            if (paths.length >= 2) {
                String one = paths[0];
                String two = paths[1];
                File oneSdCard = new File(one);
                File twoSdCard = new File(two);
                String[] list1 = oneSdCard.list();
                String[] list2 = twoSdCard.list();
                SecurityPrefs.setInternalSdPath(context, paths[0]);
                if (isSameContent(list1, list2)) {
                    // 同一分区
                    SecurityPrefs.setExternalSdPath(context, "");
                } else {
                    SecurityPrefs.setExternalSdPath(context, paths[1]);
                }
            } else if (paths.length == 1) {
                SecurityPrefs.setInternalSdPath(context, paths[0]);
                SecurityPrefs.setExternalSdPath(context, "");
            }
        }
    }

    public List<String> getDistinctVolumePaths() {
        List<String> list = new ArrayList<>();
        String[] paths = getVolumePaths();
        if (paths != null && paths.length > 0) {
            if (paths.length >= 2) {
                String one = paths[0];
                String two = paths[1];

                File oneSdCard = new File(one);
                File twoSdCard = new File(two);
                String[] list1 = oneSdCard.list();
                String[] list2 = twoSdCard.list();

                list.add(paths[0]);
                if (isSameContent(list1, list2)) {
                    // 同一分区
                } else {
                    list.add(paths[1]);
                }

            } else if (paths.length == 1) {
                list.add(paths[0]);
            }
        }
        return list;
    }

    /**
     * Compares listings position by position, so the same names in a different order count as
     * different. A null array or a length mismatch returns false, and a null entry in list1 is
     * skipped. For example, ["DCIM","Music"] against ["DCIM","Music"] is true, while against
     * ["Music","DCIM"] it is false.
     */
    boolean isSameContent(String[] list1, String[] list2) {
        if(list1 == null || list2 == null || list1.length != list2.length) {
            return false;
        }
        for (int i = 0; i < list1.length; i++) {
            if (list1[i] != null && !list1[i].equals(list2[i])) {
                return false;
            }
        }
        return true;
    }

}
