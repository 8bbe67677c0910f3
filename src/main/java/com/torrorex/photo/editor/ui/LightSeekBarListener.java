/*
 * Tracks the light seek bar. Each progress change only stores the value in lightProgress; the
 * effect is applied once, when the touch ends, which also marks the image as modified.
 */
package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LightActivity activity;

    LightSeekBarListener(LightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.lightProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.modified = true;
        this.activity.applyLightContrast();
    }
}
