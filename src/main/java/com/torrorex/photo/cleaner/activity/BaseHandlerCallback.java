/*
 * Passes every message the weak handler delivers straight to the activity's handleMessage, without
 * filtering it.
 */
package com.torrorex.photo.cleaner.activity;

import android.os.Message;

import com.torrorex.photo.cleaner.handler.WeakHandler;

/**
 * Hands the screen's handler messages to the screen.
 */
class BaseHandlerCallback implements WeakHandler.MessageCallback {
    final CleanerBaseActivity activity;

    BaseHandlerCallback(CleanerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
