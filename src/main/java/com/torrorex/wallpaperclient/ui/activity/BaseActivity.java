/*
 * Gives each subclass a Handler, made in onCreate, whose messages go to the overridable
 * dispatchMessage. The handler reaches the activity only through a weak reference, so a queued
 * message does not keep a finished activity alive.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Base activity that routes messages of its handler to {@link #dispatchMessage(Message)}.
 */
public class BaseActivity extends Activity {

    protected final String className = this.getClass().getSimpleName();

    protected MessageHandler messageHandler;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler() binds to the looper of the thread running onCreate, so dispatchMessage runs on
        // the UI thread.
        messageHandler = new MessageHandler(this);
        context = this;
    }

    /**
     * No-op by default; subclasses override it to act on their own message codes.
     */
    protected void dispatchMessage(Message message) {

    }

    protected static class MessageHandler extends Handler {

        private WeakReference<Context> contextRef;

        public MessageHandler(Context ctx) {
            super();

            contextRef = new WeakReference<Context>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference or a context that is not a BaseActivity drops the message
            // silently.
            Context ctx = contextRef != null ? contextRef.get() : null;
            if (ctx instanceof BaseActivity)
                ((BaseActivity) ctx).dispatchMessage(msg);
        }
    }

}
