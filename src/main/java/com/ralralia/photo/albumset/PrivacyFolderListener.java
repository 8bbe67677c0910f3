/*
 * Handles the result of a folder-path dialog. Cancel does nothing; confirm with a non-empty path
 * opens MediaActivity, passing privacy type 6 and the path as extras.
 */
package com.ralralia.photo.albumset;

import android.content.Intent;

import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.ralralia.photo.callback.DualStringListener;

class PrivacyFolderListener implements DualStringListener {

	PrivacyFolderListener(AlbumSetPage page) {
		owner = page;
	}

	@Override
	public void onCancel(String path) {
	}

	@Override
	public void onConfirm(String path) {
		// A null or empty path starts nothing.
		if (path != null && !path.isEmpty()) {
			Intent intent = new Intent(owner.activity, MediaActivity.class);
			intent.putExtra("privacy_type", 6);
			intent.putExtra("media_new_folder_path_data", path);
			owner.activity.startActivity(intent);
		}
	}

	final AlbumSetPage owner;
}
