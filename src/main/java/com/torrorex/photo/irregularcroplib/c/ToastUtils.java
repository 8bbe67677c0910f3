package com.torrorex.photo.irregularcroplib.c;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast
 */
public class ToastUtils {
    /**
     * 当前显示的toast
     */
    protected static Toast toast = null;
    /**
     * 当前显示的toast内容
     */
    private static String lastMessage;
    /**
     * 当前显示toast的时间
     */
    private static long lastShowTime = 0;
    /**
     * 当前时间
     */
    private static long currentTime = 0;

    /**
     * 显示一个短时间的Toast
     *
     * @param context 上下文
     * @param text    显示的文本
     */
    public static void showShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个长时间的Toast
     *
     * @param context 上下文
     * @param text    显示的文本
     */
    public static void showLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示一个短时间的Toast
     *
     * @param context       上下文
     * @param textResourceId 字符串资源Id
     */
    public static void showShortRes(Context context, int textResourceId) {
        showShort(context, context.getString(textResourceId));
    }

    /**
     * 显示一个长时间的Toast
     *
     * @param context       上下文
     * @param textResourceId 字符串资源Id
     */
    public static void showLongRes(Context context, int textResourceId) {
        showLong(context, context.getString(textResourceId));
    }

    /**
     * 显示一个Toast
     *
     * @param context  上下文
     * @param text     显示的文本
     * @param duration 显示的时长
     */
    private static void showToast(Context context, String text, int duration) {
        // One Toast, made with the application context, is reused for all calls.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            toast.show();
            lastMessage = text;
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (text.equals(lastMessage)) {
                // The same text is shown again only when more than duration has passed since
                // lastShowTime. Otherwise the call is ignored.
                if (currentTime - lastShowTime > duration) {
                    toast.show();
                }
            } else {
                lastMessage = text;
                toast.setText(text);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /**
     * 在UI线程中弹出消息
     *
     * @param activity 活动
     * @param text     消息内容
     */
    public static void showOnUiThread(final Activity activity, final String text) {
        // Nothing is shown for a null or finishing activity.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ShowToastTask(activity, text));
    }
}
