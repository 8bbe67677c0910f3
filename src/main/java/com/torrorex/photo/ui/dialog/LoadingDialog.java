/*
 * Shows an animated loading dialog with a message. It uses the same layout as ProgressDialog but
 * has no progress updates and no ready callback. A null or empty message shows the default loading
 * text.
 */
package com.torrorex.photo.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;

public class LoadingDialog extends BaseDialog {
    private TextView messageView;
    private String message;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context, ResourceIds.Style.MyDialog);
    }

    public LoadingDialog(Context context, String message) {
        super(context, ResourceIds.Style.MyDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout2.dialog_process3);
        messageView = findViewById(ResourceIds.Id.tv_process);
        if (message != null && !message.isEmpty()) {
            messageView.setText(message);
        } else {
            messageView.setText(ResourceIds.Strings.txt_loading);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of zero, together with FLAG_DIM_BEHIND, keeps the dim flag set but leaves
        // the background undarkened.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView animation
                = findViewById(ResourceIds.Id.load_content_iv);
        // The image's drawable must be an AnimationDrawable, or the cast throws. The animation
        // starts as soon as the dialog is created.
        AnimationDrawable animationDrawable
                = (AnimationDrawable) animation.getDrawable();
        animationDrawable.start();
    }
}
