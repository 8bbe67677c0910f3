/*
 * Dialog base that removes the title bar, tracks whether the dialog is attached to a window, and
 * can make the window full-screen and translucent. Subclasses check the attached flag so that
 * updates and dismissals are ignored while the dialog is off screen.
 */
package com.torrorex.photo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    protected Context context;

    protected boolean attached = false;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // This must run before any content view is set, and subclasses set theirs later, in
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

    protected void dismissIfAttached() {
        // Dismisses only while the dialog is attached and showing, so a call made after detach
        // does nothing.
        if (attached && isShowing()) {
            dismiss();
        }
    }

    public void setTranslucentWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Translucent navigation exists from KitKat on. Earlier levels get only the fullscreen and
        // no-limits flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public interface ReadyListener {
        void onReady();
    }
}
