/*
 * Shows an upgrade notice whose text comes from the constructor. The theme defaults to MyDialog
 * unless one is passed in.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.StringUtils;

/**
 * @ClassName: UpgradeDialog
 * @Description: 升级弹框
 */
public class UpgradeDialog extends BaseDialog {
    private TextView contentView;
    private String content;

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    public UpgradeDialog(Context context) {
        super(context, PrivacyLibResources.Style.MyDialog);
    }

    public UpgradeDialog(Context context, String content) {
        super(context, PrivacyLibResources.Style.MyDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PrivacyLibResources.Layout2.dialog_upgrade);
        contentView = findViewById(PrivacyLibResources.Id.load_content_tv);
        // When StringUtils reports the content empty, the text defined in the layout stays.
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dim flag is on but the dim amount is zero, so the area behind the dialog is not
        // darkened.
        params.dimAmount = 0;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
