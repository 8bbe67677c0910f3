/*
 * Posted to the UI thread to show the mosaic view once it is built.
 */
package com.torrorex.photo.editor.ui;

class MosaicLoadDone implements Runnable {

    final MosaicLoadThread task;

    MosaicLoadDone(MosaicLoadThread t) {
        task = t;
    }

    @Override
    public void run() {
        task.activity.showMosaicView();
    }

}
