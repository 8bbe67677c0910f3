package com.torrorex.photo.editor.ui;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

class ScratchSelectClickListener implements View.OnClickListener {
	final ScratchActivity activity;

	ScratchSelectClickListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Path path = this.activity.anchorView.getDrawPath();

		RectF bounds = new RectF();
		// The path's bounds become the clip for setPath. The float edges are truncated to ints, so
		// a left edge of 10.7 becomes 10.
		path.computeBounds(bounds, false);

		this.activity.region = new Region();
		this.activity.region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right,
				(int) bounds.bottom));

		// region is assigned before this task is created, so the activity holds the new selection
		// when the task runs.
		this.activity.new MaskCropTask().execute();
	}
}
