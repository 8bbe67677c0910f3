/*
 * Touch listener for the drawing view that calls hideAllPanels on the activity each time the brush
 * goes down.
 */
package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.doodle.DoodleView;

class GraffitiPanelCallback implements DoodleView.TouchListener {
    final GraffitiActivity activity;

    GraffitiPanelCallback(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrushDown() {
        this.activity.hideAllPanels();
    }
}
