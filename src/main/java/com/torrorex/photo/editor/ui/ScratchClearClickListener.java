package com.torrorex.photo.editor.ui;

import android.view.View;

class ScratchClearClickListener implements View.OnClickListener {
	final ScratchActivity sa;

	ScratchClearClickListener(ScratchActivity sa) {
		this.sa = sa;
	}

	@Override
	public void onClick(View arg0) {
		// The anchor view is hidden before clearing, matching undo.
		this.sa.anchorView.setVisibility(View.GONE);
		this.sa.scratchView.clear();
	}
}
