/*
 * Handler that passes each message to a MessageCallback while its Activity, held through a weak
 * reference, can still be reached. Once that reference has been cleared, the next message is not
 * delivered. Instead, removeCallbacksAndMessages(null) empties the queue of every pending callback
 * and message.
 */
package com.torrorex.photo.cleaner.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its Activity through a weak reference.
 */
public class WeakHandler extends Handler {

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    private final WeakReference<Activity> activityRef;
    MessageCallback listener;


    public WeakHandler(Activity activity, MessageCallback listener) {
        activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;
    }

    /**
     * メッセージ処理
     */
    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null) {
            removeCallbacksAndMessages(null);
        } else {
            if (listener != null)
                listener.onMessage(msg);
        }
    }
}
