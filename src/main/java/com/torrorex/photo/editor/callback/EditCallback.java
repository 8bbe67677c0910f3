/*
 * Listener contract with four callbacks, two of which hand a Bitmap to the implementer.
 */
package com.torrorex.photo.editor.callback;

import android.graphics.Bitmap;

/**
 * 功能：图片编辑回调接口<br/>
 */
public interface EditCallback {

    public void onDrawStart();

    public void onFrame(Bitmap bitmap);

    public void onEnd();

    public void onApply(Bitmap bitmap);
}
