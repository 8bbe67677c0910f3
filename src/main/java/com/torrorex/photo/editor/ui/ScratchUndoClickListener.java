package com.torrorex.photo.editor.ui;

import android.view.View;

class ScratchUndoClickListener implements View.OnClickListener {
	final ScratchActivity sa;

	ScratchUndoClickListener(ScratchActivity sa) {
		this.sa = sa;
	}

	@Override
	public void onClick(View arg0) {

		// The anchor view is hidden before undoing, as clear also does.
		this.sa.anchorView.setVisibility(View.GONE);
		this.sa.scratchView.undo();
	}
}
