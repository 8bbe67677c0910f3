/*
 * View click handler that forwards the click to the PagerAdapter's itemClickListener, skipped when
 * that listener is null at click time.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

class PagerViewClickListener implements View.OnClickListener {
	final PagerAdapter adapter;
	PagerViewClickListener(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(view);
		}
	}
}
