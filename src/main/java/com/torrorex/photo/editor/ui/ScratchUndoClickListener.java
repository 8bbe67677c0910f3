package com.torrorex.photo.editor.ui;

import android.view.View;

class ScratchUndoClickListener implements View.OnClickListener {
	final ScratchActivity activity;

	ScratchUndoClickListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The anchor view is hidden before undoing, as clear also does.
		this.activity.anchorView.setVisibility(View.GONE);
		this.activity.scratchView.undo();
	}
}
