package com.torrorex.photo.editor.ui;

import android.view.MotionEvent;
import android.view.View;
import com.torrorex.photo.flags.ResourceIds;

class SkinTouchListener implements View.OnTouchListener {
	final SkinActivity activity;

	SkinTouchListener(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.compareView.setImageResource(ResourceIds.Drawable2.check_btn_compare);

			activity.photoView.setImageBitmap(activity.originalBitmap);

			break;

		case MotionEvent.ACTION_UP:
		// Cancel is handled like release, so the edited image returns even when the gesture is
		// taken away.
		case MotionEvent.ACTION_CANCEL:
			activity.compareView.setImageResource(ResourceIds.Drawable2.black_btn_compare);

			activity.photoView.setImageBitmap(activity.backupBitmap);

			break;

		}
		// Returning true consumes ACTION_DOWN, so the view goes on to receive the matching UP or
		// CANCEL.
		return true;
	}
}
