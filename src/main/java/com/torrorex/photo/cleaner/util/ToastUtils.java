/*
 * Shows short or long toasts through one shared Toast. Repeats of the same message are held back
 * within a time window, and a new message replaces the text. The resource variants resolve the
 * string first, and showOnActivity posts to the UI thread of an activity that is still running.
 */
package com.torrorex.photo.cleaner.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示工具
 * 
 */
public class ToastUtils {
	protected static Toast toast = null;
	private static String lastMessage;
	private static long lastShowTime = 0;
	private static long currentShowTime = 0;

	/**
	 * One Toast is shared by all callers and is created with the application context. A new
	 * message replaces its text.
	 */
	private static void showToast(Context ctx, String msg, int duration) {
		if (null == toast) {
			toast = Toast.makeText(ctx.getApplicationContext(), msg, duration);
			toast.show();
			lastMessage = msg;
			lastShowTime = System.currentTimeMillis();
		} else {
			currentShowTime = System.currentTimeMillis();
			// msg must not be null; a repeated message is shown again only after enough time has
			// passed, and only then is lastShowTime moved on.
			if (msg.equals(lastMessage)) {
				if (currentShowTime - lastShowTime > duration) {
					toast.show();
					lastShowTime = currentShowTime;
				}
			} else {
				lastMessage = msg;
				toast.setText(msg);
				toast.show();
				lastShowTime = currentShowTime;
			}
		}
	}

	public static void showShort(Context ctx, String msg) {
		showToast(ctx, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context ctx, String msg) {
		showToast(ctx, msg, Toast.LENGTH_LONG);
	}

	public static void showShortRes(Context ctx, int stringId) {
		showShort(ctx, ctx.getString(stringId));
	}

	public static void showLongRes(Context ctx, int stringId) {
		showLong(ctx, ctx.getString(stringId));
	}

	public static void showOnActivity(final Activity activity, final String msg) {
		// A null or finishing activity returns without posting anything.
		if (null == activity || activity.isFinishing()) {
			return;
		}
		// The toast is posted to the UI thread, so this can be called from a worker thread.
		activity.runOnUiThread(new ToastRunnable(activity, msg));
	}

}
