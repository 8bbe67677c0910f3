/*
 * Action-bar listener whose refresh callback asks the owning page to refresh its album set.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.ui.ActionBarView;

class RefreshListener implements ActionBarView.ActionBarListener {

	RefreshListener(AlbumSetPage page) {
		owner = page;
	}

	@Override
	public void onRefresh() {
		owner.refreshAlbumSet();
	}

	final AlbumSetPage owner;
}
