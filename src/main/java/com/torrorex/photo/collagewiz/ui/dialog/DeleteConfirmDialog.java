/*
 * Confirmation dialog for a delete action: it shows a title with cancel and confirm buttons over a
 * full-screen layout. Tapping the base view or the cancel button only closes it, while the confirm
 * button closes it and then calls the ConfirmListener given at construction. Texts and fonts are
 * set in onCreate after the views are looked up, so the view fields stay null until the dialog is
 * first created.
 */
package com.torrorex.photo.collagewiz.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

/**
 * 删除确认框
 */
public class DeleteConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView, leftButton, rightButton;

    private ConfirmListener listener;
    private View baseView;

    public DeleteConfirmDialog(Context context, ConfirmListener listener) {
        super(context, AppResourceIds.StyleIds.MyDialog);
        this.listener = listener;
        // The window is sized here, before onCreate, so the layout, including the base view that
        // dismisses on tap, fills the whole screen with no decor padding.
        final Window window = getWindow();
        // set bg window
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.collage_ask_delete_layout);
        titleView = findViewById(AppResourceIds.ViewIds.collage_ask_title_tv);
        leftButton = findViewById(AppResourceIds.ViewIds.collage_left_operation_tv);
        rightButton = findViewById(AppResourceIds.ViewIds.collage_right_operation_tv);
        baseView = findViewById(AppResourceIds.ViewIds.collage_delete_base_view);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        baseView.setOnClickListener(this);
        titleView.setText(AppResourceIds.StringIds.collage_delete_title);
        leftButton.setText(AppResourceIds.StringIds.collage_cancel);
        rightButton.setText(AppResourceIds.StringIds.collage_sure);
        applyFontStyles();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The base view and the left button both just dismiss; only the right button reaches
        // onConfirm.
        if (id == AppResourceIds.ViewIds.collage_delete_base_view) {
            dismiss();
        } else if (id == AppResourceIds.ViewIds.collage_left_operation_tv) {
            dismiss();
            // 取消
        } else if (id == AppResourceIds.ViewIds.collage_right_operation_tv) {
            onConfirm();
        }
    }

    private void onConfirm() {
        // Dismissing before the callback means the listener runs with the dialog already closing,
        // and a null listener simply closes it.
        this.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        public void onConfirm();
    }

    private void applyFontStyles() {
        ThemeUtils.applyFont(context, titleView);
        ThemeUtils.applyFont(context, leftButton);
        ThemeUtils.applyFont(context, rightButton);
        // The title gets the bold font after the regular one, so bold is the style it ends with.
        ThemeUtils.applyBoldFonts(context, titleView);
        ThemeUtils.applyFont(context, leftButton);
    }

}
