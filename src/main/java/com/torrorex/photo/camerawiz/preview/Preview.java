/*
 * Runs the device camera for the camera screen. The constructor adds a SurfaceView to the given
 * layout. onResume opens the camera at cameraId and sets it up, and the preview starts once the
 * camera is open and the surface exists, whichever happens last. setupCamera groups the picture
 * sizes by aspect ratio, applies a saved or default size and flash mode, and reports them to the
 * activity. takePicture sets the rotation from the tilt-derived orientation, saves the JPEG
 * through the app's storage and restarts the preview, while onPause releases the camera before any
 * other camera is opened.
 */
package com.torrorex.photo.camerawiz.preview;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torrorex.photo.camerawiz.CameraAppInterface;
import com.torrorex.photo.camerawiz.CameraMainActivity;
import com.torrorex.photo.camerawiz.PreferenceKeys;
import com.torrorex.photo.camerawiz.ToastHolder;
import com.torrorex.photo.camerawiz.camera.CameraController;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera engine of the camera screen: a plain stand-in over the device's camera
 * (android.hardware.Camera). It shows the live preview in the screen's preview layout, picks the
 * picture size per aspect ratio, sets the flash, switches between cameras and takes photos into the
 * camera folder.
 */
public class Preview implements SurfaceHolder.Callback {
    /**
     * The only shapes that setupCamera groups sizes into, in this order.
     */
    private static final String[] RATIOS = {"1:1", "4:3", "16:9"};
    /**
     * Flash mode names as android.hardware.Camera uses them; getSupportedFlashModes reports them
     * in this order.
     */
    private static final String[] FLASH = {"on", "off", "auto", "torch"};

    /** The largest picture size of each aspect ratio the camera offers. */
    public final Map<String, CameraController.Size> ratioSizes = new LinkedHashMap<>();

    private final CameraAppInterface app;
    private final CameraMainActivity activity;
    private final SurfaceView surface;
    private final CameraControllerManager manager = new CameraControllerManager();
    /**
     * Null while no camera is open; each method that uses it checks for that first.
     */
    private CameraController controller;
    private CameraController.Size pictureSize;
    private int cameraId;
    private boolean surfaceReady;
    /**
     * Set while a photo is being taken, so further takePicture calls are ignored until the
     * callback or onPause clears it.
     */
    private boolean operationActive;
    private String operationName;
    /**
     * Rotation in degrees (0, 90, 180 or 270) given to the camera for the next photo.
     */
    private int orientation;
    /**
     * The last magnetic reading; it is only stored here.
     */
    private final float[] magnetic = new float[3];

    /** The device's cameras. */
    public static class CameraControllerManager {
        public int getNumberOfCameras() {
            return Camera.getNumberOfCameras();
        }
    }

