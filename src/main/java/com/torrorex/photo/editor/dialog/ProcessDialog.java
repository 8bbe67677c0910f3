/*
 * Non-cancelable spinner dialog with a timeout that defaults to 10 seconds. show schedules a
 * delayed Handler message; when it arrives while the dialog is showing and a listener is set, the
 * dialog closes and the listener receives the stored result. dismiss clears the pending message,
 * and resetTimeout restarts the countdown.
 */
package com.torrorex.photo.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.torrorex.photo.flags.ResourceIds;

import java.lang.ref.WeakReference;

public class ProcessDialog extends Dialog {

    public interface OnTimeoutListener {
        public void onTimeout(ProcessDialog dialog, int resultCode);
    }

    public static final int DEFAULT_TIMEOUT = 10000;// 10 seconds

    public static final int getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    /**
     * 0, as set by the one-argument constructor, becomes the default when shown; a negative value
     * means no timeout.
     */
    private int timeout = -1;// in milliseconds
    private int result;
    private OnTimeoutListener listener = null;
    private final int timeoutMessage = 100;

    /**
     * Bound to the Looper of the thread that creates the dialog.
     */
    private class TimeoutHandler extends Handler {
        private WeakReference<ProcessDialog> dialogRef = new WeakReference<ProcessDialog>(
                ProcessDialog.this);

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null || dialogRef.get() == null)
                return;

            switch (msg.what) {
                case timeoutMessage:
                    ProcessDialog.this.onTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    private Handler handler = new TimeoutHandler();

    public ProcessDialog(Context context) {
        this(context, 0);
    }

    public ProcessDialog(Context context, int timeout) {
        super(context);

        this.timeout = timeout;
    }

    /**
     * Takes effect only if called before show or resetTimeout, which read it when scheduling.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    // The argument is not used; the timeout message is always rescheduled.
    public void resetTimeout(int what) {
        if (timeout == 0)
            timeout = getDefaultTimeout();

        if (timeout > 0) {
            handler.removeMessages(timeoutMessage);
            handler.sendEmptyMessageDelayed(timeoutMessage, timeout);
        }
    }

    /**
     * Passed to the timeout listener on expiry.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (timeout == 0)
            timeout = getDefaultTimeout();

        if (timeout > 0)
            handler.sendEmptyMessageDelayed(timeoutMessage, timeout);

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.Layout2.dialog_process3);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The back key and outside touches cannot close the dialog; only dismiss, or expiry with a
        // listener set, does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView iv = this.findViewById(ResourceIds.Id.load_content_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
    }

    private void onTimeout() {
        // Without a listener, expiry does nothing and the dialog stays open.
        if (listener != null && isShowing()) {
            dismiss();
            listener.onTimeout(this, result);
        }
    }

    @Override
    public void dismiss() {
        handler.removeMessages(timeoutMessage);
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
