/*
 * Spinner dialog whose text is replaced by percentages as work proceeds, and which closes itself
 * at 100. The OnCreatedListener fires once the views exist, and taps on the root view cancel the
 * dialog only when cancelable is true.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.privacylib.PrivacyLibResources;

public class ProgressDialog extends BaseDialog {
    View rootView;
    TextView messageView;
    OnCreatedListener callback;
    /**
     * The dialog's own flag, read by CancelClickListener and separate from Dialog.setCancelable.
     */
    boolean cancelable;
    int messageRes;

    public ProgressDialog(Context context, OnCreatedListener callback, boolean cancelable, int
            messageRes) {
        super(context, PrivacyLibResources.Style.MyDialog);
        this.callback = callback;
        this.cancelable = cancelable;
        this.messageRes = messageRes;
    }

    public ProgressDialog(Context context, OnCreatedListener callback, boolean cancelable) {
        this(context, callback, cancelable, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout2.dialog_process3);

        rootView = findViewById(PrivacyLibResources.Id.layout_root);
        messageView = findViewById(ResourceIds.Id.tv_process);
        // 0 means no message was given, so the default loading string is shown.
        messageView.setText(messageRes == 0 ? PrivacyLibResources.String.txt_loading : messageRes);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Called only after the views are bound, so setProgress calls made from it have a message
        // view to write to.
        if (callback != null) {
            callback.onCreated();
        }

        rootView.setOnClickListener(new CancelClickListener(this));
    }

    public void setProgress(int progress) {
        // Updates are dropped before attachment and after detachment. For example, 42 shows "42%",
        // and 100 shows "100%" and then dismisses.
        if (attached) {
            messageView.setText(progress + "%");

            if (progress == 100) {
                dismiss();
            }
        }
    }

    public void setProgressWithText(String text, int progress) {
        if (attached) {
            // Formats as text(progress%): "Copying" with 42 gives "Copying(42%)".
            messageView.setText(text + "(" + progress + "%)");

            if (progress == 100) {
                dismiss();
            }
        }

    }
}
