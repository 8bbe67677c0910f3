/*
 * Shows every message through one cached Toast, so a new message replaces the text on screen
 * instead of stacking another toast. The static state is unsynchronized, so calls belong on the UI
 * thread. Callers on other threads can use showOnUiThread to post there.
 */
package com.torrorex.photo.privacylib.image;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	protected static Toast currentToast = null;

	private static long lastShowTime = 0;
	private static long now = 0;
	private static String lastMessage;

	private static void showToast(Context context, String msg, int toastDuration) {
		if (currentToast == null) {
			// The application context keeps the cached Toast from holding on to the first caller's
			// Activity.
			currentToast = Toast.makeText(context.getApplicationContext(), msg, toastDuration);
			currentToast.show();
			lastMessage = msg;
			lastShowTime = System.currentTimeMillis();
		} else {
			now = System.currentTimeMillis();
			currentToast.setDuration(toastDuration);
			if (msg.equals(lastMessage)) {
				// A repeated message is shown again only when the millisecond gap since the last
				// show exceeds toastDuration, which is the LENGTH_ constant passed in.
				if (now - lastShowTime > toastDuration) {
					currentToast.show();
					lastShowTime = now;
				}
			} else {
				lastMessage = msg;
				currentToast.setText(msg);
				currentToast.show();
				lastShowTime = now;
			}
		}
	}

	public static void showShort(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void showShortRes(Context context, int resId) {
		showShort(context, context.getString(resId));
	}

	public static void showLongRes(Context context, int resId) {
		showLong(context, context.getString(resId));
	}

	public static void showOnUiThread(Activity activity, String msg) {
		// Skips a null or finishing activity.
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new ToastRunnable(activity, msg));
		}
	}

}
