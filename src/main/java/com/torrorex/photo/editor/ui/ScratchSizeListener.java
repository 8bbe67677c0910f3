package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class ScratchSizeListener implements SeekBar.OnSeekBarChangeListener {
	final ScratchActivity sa;

	ScratchSizeListener(ScratchActivity sa) {
		this.sa = sa;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Integer division: progress 0 to 9 gives size 0, and 25 gives 2.
		this.sa.scratchView.setPaintSize(progress / 10);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
