/*
 * Shows an undimmed loading dialog with an animated image and a message, and can close itself
 * after a timeout and report a result code. show() schedules a delayed timeout message on an inner
 * handler when timeoutMillis is positive, after first turning 0 into DEFAULT_TIMEOUT.
 * restartTimeout schedules it again with a new code. When the message fires, the dialog dismisses
 * and passes the current resultCode to the DismissListener, but only if a listener is set and the
 * dialog is still showing. Every dismiss removes any pending timeout message.
 */
package com.torrorex.photo.decorate.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.collagewiz.ui.dialog.BaseDialog;
import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.StringUtils;
import com.torrorex.photo.flags.ResourceIds;

import java.lang.ref.WeakReference;

public class LoadingDialog extends BaseDialog {

    public static final int DEFAULT_TIMEOUT = 30 * 1000;    // 默认进程时间30秒

    private String message;
    private TextView messageView;
    private int resultCode;

    /**
     * The what value of the timeout message, and the only value the handler acts on.
     */
    private final int MSG_TIMEOUT = 100;
    private DismissListener dismissListener = null;
    private int timeoutMillis = -1; // 进程弹窗最多显示多久,0默认，-1永远显示，>0设置显示的时间；

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so timeout
     * messages are delivered on that thread.
     */
    private Handler handler = new TimeoutHandler();

    public LoadingDialog(Context context, int theme, int resultCode, int timeoutMillis) {
        super(context, theme);
        this.timeoutMillis = timeoutMillis;
        this.resultCode = resultCode;
    }

    public LoadingDialog(Context context) {
        // This resolves to resultCode 0 and timeoutMillis -1 with the decorate_MyDialog theme, so
        // this dialog never times out on its own.
        this(context, 0, -1);
    }

    public LoadingDialog(Context context, int resultCode, int timeoutMillis) {
        this(context, DecorateResources.ThemeStyles.decorate_MyDialog, resultCode, timeoutMillis);
    }

    public LoadingDialog(Context context, String message, int resultCode, int timeoutMillis) {
        this(context, resultCode, timeoutMillis);
        // The message is only read in onCreate, so it must be set before the dialog is first
        // shown.
        this.message = message;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout2.dialog_process3);
        messageView = findViewById(ResourceIds.Id.tv_process);
        // Falls back to the built-in loading text when StringUtils.isEmpty reports the message
        // empty.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText(ResourceIds.Strings.txt_loading);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dim flag is added with a strength of zero, so the content behind the dialog stays
        // undimmed.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ImageView imageView = findViewById(ResourceIds.Id.load_content_iv);

        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Any pending timeout is removed before a new one is posted, so only one is ever queued. With
     * timeoutMillis -1 nothing is scheduled and only the code changes.
     */
    public void restartTimeout(int newResultCode) {
        resultCode = newResultCode;
        if (timeoutMillis == 0) {
            timeoutMillis = DEFAULT_TIMEOUT;
        }
        if (timeoutMillis > 0) {
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
        }
    }

    @Override
    public void show() {
        // The conversion of 0 to 30000 is stored, so a later restartTimeout also uses 30000.
        if (timeoutMillis == 0) {
            timeoutMillis = DEFAULT_TIMEOUT;
        }
        if (timeoutMillis > 0) {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
        }
        super.show();
    }

    /**
     * 超时后关闭弹窗并回调结果
     */
    private void dismissWithResult() {
        // A stale timeout that arrives after the dialog has closed, or with no listener set, does
        // nothing. Because dismiss runs first, the dialog is already closed when the listener is
        // called.
        if (dismissListener != null && isShowing()) {
            dismiss();
            dismissListener.onDismissWithResult(this, resultCode);
        }
    }

    @Override
    public void dismiss() {
        // Removing the message here means a manual dismiss also cancels the pending timeout.
        handler.removeMessages(MSG_TIMEOUT);
        // Any exception from the base dismiss is printed and swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface DismissListener {
        public void onDismissWithResult(LoadingDialog dialog, int result);
    }

    private class TimeoutHandler extends Handler {
        /**
         * The handler acts on a message only while this weak reference still holds the dialog.
         */
        private WeakReference<LoadingDialog> dialogRef = new WeakReference<LoadingDialog>(LoadingDialog.this);

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null || dialogRef.get() == null) {

            } else {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        LoadingDialog.this.dismissWithResult();
                        break;
                }
            }
        }
    }
}
