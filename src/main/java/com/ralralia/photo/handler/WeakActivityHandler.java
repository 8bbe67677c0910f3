/*
 * Delivers each message on the handler's thread to a MessageListener and drops it silently once
 * the weakly held activity has been collected.
 */
package com.ralralia.photo.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 对Activity使用弱引用的Handler，Activity存在时把消息交给监听器
 */
public class WeakActivityHandler extends Handler {


    private final WeakReference<Activity> activityRef;

    MessageListener listener;


    public WeakActivityHandler(Activity activity,MessageListener listener) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The activity is not passed to the listener; it is fetched only to check that it has not
        // been collected.
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // listener is package-private and may be null or replaced, so it is checked on each
        // message.
        if (listener != null){
            listener.onMessage(msg);
		}
    }

    public interface MessageListener{
    	public void onMessage(final Message msg);
    }
}
