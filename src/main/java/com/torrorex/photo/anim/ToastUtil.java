package com.torrorex.photo.anim;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Keeps one shared Toast and reuses it by changing its text.
 */
public class ToastUtil {
	protected static Toast toast = null;

	private static long lastShowTime = 0;

	private static long currentTime = 0;

	private static String lastMessage;

	private static void showToast(Context context, String message, int duration) {
		// The Toast is created once, with the application context, and kept in a static field.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, duration);
			toast.show();
			lastMessage = message;
			currentTime = System.currentTimeMillis();
		} else {
			currentTime = System.currentTimeMillis();
			toast.setDuration(duration);
			if (message.equals(lastMessage)) {
				if (currentTime - lastShowTime > duration) {
					toast.show();
				}
			} else {
				lastMessage = message;
				toast.setText(message);
				toast.show();
			}
		}
		lastShowTime = currentTime;
	}

	/**
	 * Show the string message.
	 */
	public static void show(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * Show the string message.(Long)
	 */
	public static void showLong(Context context, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	/**
	 * Show the int message.
	 */
	public static void show(Context context, int strRes) {
		show(context, context.getString(strRes));
	}

	/**
	 * Show the string message.(Long)
	 */
	public static void showLong(Context context, int strRes) {
		showLong(context, context.getString(strRes));
	}

	/**
	 * Show the message on the UI thread.
	 */
	public static void showOnUiThread(Activity activity, String message) {
	    // A null or finishing activity is skipped. Otherwise the toast is posted to the UI thread,
	    // so this can be called from other threads.
	    if(activity != null && !activity.isFinishing()) {
		    activity.runOnUiThread(new ToastRunnable(activity, message));
		}
	}
}
