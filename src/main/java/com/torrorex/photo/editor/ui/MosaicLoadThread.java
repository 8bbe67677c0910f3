/*
 * Builds a MosaicView from the given bitmap on a worker thread, stores it on the activity, then
 * posts MosaicLoadDone to show it on the UI thread.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;

import com.torrorex.photo.editor.ui.mosaic.MosaicView;

class MosaicLoadThread extends Thread {

    final MosaicActivity activity;
    final Bitmap bitmap;

    MosaicLoadThread(MosaicActivity act, Bitmap bmp) {
        activity = act;
        bitmap = bmp;
    }

    @Override
    public void run() {
        activity.mosaicView = new MosaicView(activity.context, bitmap);
        activity.runOnUiThread(new MosaicLoadDone(this));
    }

}
