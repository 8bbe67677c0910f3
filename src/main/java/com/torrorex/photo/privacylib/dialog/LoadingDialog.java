/*
 * Spinner dialog with one line of text: the given message, or the default loading string when none
 * is set. onCreate loads the layout, fills in the text and starts the frame animation in the image
 * view.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.StringUtils;

/**
 * Description:加载进度条
 */

public class LoadingDialog extends BaseDialog {

    private String message;
    private TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context, PrivacyLibResources.Style.MyDialog);
    }

    public LoadingDialog(Context context, String message) {
        super(context, PrivacyLibResources.Style.MyDialog);
        this.message = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout2.dialog_process3);

        messageView = findViewById(ResourceIds.Id.tv_process);

        // The resource string is used whenever StringUtils.isEmpty reports the message empty.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText(ResourceIds.Strings.txt_loading);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 combined with FLAG_DIM_BEHIND leaves the background undimmed.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final ImageView loadContentIV = findViewById(ResourceIds.Id.load_content_iv);
        // The layout's image must hold an AnimationDrawable, or this cast throws; start() begins
        // the spinning frames.
        AnimationDrawable spinner = (AnimationDrawable) loadContentIV.getDrawable();
        spinner.start();
    }
}
