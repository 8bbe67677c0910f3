/*
 * Shows the video placeholder at once, then starts a ThumbnailLoadTask that replaces it with the
 * frame or an error image; call it on the UI thread, as AsyncTask.execute requires.
 */
package com.torrorex.photo.privacylib.imageloader;

import android.widget.ImageView;

import com.torrorex.photo.privacylib.PrivacyLibResources;

public class VideoThumbnailLoader {
	public static void show(String path, ImageView imageview) {
		imageview.setImageResource(PrivacyLibResources.Drawable.placeholder_video);
		new ThumbnailLoadTask(path, imageview).execute();
	}
}
