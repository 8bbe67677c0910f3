/*
 * Runnable that ToastUtils.showOnUiThread posts to the UI thread to show the held message as a
 * short toast.
 */
package com.torrorex.photo.privacylib.image;

import android.app.Activity;

final class ToastRunnable implements Runnable {

	final Activity activity;
	final String message;

	ToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtils.showShort(activity, message);
	}

}
