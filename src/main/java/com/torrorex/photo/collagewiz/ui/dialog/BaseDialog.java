/*
 * Base dialog that tracks whether its window is attached, so subclasses can dismiss without
 * touching a detached window, and that offers helpers to stretch the window over the status and
 * navigation bars. The attached flag is set and cleared by the window callbacks and read only by
 * dismissSafely; the two full-screen helpers work on the window independently of that flag.
 */
package com.torrorex.photo.collagewiz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    /**
     * Kept for subclasses, which pass it to font and resource helpers.
     */
    protected Context context;
    protected boolean attached = false;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the super call, so dismissSafely already skips dismiss while the window
        // is being detached.
        attached = false;
        super.onDetachedFromWindow();
    }

    protected void dismissSafely() {
        // Both checks must pass: a dialog that is showing but detached, or attached but hidden, is
        // left alone.
        if (attached && isShowing()) {
            dismiss();
        }
    }


    public interface ActionCallback {

        public void onAction();
    }

    public void makeFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The translucent navigation flag exists only from KitKat on, so older devices get just
        // the full-screen and no-limits flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    , WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static void hideSystemUi(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Writing the flags only when they differ avoids resetting the same visibility on
            // every call; the sticky immersive bit lets the bars appear briefly on a swipe and
            // hide again.
            if (flags != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(flags);
            }
        }
    }

}
