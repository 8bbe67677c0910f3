/*
 * Receives the picture bytes from a camera capture and writes them, wrapped in an in-memory
 * stream, to a new file in the activity's invade directory.
 */
package com.torrorex.photo.privacylib.activity;

import android.hardware.Camera;

import com.torrorex.photo.privacylib.image.FileUtil;

import java.io.ByteArrayInputStream;

/**
 * 获得相机的图片数据并保存
 */
class CameraPictureCallback implements Camera.PictureCallback {

    final LockActivity activity;

    CameraPictureCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        // The folder comes from getInvadePath with the activity's context, and
        // createEncryptedFileName gives a fresh name; a slash joins the two.
        FileUtil.saveStreamToPath(stream, FileUtil.getInvadePath(activity.context) + "/" + FileUtil.createEncryptedFileName());
    }
}
