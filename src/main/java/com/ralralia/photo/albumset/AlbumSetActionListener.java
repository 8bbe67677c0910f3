/*
 * Forwards slot-view callbacks for page selection, mode changes, scrolling and slot changes
 * straight to the owning album-set page, and keeps no state of its own.
 */
package com.ralralia.photo.albumset;

class AlbumSetActionListener extends com.ralralia.photo.ui.SlotView.ActionListener {
	AlbumSetActionListener(AlbumSetPage page) {
		owner = page;
	}

	@Override
	public void onPageSelected(int index) {
		owner.selectPage(index);
	}

	@Override
	public void onModeChanged(boolean withBar) {
		owner.setModeEnabled(withBar);
	}

	@Override
	public void onScrolled(int offsetX) {
		owner.scrollTo(offsetX);
	}

	@Override
	public void onSlotChanged(int slot) {
		owner.changeSlot(slot);
	}

	final AlbumSetPage owner;
}
