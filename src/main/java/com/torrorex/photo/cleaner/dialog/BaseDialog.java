/*
 * Base dialog that opens a title-less fullscreen window and sends messages from its handler back
 * to itself. onCreate hides the system UI and then calls initViews and initData in that order,
 * which subclasses override to bind views and start work. Subclasses override onMessage to receive
 * what is posted to the shared handler. The attached flag follows window attachment, so
 * dismissIfShowing acts only on a live window.
 */
package com.torrorex.photo.cleaner.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.torrorex.photo.cleaner.handler.WeakHandler;
import com.torrorex.photo.cleaner.util.DeviceUtils;

/**
 * 
 * @description カスタムダイアログBase
 *
 */
public class BaseDialog extends Dialog {

    Context context;
    WeakHandler handler;
    boolean attached = false;

    public interface ActionCallback {
        void onAction();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The cast requires the dialog's context to be an Activity; any other Context throws
        // ClassCastException here.
        handler = new WeakHandler((Activity) context, new WeakHandler.MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                BaseDialog.this.onMessage(msg);
            }
        });
        // Must run before any content is set, which subclasses do only later, from initViews
        // during onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DeviceUtils.setFullscreen(getWindow());
    }

    public void onMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.hideSystemUi(getWindow());
        initViews();
        initData();
    }

    public void initData() {

    }

    public void initViews() {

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

    protected void dismissIfShowing() {
        // Checking attached as well as isShowing stops dismiss from running once the window has
        // been detached.
        if (attached && isShowing()) {
            dismiss();
        }
    }
}
