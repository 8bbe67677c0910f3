/*
 * Touch listener for the drawing view that calls hideAllPanels on the activity each time the brush
 * goes down.
 */
package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.doodle.DoodleView;

class Graffiti1PanelCallback implements DoodleView.TouchListener {
    final Graffiti_1_Activity activity;

    Graffiti1PanelCallback(Graffiti_1_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrushDown() {
        this.activity.hideAllPanels();
    }
}
