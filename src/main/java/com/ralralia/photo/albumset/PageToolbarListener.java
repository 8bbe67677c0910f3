/*
 * Adapter that forwards slot grid gestures to the photo page.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.ui.SlotView.ActionListener;

class PageToolbarListener extends ActionListener {
	 final PhotoPage owner;
	PageToolbarListener(PhotoPage photoPage) {
		owner = photoPage;
	}
	@Override
	public void onDown(int position) {
		owner.onSlotDown(position);
	}
	@Override
	public void onUp(boolean enabled) {
		// The enabled flag from the gesture end goes straight to setSlotsEnabled.
		owner.setSlotsEnabled(enabled);		
	}
	@Override
	public void onTap(int pos) {
		owner.onSlotTap(pos);
	}
	@Override
	public void onLongTap(int position) {
		// A long tap selects the slot rather than opening it.
		owner.onSlotSelected(position);
	}
	@Override
	public void onScroll(int dx, int dy) {
		owner.onSlotScroll(dx, dy);
	}


}
