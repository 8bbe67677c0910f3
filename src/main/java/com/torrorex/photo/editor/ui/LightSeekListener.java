/*
 * Tracks the contrast slider: each move only records the value, and the contrast is applied once,
 * when the user lets go.
 */
package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class LightSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LightActivity activity;

    LightSeekListener(LightActivity act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.contrastProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The photo is marked changed before the redraw, so the exit flow treats it as unsaved.
        activity.modified = true;
        activity.applyLightContrast();
    }

}
