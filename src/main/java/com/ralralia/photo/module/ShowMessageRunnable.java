/*
 * Posts a save failure's message back to the main thread: each run shows the message once as a
 * toast over the given activity.
 */
package com.ralralia.photo.module;

import com.torrorex.photo.editor.util.ToastUtil;

/**
 * Shows a save failure's message on the main thread.
 */
class ShowMessageRunnable implements Runnable {
    private final BaseEditActivity activity;
    private final String message;

    ShowMessageRunnable(BaseEditActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity, message);
    }
}
