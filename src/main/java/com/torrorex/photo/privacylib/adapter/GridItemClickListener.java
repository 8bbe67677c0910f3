/*
 * Click handler for one PrivacyGridAdapter cell; it passes the bound position, the clicked view
 * and the MediaItem to the adapter's ItemActionListener.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.model.MediaItem;

class GridItemClickListener implements View.OnClickListener {
	final PrivacyGridAdapter adapter;
	final int position;
	final MediaItem item;

	/**
	 * Values are captured at bind time; if the adapter's listener is null at click time, the click
	 * does nothing.
	 */
	GridItemClickListener(PrivacyGridAdapter adapter,int position,MediaItem item) {
		this.adapter = adapter;
		this.position=position;
		this.item=item;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(position, view, item);
		}
	}
}
