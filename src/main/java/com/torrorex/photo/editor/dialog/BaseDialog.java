/*
 * Base for the editor's dialogs. It keeps the Context for subclasses and tracks whether the window
 * is attached, so dismissIfAttached can skip dismissing when the window is not attached.
 * applyFullScreen switches the window to full screen with no layout limits.
 */
package com.torrorex.photo.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    protected Context context;
    /**
     * Set in onAttachedToWindow, cleared in onDetachedFromWindow before the superclass runs.
     */
    protected boolean attached = false;

    public interface OnActionListener {
        public void onAction();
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
     * Dismisses only when the window is attached and the dialog is showing; otherwise does
     * nothing.
     */
    protected void dismissIfAttached() {
        if (attached) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public void applyFullScreen() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Translucent navigation is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
