package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class ScratchSizeListener implements SeekBar.OnSeekBarChangeListener {
	final ScratchActivity activity;

	ScratchSizeListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Integer division drops the remainder: progress 0 to 9 gives size 0 and progress 57 gives
		// size 5.
		this.activity.scratchView.setPaintSize(progress / 10);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
