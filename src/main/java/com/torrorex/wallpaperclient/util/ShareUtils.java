/*
 * Opens the system share chooser for image or video URIs, using single or multiple send depending
 * on the list size.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torrorex.wallpaperclient.AppResources;

import java.util.ArrayList;

public class ShareUtils {

	/**
	 * 分享一个或多个图片/视频
	 * 
	 * @param context
	 * @param isVideo
	 * @param imageUris
	 */
	public static void shareImages(Context context, boolean isVideo, ArrayList<Uri> imageUris) {
		Intent intent = new Intent();
		// A null or empty list shows a share-failed toast and starts nothing.
		if (null == imageUris || imageUris.isEmpty()) {
			Toast.makeText(context, AppResources.StringRes.share_failed, Toast.LENGTH_SHORT).show();
		} else {
			if (imageUris.size() == 1) {
				intent.setAction(Intent.ACTION_SEND);
				intent.setType(isVideo ? "video/*" : "image/*");
				intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
			} else {
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setType(isVideo ? "*/*" : "image/*");
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			}
			context.startActivity(Intent.createChooser(intent, context.getString(AppResources.StringRes.tip_share)));
		}
	}

}
