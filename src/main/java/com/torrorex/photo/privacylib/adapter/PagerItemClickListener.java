/*
 * Forwards a click on a pager item to the PagerAdapter's itemClickListener, which is read when the
 * click happens and skipped when null.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

class PagerItemClickListener implements View.OnClickListener {
	final PagerAdapter adapter;
	PagerItemClickListener(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(view);
		}
	}
}
