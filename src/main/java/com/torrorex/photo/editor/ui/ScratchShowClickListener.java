package com.torrorex.photo.editor.ui;

import android.view.View;

class ScratchShowClickListener implements View.OnClickListener {
	final ScratchActivity activity;

	ScratchShowClickListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// This only shows the anchor view; undo and clear hide it again.
		this.activity.anchorView.setVisibility(View.VISIBLE);
	}
}
