/*
 * Loading dialog with an animated image and a message that can close itself after a timeout. show
 * queues a delayed message on an internal Handler, resetTimeout requeues it, and dismiss removes
 * it; when the message arrives, onTimeout dismisses and reports the request code to the
 * TimeoutListener. A timeout of 0 means TIMEOUT_MS, and a negative one disables the timer.
 */
package com.torrorex.photo.collagewiz.ui.dialog;

import com.torrorex.photo.decorate.frame2.StringUtils;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * 进度
 */
public class ProgressDialog extends BaseDialog {
    /**
     * Timeout in milliseconds used when a timeout of 0 is given.
     */
    public static final int TIMEOUT_MS = 30000;
    private final int maxValue = 100;
    private TextView messageView;
    private String message;
    private int requestCode;
    private TimeoutListener timeoutListener = null;
    /**
     * -1 means no timer; every constructor overwrites it with the caller's value.
     */
    private int timeoutMs = -1;
    /**
     * Built on the constructing thread, so that thread needs a Looper, and timeout messages are
     * handled there.
     */
    private Handler handler = new TimeoutHandler();

    public ProgressDialog(Context context, int themeResId, int requestCode, int timeoutMs) {
        super(context, themeResId);
        this.timeoutMs = timeoutMs;
        this.requestCode = requestCode;
    }

    public ProgressDialog(Context context, int requestCode, int timeoutMs) {
        this(context, ResourceIds.Style.MyDialog, requestCode, timeoutMs);
    }

    public ProgressDialog(Context context, String message, int requestCode, int timeoutMs) {
        this(context, requestCode, timeoutMs);
        this.message = message;
    }

    public void setTimeoutListener(TimeoutListener listener) {
        timeoutListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.Layout2.dialog_process3);
        messageView = this.findViewById(ResourceIds.Id.tv_process);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText(ResourceIds.Strings.txt_loading);
        }
        // dimAmount 0 with FLAG_DIM_BEHIND keeps the dim flag set but leaves the area behind the
        // dialog fully clear.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 去除默认的背景黑色透明
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView iv = findViewById(ResourceIds.Id.load_content_iv);
        // The image's drawable must be an AnimationDrawable in the layout, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();

    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Removes any pending timeout before queuing a new one, so a positive value restarts the
     * countdown from now; for example resetTimeout(0) arms 30000 ms.
     */
    public void resetTimeout(int timeout) {
        timeoutMs = timeout;
        if (timeoutMs == 0) {
            timeoutMs = TIMEOUT_MS;
        }
        if (timeoutMs > 0) {
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, timeoutMs);
        }
    }

    @Override
    public void show() {
        if (timeoutMs == 0) {
            timeoutMs = TIMEOUT_MS;
        }
        if (timeoutMs > 0) {
            // Message code 100 is the timeout message that TimeoutHandler turns into onTimeout.
            handler.sendEmptyMessageDelayed(100, timeoutMs);
        }
        super.show();
    }

    private void onTimeout() {
        // When no listener is set, the timeout has no effect and the dialog stays up.
        if (timeoutListener != null && this.isShowing()) {
            this.dismiss();
            timeoutListener.onTimeout(ProgressDialog.this, requestCode);
        }
    }

    @Override
    public void dismiss() {
        // Clearing the pending timeout first keeps a closed dialog from firing onTimeout later;
        // exceptions from super.dismiss are printed rather than thrown.
        handler.removeMessages(100);
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TimeoutListener {
        public void onTimeout(ProgressDialog dialog, int requestCode);
    }

    private class TimeoutHandler extends Handler {
        private WeakReference<ProgressDialog> ownerRef = new WeakReference<ProgressDialog>(ProgressDialog.this);

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the weak owner reference is gone.
            if (ownerRef == null || ownerRef.get() == null) return;
            switch (msg.what) {
                case 100:
                    onTimeout();
                    break;
            }
        }
    }
}
