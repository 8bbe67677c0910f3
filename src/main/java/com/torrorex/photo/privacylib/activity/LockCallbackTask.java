/*
 * Runnable that asks the lock activity's camera preview to take a picture with its picture
 * callback, and does nothing when there is no preview.
 */
package com.torrorex.photo.privacylib.activity;

/**
 * 触发拍照
 */
class LockCallbackTask implements Runnable {

    final LockActivity activity;

    LockCallbackTask(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cameraPreview != null) {
            activity.cameraPreview.takePicture(activity.pictureCallback);
        }
    }
}