    public Preview(CameraAppInterface app, Bundle savedInstanceState, ViewGroup parent) {
        this.app = app;
        this.activity = app.getActivity();
        // Restores the camera chosen before the activity was recreated, under the key written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("cameraId", 0);
        }
        surface = new SurfaceView(activity);
        surface.getHolder().addCallback(this);
        parent.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onResume() {
        // Opening only when no camera is open makes a repeated onResume harmless; a device with no
        // cameras gets no controller.
        if (controller == null && manager.getNumberOfCameras() > 0) {
            try {
                controller = new CameraController(Camera.open(cameraId), cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            setupCamera(false);
            startPreview();
        }
    }

    public void onPause() {
        if (controller != null) {
            controller.release();
            controller = null;
            // A picture still pending when the camera goes away would otherwise block every later
            // takePicture.
            operationActive = false;
        }
    }

    public void onSaveInstanceState(Bundle state) {
        state.putInt("cameraId", cameraId);
    }

    public CameraController getCameraController() {
        return controller;
    }

    public CameraControllerManager getCameraControllerManager() {
        return manager;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean canSwitchCamera() {
        return manager.getNumberOfCameras() > 1;
    }

    /**
     * The current camera must be released before another one is opened.
     */
    public void switchToCamera(int id) {
        onPause();
        cameraId = id;
        onResume();
    }

    /** Reads the sizes and the chosen size and flash of the open camera, and shows them. */
    public void setupCamera(boolean restart) {
        if (controller == null) {
            return;
        }
        // Example: 4000x3000 and 3264x2448 are both "4:3", and 4000x3000 wins on area; a camera
        // with no square size gets no "1:1" key, and sizes of other shapes are left out.
        ratioSizes.clear();
        for (String ratio : RATIOS) {
            for (CameraController.Size size : controller.getSupportedPictureSizes()) {
                CameraController.Size best = ratioSizes.get(ratio);
                if (ratio.equals(getAspectRatio(size.width, size.height))
                        && (best == null || (long) size.width * size.height > (long) best.width * best.height)) {
                    ratioSizes.put(ratio, size);
                }
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A saved "width height" value comes first; otherwise the largest 4:3 size is used, and
        // failing that the largest size of any shape.
        pictureSize = parse(prefs.getString(PreferenceKeys.getResolutionPreferenceKey(cameraId), null));
        if (pictureSize == null) {
            pictureSize = ratioSizes.containsKey("4:3") ? ratioSizes.get("4:3") : parse(controller.getDefaultResolutionValue());
        }
        if (pictureSize != null) {
            controller.setPictureSize(pictureSize);
            activity.applyRatioLayout(pictureSize);
        }
        List<String> flashModes = getSupportedFlashModes();
        if (!flashModes.isEmpty()) {
            String flash = prefs.getString(PreferenceKeys.getFlashPreferenceKey(cameraId), null);
            // The saved mode is used if the camera still offers it, otherwise flash_auto,
            // otherwise the first supported mode; for example, a camera offering only off and
            // torch gets "flash_off".
            setFlashMode(flash != null && flashModes.contains(flash) ? flash : flashModes.contains("flash_auto") ? "flash_auto" : flashModes.get(0));
        }
    }

    private static CameraController.Size parse(String value) {
        if (value == null) {
            return null;
        }
        // Example: "4000 3000" gives Size(4000, 3000); any text that is not two integers separated
        // by one space, such as "4000  3000", gives null.
        String[] parts = value.trim().split(" ");
        try {
            return parts.length == 2 ? new CameraController.Size(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void reconfigure() {
        if (controller != null) {
            // Camera 0 gets a display rotation of 90 degrees, and every other camera gets 270.
            controller.getCamera().setDisplayOrientation(cameraId == 0 ? 90 : 270);
        }
    }

    public void reloadSettings() {
        if (controller != null) {
            // Only pictureSize is updated from the saved value; if that value is missing or
            // unreadable, the current size stays.
            CameraController.Size chosen = parse(PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString(PreferenceKeys.getResolutionPreferenceKey(cameraId), null));
            if (chosen != null) {
                pictureSize = chosen;
            }
        }
    }

    public boolean isRestartRequired() {
        return false;
    }

    public List<CameraController.Size> getSupportedSizes() {
        return controller == null ? null : controller.getSupportedPictureSizes();
    }

    public boolean supportsResolutionChange() {
        return controller != null && controller.getSupportedPictureSizes().size() > 1;
    }

    public boolean supportsHighResolution() {
        List<CameraController.Size> sizes = getSupportedSizes();
        if (sizes != null) {
            for (CameraController.Size s : sizes) {
                // Width must be at least 3840 and height at least 2160, in that order; 4032x3024
                // counts, for example.
                if (s.width >= 3840 && s.height >= 2160) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "1:1", "4:3" or "16:9" for sizes of those shapes (either way round), else width:height reduced. */
    public static String getAspectRatio(int width, int height) {
        // Putting the longer side first makes 3000x4000 and 4000x3000 give the same answer.
        int w = Math.max(width, height), h = Math.min(width, height);
        if (h == 0) {
            return "";
        }
        double ratio = (double) w / h;
        // The tolerance is 0.02: 1920x1080 is 1.7778, so it becomes "16:9", and 1280x960 becomes
        // "4:3".
        if (Math.abs(ratio - 1.0) < 0.02) {
            return "1:1";
        } else if (Math.abs(ratio - 4.0 / 3) < 0.02) {
            return "4:3";
        } else if (Math.abs(ratio - 16.0 / 9) < 0.02) {
            return "16:9";
        }
        // Any other shape is reduced by the greatest common divisor; for example, 2560x1080 has a
        // divisor of 40, giving "64:27".
        int a = w, b = h;
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return (w / a) + ":" + (h / a);
    }

    /** The camera's flash modes as the screen names them: flash_on, flash_off, flash_auto, flash_torch. */
    public List<String> getSupportedFlashModes() {
        List<String> modes = new ArrayList<>();
        if (controller != null) {
            List<String> supported = controller.getSupportedFlashModes();
            for (String mode : FLASH) {
                // Example: a camera offering "off", "auto" and "red-eye" gives flash_off and
                // flash_auto; modes not listed in FLASH are dropped.
                if (supported.contains(mode)) {
                    modes.add("flash_" + mode);
                }
            }
        }
        return modes;
    }

    public boolean isFlashUnavailable() {
        return getSupportedFlashModes().isEmpty();
    }

    public void setFlashMode(String mode) {
        // Anything other than a supported mode in the screen's form is ignored, and the preference
        // stays untouched.
        if (controller == null || !getSupportedFlashModes().contains(mode)) {
            return;
        }
        // The camera expects the bare name, so "flash_torch" is sent as "torch".
        controller.setFlashMode(mode.substring("flash_".length()));
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(PreferenceKeys.getFlashPreferenceKey(cameraId), mode).apply();
        activity.updateFlashMode(mode);
    }

    /** Takes a photo into the camera folder; the screen hears of it through onPhotoSaved. */
    public void takePicture() {
        if (controller == null || operationActive) {
            return;
        }
        operationActive = true;
        operationName = "photo";
        Camera.Parameters parameters = controller.getCamera().getParameters();
        // The saved photo's rotation follows the latest accelerometer reading.
        parameters.setRotation(orientation);
        controller.getCamera().setParameters(parameters);
        controller.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The flag is cleared before saving, so a failed save does not block the next
                // photo.
                operationActive = false;
                File file = app.getStorage().savePhoto(data);
                activity.onPhotoSaved(file != null, file == null ? null : Uri.fromFile(file),
                        file == null ? null : file.getAbsolutePath());
                // android.hardware.Camera stops its preview after taking a picture, so the preview
                // is restarted here.
                startPreview();
            }
        });
    }

    public boolean isOperationActive() {
        return operationActive;
    }

    public void setOperationActive(boolean active) {
        operationActive = active;
    }

    public boolean isOperationLocked() {
        return false;
    }

    public String getOperationName() {
        return operationName;
    }

    /** Takes again the photo that a settings reload interrupted. */
    public void resumeOperation(String name, boolean restart, boolean locked) {
        // The arguments are not used; this simply takes a new photo, subject to takePicture's
        // guards.
        takePicture();
    }

    public void showToast(ToastHolder holder, int textRes) {
        Toast toast = Toast.makeText(activity, textRes, Toast.LENGTH_SHORT);
        if (holder != null) {
            // Cancelling the previous toast makes the new one show at once instead of waiting in
            // line.
            if (holder.toast != null) {
                holder.toast.cancel();
            }
            holder.toast = toast;
        }
        toast.show();
    }

    /** The device's tilt sets the orientation that photos are saved with. */
    public void onAccelerometerSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1];
        // If x dominates, the result is 0 for positive x and 180 for negative x; otherwise it is
        // 90 for positive y and 270 for negative y. For example, x=0.5, y=9.8 gives 90.
        int degrees = Math.abs(x) > Math.abs(y) ? (x > 0 ? 0 : 180) : (y > 0 ? 90 : 270);
        // Any camera other than 0 turns the angle the other way: 90 becomes 270, while 0 stays 0.
        orientation = cameraId == 0 ? degrees : (360 - degrees) % 360;
    }

    public void onMagneticSensorChanged(SensorEvent event) {
        // At most three values are copied; a shorter array fills only part of the buffer.
        System.arraycopy(event.values, 0, magnetic, 0, Math.min(3, event.values.length));
    }

    private void startPreview() {
        // Both onResume and surfaceCreated call this, so whichever of the two happens second
        // actually starts the preview.
        if (controller == null || !surfaceReady) {
            return;
        }
        try {
            controller.getCamera().setPreviewDisplay(surface.getHolder());
            controller.getCamera().startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // From now on startPreview does nothing until the surface is created again.
        surfaceReady = false;
    }
}
