/*
 * Touch listener for the drawing view that calls hideBrushPanel on the activity each time the
 * brush goes down.
 */
package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.doodle.DoodleView;

class Graffiti2PanelCallback implements DoodleView.TouchListener {
    final Graffiti_2_Activity activity;

    Graffiti2PanelCallback(Graffiti_2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrushDown() {
        this.activity.hideBrushPanel();
    }
}
