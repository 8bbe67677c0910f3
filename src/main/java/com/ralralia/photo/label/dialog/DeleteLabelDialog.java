/*
 * Confirmation dialog for deleting a label. It shows a message built from the label, and tapping
 * either button closes it. Only the confirm button sets confirmed, so the caller reads that flag
 * after dismissal.
 */
package com.ralralia.photo.label.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;

/**
 * 用于删除Label提示，两个按钮取消和确定
 */
public class DeleteLabelDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;

    /**
     * Inserted into the content string format in onCreate; only the two-argument constructor with
     * a String sets it, so the theme constructors leave it null.
     */
    private String label;

    LinearLayout layoutRoot;

    View vLine;

    TextView tvCancel;

    TextView tvSure;

    TextView tvContent;

    /**
     * Starts false and is set true only by the confirm button; cancelling leaves it unchanged, so
     * callers check it once the dialog is dismissed.
     */
    public boolean confirmed;

    public DeleteLabelDialog(Context context, String label) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.label = label;
    }

    public DeleteLabelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public DeleteLabelDialog(Context context, int theme, int i) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_label);
        layoutRoot = findViewById(R.id.layout_root);
        vLine = findViewById(R.id.view_vertical_line);
        tvCancel = findViewById(R.id.tv_del_cancel_cancel);
        tvSure = findViewById(R.id.tv_del_label_sure);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(context.getString(R.string.dialog_del_lable_content, label));
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // Theme colours are applied only after the views have been looked up, because applyTheme
        // reads those fields.
        applyTheme();
    }

    private void applyTheme() {
        ThemeUtils.init(context);
        ThemeUtils.setDialogBackground(context, layoutRoot);
        ThemeUtils.setPrimaryTextColor(context, new TextView[]{tvContent});
        vLine.setBackgroundResource(ThemeUtils.getDividerBackground());
        ThemeUtils.setSecondaryTextColor(context, new TextView[]{tvCancel});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_del_cancel_cancel) {
            dismiss();
        } else if (id == R.id.tv_del_label_sure) {
            confirmed = true;
            dismiss();
        }
    }
}
