package com.torrorex.wallpaperclient.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast utility class
 */
public class ToastUtils {

    /**
     * One Toast is reused for every call, so a new message replaces the text of the current toast
     * instead of queuing another.
     */
    protected static Toast toast = null;
    private static long lastShowTime = 0;
    private static String lastMessage;
    private static long currentTime = 0;

    /**
     * A repeated message is shown again only after more than duration has passed since the last
     * show. A different message is shown at once.
     */
    private static void showToast(Context context, String msg, int duration) {
        if (toast == null) {
            // Created with the application context, so the shared toast keeps no screen.
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            toast.show();
            lastMessage = msg;
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            toast.setDuration(duration);
            if (msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > duration) {
                    toast.show();
                }
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /**
     * Shows the message as a short toast.
     */
    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the message as a long toast.
     */
    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Shows the string resource as a short toast.
     */
    public static void showShortToast(Context context, int resId) {
        showShortToast(context, context.getString(resId));
    }

    /**
     * Shows the string resource as a long toast.
     */
    public static void showLongToast(Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    /**
     * Posts to the UI thread, so it can be called from worker threads. Nothing is shown if the
     * activity is null or finishing.
     */
    public static void showShortToastOnUiThread(Activity activity,
                                                String message) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ShowToastRunnable(activity, message));
        }
    }

    public static void showLongToastOnUiThread(Activity activity, String msg) {
        if (activity != null) {
            activity.runOnUiThread(new ShowToastUiRunnable(activity, msg));
        }
    }
}
