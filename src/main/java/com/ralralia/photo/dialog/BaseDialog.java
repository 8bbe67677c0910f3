/*
 * Dialog base that tracks whether its window is attached, lets subclasses dismiss only while
 * attached and showing, and can switch its window to fullscreen and let it draw past the screen
 * limits.
 */
package com.ralralia.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    public interface Callback2 {
        void onAction();
    }

    /**
     * True from onAttachedToWindow until onDetachedFromWindow; dismissIfAttached reads it.
     */
    protected boolean attached = false;
    protected Context context;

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
        this.attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Dismisses only when the dialog is both attached and showing, so a call after detach, or a
     * second call, does nothing.
     */
    protected void dismissIfAttached() {
        if (attached) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * FLAG_FULLSCREEN is OR-ed into the current flags so flags already set stay set; translucent
     * navigation is requested only on API 19 (KitKat) and above.
     */
    public void applyWindowFlags() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
