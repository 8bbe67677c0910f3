/*
 * Runnable whose only step is calling undo on the activity's drawing view.
 */
package com.torrorex.photo.editor.ui;

class Graffiti1RedrawTask implements Runnable {
    final Graffiti_1_Activity activity;

    Graffiti1RedrawTask(Graffiti_1_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.drawView.undo();
    }
}
