/*
 * Runnable whose only step is calling undo on the activity's drawing view.
 */
package com.torrorex.photo.editor.ui;

class GraffitiRedrawTask implements Runnable {
    final GraffitiActivity activity;

    GraffitiRedrawTask(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.drawView.undo();
    }
}
