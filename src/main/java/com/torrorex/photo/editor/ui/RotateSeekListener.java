package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {
	final RotateActivity ra;

	RotateSeekListener(RotateActivity ra) {
		this.ra = ra;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is offset by 45, so progress 0 gives angle -45 and 45 gives 0.
		this.ra.angle = progress - 45;
		this.ra.imageView.rotateWithScale(this.ra.angle);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Modified is set only when the drag ends, not on every change.
		this.ra.modified = true;
	}
}
