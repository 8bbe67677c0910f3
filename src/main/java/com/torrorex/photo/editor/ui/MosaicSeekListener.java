/*
 * Passes the brush size slider to the mosaic view at one size step per ten progress units, so
 * integer division turns progress 47 into size 4; touch start and stop are ignored.
 */
package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class MosaicSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MosaicActivity activity;

    MosaicSeekListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mosaicView.setPaintSize(progress / 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
