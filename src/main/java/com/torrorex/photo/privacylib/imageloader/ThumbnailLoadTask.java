/*
 * Loads a video thumbnail off the main thread with BitmapUtils.createVideoThumbnail, then sets it
 * on the ImageView on the UI thread. If no bitmap comes back, the view shows the error_video
 * drawable instead. doInBackground and onPostExecute only delegate to loadBitmap and showBitmap,
 * which a subclass can override to change the source or the display.
 */
package com.torrorex.photo.privacylib.imageloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.BitmapUtils;

public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private String path;
	private ImageView imageView;

	public ThumbnailLoadTask(String path, ImageView imageView) {
		this.path = path;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}

	protected Bitmap loadBitmap(Void... params) {
		return BitmapUtils.createVideoThumbnail(path);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	/**
	 * Runs on the UI thread after loading; a null result, from a failed extraction, falls back to
	 * the error drawable.
	 */
	protected void showBitmap(Bitmap result) {
		if (null != result) {
			imageView.setImageBitmap(result);
		}else{
			imageView.setImageResource(PrivacyLibResources.Drawable.error_video);
		}
	}
}
