/*
 * Calls StorageManager's getVolumePaths through reflection: the constructor looks the Method up
 * once and keeps it with the StorageManager, and each getVolumePaths call invokes it and returns
 * the String array, or null when the lookup or the call failed.
 */
package com.ralralia.photo.settings;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumes {

    private StorageManager storageManager;
    private Method volumePathsMethod;
    private Context context;

    public StorageVolumes(Context context) {
        this.context = context;
        // With a null context neither field is set, so getVolumePaths returns null.
        if (this.context != null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // Hidden API, looked up via reflection
                volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if the reflective call fails, or if the constructor did not find the method.
     */
    public String[] getVolumePaths() {
        String[] result = null;
        if (volumePathsMethod == null) {
            return result;
        }
        try {
            // Each call invokes the method afresh, so the paths reflect the current state rather
            // than a cached array.
            result = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

}
