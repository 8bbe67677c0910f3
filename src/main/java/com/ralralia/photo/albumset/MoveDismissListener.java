/*
 * Runs the hide once the privacy tip dialog closes.
 */
package com.ralralia.photo.albumset;

import android.content.DialogInterface;

import java.util.List;

class MoveDismissListener implements DialogInterface.OnDismissListener {
	private final  AlbumSetBottomControls owner;
	private final  List selected;
	MoveDismissListener(AlbumSetBottomControls albumSetBottomControls,List list) {
		owner = albumSetBottomControls;
		selected = list;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reads agreed from the owner's current confirmDialog field, not from the dialog passed
		// in. Dismissal without agreement hides nothing.
		if (owner.confirmDialog.agreed) {
			owner.hideAlbums(selected);
		}
	}

}
