/*
 * Loading dialog that shows either a fixed text or a live percentage, and closes itself at 100.
 * onCreate builds the view, calls the ready listener, and then lets taps on the root cancel the
 * dialog if it is cancelable. setProgress changes the label only while the dialog is attached, so
 * values sent before it is shown or after it is dismissed are dropped.
 */
package com.torrorex.photo.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;

public class ProgressDialog extends BaseDialog {

    View rootView;

    TextView progressText;

    ReadyListener readyListener;

    boolean cancelable;

    int textRes;

    public ProgressDialog(Context context, ReadyListener readyListener,
                          boolean cancelable, int textRes) {
        super(context, ResourceIds.Style.MyDialog);
        this.readyListener = readyListener;
        this.cancelable = cancelable;
        this.textRes = textRes;
    }

    public ProgressDialog(Context context, ReadyListener readyListener,
                          boolean cancelable) {
        // A textRes of 0 shows the default loading string.
        this(context, readyListener, cancelable, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout2.dialog_process3);
        rootView = findViewById(ResourceIds.Id.layout_root);
        progressText = findViewById(ResourceIds.Id.tv_process);
        progressText
                .setText(textRes == 0 ? ResourceIds.Strings.txt_loading : textRes);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Called after the text view exists, so the listener may start work that calls
        // setProgress. Those calls take effect only once the dialog is attached.
        if (readyListener != null) {
            readyListener.onReady();
        }
        rootView.setOnClickListener(new CancelClickListener(this));
        ImageView animation
                = findViewById(ResourceIds.Id.load_content_iv);
        AnimationDrawable animationDrawable
                = (AnimationDrawable) animation.getDrawable();
        animationDrawable.start();
    }

    public void setProgress(int progress) {
        if (attached) {
            progressText.setText(progress + "%");
            // Only exactly 100 dismisses the dialog; larger values leave it open.
            if (progress == 100) {
                dismiss();
            }
        }
    }

    /**
     * For example, setProgress("Step", 40) shows "Step(40%)". A progress of 100 also dismisses the
     * dialog here.
     */
    public void setProgress(String label, int progress) {
        if (attached) {
            progressText.setText(label + "(" + progress + "%)");
            if (progress == 100) {
                dismiss();
            }
        }
    }
}
