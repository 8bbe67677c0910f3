/*
 * Runnable whose only step is calling undo on the activity's drawing view.
 */
package com.torrorex.photo.editor.ui;

class Graffiti2RedrawTask implements Runnable {
    final Graffiti_2_Activity activity;

    Graffiti2RedrawTask(Graffiti_2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.drawView.undo();
    }
}
