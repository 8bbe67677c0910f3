/*
 * Asks the system camera service about the device's cameras: getCameraCount returns the number of
 * camera ids, and supportsCamera2 looks up the id at an index and checks that camera's hardware
 * level.
 */
package com.torrorex.photo.camerawiz.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Tells how many cameras the camera2 API lists and whether each is more than a legacy one.
 */
public class Camera2Checker {
    private final CameraManager manager;

    public Camera2Checker(Context context) {
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public int getCameraCount() {
        try {
            // A missing camera service or an access error both count as zero cameras.
            return manager == null ? 0 : manager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    public boolean supportsCamera2(int index) {
        try {
            String id = manager.getCameraIdList()[index];
            Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            // A level that is not reported counts as unsupported, and so does the legacy level.
            return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }
}
