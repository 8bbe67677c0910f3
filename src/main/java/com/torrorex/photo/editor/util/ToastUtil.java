package com.torrorex.photo.editor.util;

import android.content.Context;

/**
 * The editor's toasts: show and showLong come from the app's ToastUtil.
 */
public class ToastUtil extends com.torrorex.photo.anim.ToastUtil {

    public static void showToast(Context context, int strRes) {
        show(context, strRes);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showWarning(Context context, int strRes) {
        showLong(context, strRes);
    }
}
