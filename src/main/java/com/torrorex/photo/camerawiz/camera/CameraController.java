/*
 * Wraps one opened android.hardware.Camera together with its id. Size queries read the camera's
 * current parameters on each call and copy them into plain Size values. Setters read the
 * parameters, change one value and write them back, so earlier changes are kept. release() stops
 * the preview and frees the camera, and the object must not be used after that.
 */
package com.torrorex.photo.camerawiz.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * One opened camera of the device (android.hardware.Camera): its picture and preview sizes and
 * flash modes.
 */
public class CameraController {

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    final Camera camera;
    final int cameraId;

    public CameraController(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    public Camera getCamera() {
        return camera;
    }

    public List<Size> getSupportedPictureSizes() {
        List<Size> sizes = sizes(camera.getParameters().getSupportedPictureSizes());
        // A camera that lists no picture sizes is offered its preview sizes instead.
        return sizes.isEmpty() ? getSupportedPreviewSizes() : sizes;
    }

    public List<Size> getSupportedPreviewSizes() {
        return sizes(camera.getParameters().getSupportedPreviewSizes());
    }

    /**
     * A null list from the camera becomes an empty list, so callers can loop over the result
     * without checking.
     */
    private static List<Size> sizes(List<Camera.Size> list) {
        List<Size> sizes = new ArrayList<>();
        if (list != null) {
            for (Camera.Size s : list) {
                sizes.add(new Size(s.width, s.height));
            }
        }
        return sizes;
    }

    /** The largest picture size, as "width height". */
    public String getDefaultResolutionValue() {
        Size best = largest(getSupportedPictureSizes());
        // For example, a largest size of 4000x3000 gives "4000 3000"; with no sizes at all the
        // result is "".
        return best == null ? "" : best.width + " " + best.height;
    }

    public String getCurrentPreviewSizeValue() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        return size == null ? "" : size.width + " " + size.height;
    }

    public String getDefaultPreviewSizeValue() {
        Size best = largest(getSupportedPreviewSizes());
        return best == null ? "" : best.width + " " + best.height;
    }

    static Size largest(List<Size> sizes) {
        Size best = null;
        for (Size s : sizes) {
            // Areas are multiplied as long so that large sizes cannot overflow int. When two areas
            // are equal the first listed size is kept, and an empty list gives null.
            if (best == null || (long) s.width * s.height > (long) best.width * best.height) {
                best = s;
            }
        }
        return best;
    }

    public void setPictureSize(Size size) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(size.width, size.height);
        camera.setParameters(parameters);
    }

    /** The camera's flash modes (on, off, auto, torch); empty when it has no flash. */
    public List<String> getSupportedFlashModes() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // The camera returns null when it has no flash; that case becomes an empty list.
        return modes == null ? new ArrayList<String>() : modes;
    }

    public void setFlashMode(String mode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public void release() {
        // The preview is stopped before the camera is released.
        camera.stopPreview();
        camera.release();
    }
}
