/*
 * A loading dialog that shows an animated image with either the given message or a default loading
 * string. Its views are built in onCreate, so the message has to come through the constructor
 * before the dialog is first shown. The layout's image drawable is cast to AnimationDrawable and
 * started at creation.
 */
package com.ralralia.photo.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;

public class LoadingDialog extends Dialog {

    private ImageView loadingImage;
    private TextView tipView;
    /**
     * Stays null unless the message constructor is used. A null or empty message falls back to the
     * default loading text.
     */
    private String message = null;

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
        tipView = findViewById(ResourceIds.Id.tv_process);
        loadingImage = findViewById(ResourceIds.Id.load_content_iv);
        if (!TextUtils.isEmpty(message)) {
            tipView.setText(message);
        } else {
            tipView.setText(ResourceIds.Strings.txt_loading);
        }

        // Dimming is turned on with an amount of 0, so the window behind the dialog is not
        // darkened.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

}
