package com.torrorex.photo.camerawiz;

/**
 * Posted by the camera screen; runs activity.reloadCameraSettings() on the UI thread.
 */
final class RatioChangeRunnable implements Runnable {
    final CameraMainActivity activity;

    RatioChangeRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadCameraSettings();
    }
}
