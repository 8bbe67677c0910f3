/*
 * Shows toasts through one shared Toast, so a new message replaces the one on screen instead of
 * queueing another. showToast remembers the last text and when it was shown. A different text is
 * set and shown at once; the same text is shown again only once more than the duration value has
 * passed since the last show. The resource-id overloads resolve the string first, and
 * showOnUiThread posts a ToastRunnable so background threads can use the shared toast.
 */
package com.ralralia.photo.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast 显示工具
 */
public class ToastUtils {

    /**
     * One Toast is shared by every call. It keeps the application context of the first caller.
     */
    private static String oldMsg;
    protected static Toast toast = null;
    private static long lastShownTime = 0;
    private static long requestTime = 0;

    private static void showToast(Context context, String s, int duration) {
        // The toast is created on the first call and reused afterwards. Since its duration is
        // never changed later, the duration given on that first call stays in effect even when
        // later calls pass another one.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), s, duration);
            toast.show();
            oldMsg = s;
            lastShownTime = System.currentTimeMillis();
        } else {
            requestTime = System.currentTimeMillis();
            if (s.equals(oldMsg)) {
                if (requestTime - lastShownTime > duration) {
                    toast.show();
                    lastShownTime = requestTime;
                }
            } else {
                oldMsg = s;
                toast.setText(s);
                toast.show();
                lastShownTime = requestTime;
            }
        }
    }

    public static void showShort(Context context, String s) {
        showToast(context, s, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String s) {
        showToast(context, s, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showOnUiThread(Activity activity, String message) {
        // Null or finishing activities are skipped, so nothing is posted for a screen that is
        // closing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ToastRunnable(activity, message));
        }
    }

}
