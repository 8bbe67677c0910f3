/*
 * Spinner dialog with an optional message and an optional timeout. show schedules a delayed
 * Handler message; when it arrives while the dialog is still showing and a listener is set, the
 * dialog closes and the listener receives resultCode. dismiss removes the pending message, and
 * resetTimeout restarts the countdown.
 */
package com.torrorex.photo.editor.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.editor.util.TextHelper;

import java.lang.ref.WeakReference;

public class LoadingDialog extends BaseDialog {

    public interface OnTimeoutListener {
        public void onTimeout(LoadingDialog dialog, int resultCode);
    }

    public static final int DEFAULT_TIMEOUT = 30000;// 30 seconds

    /**
     * A value of 0 becomes DEFAULT_TIMEOUT when shown; a negative value means no timeout.
     */
    private int timeout = -1;// in milliseconds
    private TextView messageView;
    private String message;
    /**
     * Passed back to the timeout listener; the constructors call it requestCode.
     */
    private int resultCode;

    private OnTimeoutListener listener = null;
    private final int timeoutMessage = 100;

    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread
     * creating the dialog; that thread must have one.
     */
    private class TimeoutHandler extends Handler {
        private WeakReference<LoadingDialog> dialogRef = new WeakReference<LoadingDialog>(LoadingDialog.this);

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null || dialogRef.get() == null)
                return;

            switch (msg.what) {
                case timeoutMessage:
                    LoadingDialog.this.onTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    private Handler handler = new TimeoutHandler();


    public LoadingDialog(Context context, String message, int requestCode, int timeout) {
        // The message is stored after the chained constructors run. When TextHelper.isEmpty
        // reports it empty, onCreate shows the default loading string.
        this(context, requestCode, timeout);

        this.message = message;
    }

    public LoadingDialog(Context context, int requestCode, int timeout) {
        this(context, ResourceIds.Style.MyDialog, requestCode, timeout);
    }

    public LoadingDialog(Context context, int theme, int requestCode, int timeout) {
        super(context, theme);
        this.timeout = timeout;
        resultCode = requestCode;
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.Layout2.dialog_process3);

        messageView = findViewById(ResourceIds.Id.tv_process);
        if (!TextHelper.isEmpty(message))
            messageView.setText(message);
        else
            messageView.setText(ResourceIds.Strings.txt_loading);


        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // A dim amount of 0 keeps the screen behind undarkened even with FLAG_DIM_BEHIND set.
        lp.dimAmount = 0.0f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView iv = this.findViewById(ResourceIds.Id.load_content_iv);
        // The layout's ImageView must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();

    }

    public void setResultCode(int requestCode) {
        resultCode = requestCode;
    }

    // The argument is not used; the timeout message is always rescheduled.
    public void resetTimeout(int what) {
        if (timeout == 0)
            timeout = DEFAULT_TIMEOUT;

        // Restarts the countdown from now; with a timeout of 5000 the listener fires 5 seconds
        // after this call.
        if (timeout > 0) {
            handler.removeMessages(timeoutMessage);
            handler.sendEmptyMessageDelayed(timeoutMessage, timeout);
        }
    }

    @Override
    public void show() {
        if (timeout == 0)
            timeout = DEFAULT_TIMEOUT;

        if (timeout > 0)
            handler.sendEmptyMessageDelayed(timeoutMessage, timeout);

        super.show();
    }

    private void onTimeout() {
        // Without a listener, expiry does nothing and the dialog stays open.
        if (listener != null && isShowing()) {
            // Dismissed before the listener runs, so the listener sees the dialog closed.
            dismiss();
            listener.onTimeout(this, resultCode);
        }
    }

    @Override
    public void dismiss() {
        // Removing the message first keeps a pending timeout from firing after dismissal;
        // exceptions from the superclass dismiss are printed rather than thrown.
        handler.removeMessages(timeoutMessage);
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
