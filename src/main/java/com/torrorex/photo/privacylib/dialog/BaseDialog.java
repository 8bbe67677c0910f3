/*
 * Base for the library's dialogs: keeps the creating context for subclasses and tracks window
 * attachment in a flag, so subclasses can skip UI updates or dismissal once the window is gone.
 */
package com.torrorex.photo.privacylib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class BaseDialog extends Dialog {

    protected Context context;
    protected boolean attached = false;
    public interface OnCreatedListener {

        void onCreated();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Dismisses only when the window is both attached and showing, so a late call after detach
     * does nothing.
     */
    protected void dismissIfAttached() {
        if (attached && isShowing()) {
            dismiss();
        }
    }
}
