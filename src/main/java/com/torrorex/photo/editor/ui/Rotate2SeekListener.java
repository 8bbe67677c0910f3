package com.torrorex.photo.editor.ui;

import android.widget.SeekBar;

class Rotate2SeekListener implements SeekBar.OnSeekBarChangeListener {
	final Rotate2Activity activity;

	Rotate2SeekListener(Rotate2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Progress is offset by 45, so the midpoint is no rotation: progress 0 gives -45, 45 gives
		// 0 and 90 gives 45.
		this.activity.angle = progress - 45;
		this.activity.imageView.rotateByAngle(this.activity.angle);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Only a finished touch sets this; programmatic progress changes do not.
		this.activity.modified = true;
	}
}
