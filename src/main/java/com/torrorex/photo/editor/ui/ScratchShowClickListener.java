package com.torrorex.photo.editor.ui;

import android.view.View;

class ScratchShowClickListener implements View.OnClickListener {
	final ScratchActivity sa;

	ScratchShowClickListener(ScratchActivity sa) {
		this.sa = sa;
	}

	@Override
	public void onClick(View arg0) {

		// This only shows the anchor view; undo and clear hide it again.
		this.sa.anchorView.setVisibility(View.VISIBLE);
	}
}
