/*
 * Abstract base for editing fragments. Subclasses must report whether they save and finish and
 * whether saving is skipped. On each attach they get a handler that holds the context weakly. That
 * handler does nothing with its messages, so a subclass that needs message handling supplies its
 * own.
 */
package com.torrorex.photo.decorate.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    protected WeakContextHandler handler;

    public abstract boolean saveAndFinish();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new handler replaces the earlier one on every attach, bound to the context passed in.
        handler = new WeakContextHandler(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract boolean isSaveSkipped();

    protected class WeakContextHandler extends Handler {
        private WeakReference<Context> contextRef;

        public WeakContextHandler(Context context) {
            contextRef = new WeakReference<Context>(context);

        }

        @Override
        public void handleMessage(Message msg) {
            if (null == contextRef || null == contextRef.get()) {

            }
        }
    }
}
