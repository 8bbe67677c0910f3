/*
 * Long-press handler for a PrivacyGridAdapter cell; it asks the adapter's listener whether the
 * position is selectable.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

class GridItemLongClickListener implements View.OnLongClickListener {
	final PrivacyGridAdapter adapter;
	final int position;

	GridItemLongClickListener(PrivacyGridAdapter adapter,int position) {
		this.adapter = adapter;
		this.position=position;
	}

	@Override
	public boolean onLongClick(View view) {
		// The result is Android's consumed flag: true, which is also returned when no listener is
		// set, consumes the long press so no click follows it.
		return adapter.listener != null ? adapter.listener.isSelectable(position) : true;
	}
}
