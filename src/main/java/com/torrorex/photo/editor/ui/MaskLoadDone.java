/*
 * Posted to the UI thread to show the paint view after loading.
 */
package com.torrorex.photo.editor.ui;

class MaskLoadDone implements Runnable {

    final MaskLoadThread task;

    MaskLoadDone(MaskLoadThread t) {
        task = t;
    }

    @Override
    public void run() {
        task.activity.showPaintView();
    }

}
