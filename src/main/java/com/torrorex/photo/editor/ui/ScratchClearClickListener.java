package com.torrorex.photo.editor.ui;

import android.view.View;

class ScratchClearClickListener implements View.OnClickListener {
	final ScratchActivity activity;

	ScratchClearClickListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The anchor view is hidden before clearing, matching undo.
		this.activity.anchorView.setVisibility(View.GONE);
		this.activity.scratchView.clear();
	}
}
