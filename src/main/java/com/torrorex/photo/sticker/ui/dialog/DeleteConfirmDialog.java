/*
 * Full-screen confirmation dialog for a delete action. The constructor sizes the window to fill
 * the screen and applies the menu style's animation. onCreate inflates the layout, wires the three
 * clickable views to this dialog, sets the title and button texts, then themes them. Tapping
 * cancel or the backdrop only closes it; tapping confirm closes it and then notifies the
 * ConfirmListener, if one was given.
 */
package com.torrorex.photo.sticker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.flags.theme.ThemeUtils;

public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private TextView titleText, cancelButton, confirmButton;
    private ConfirmListener listener;
    private Context context;

    public interface ConfirmListener {
        void onConfirmed();
    }

    public DeleteConfirmDialog(Context context, ConfirmListener listener) {
        super(context, DecorateResources.ThemeStyles.decorate_style_dialog_menu);
        this.listener = listener;

        this.context = context;
        Window window = getWindow();
        // Zeroing the decor padding together with MATCH_PARENT on both axes makes the dialog cover
        // the whole window rather than a padded box.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
        window.setWindowAnimations(DecorateResources.ThemeStyles.decorate_style_dialog_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DecorateResources.LayoutResources.decorate_ask_delete_layout);
        contentView = findViewById(DecorateResources.ViewIdResources.content_layout);
        titleText = findViewById(DecorateResources.ViewIdResources.ask_title_tv);
        cancelButton = findViewById(DecorateResources.ViewIdResources.left_operation_tv);
        confirmButton = findViewById(DecorateResources.ViewIdResources.right_operation_tv);
        // This lookup replaces the content_layout view held in contentView, so the listener set
        // below goes on the delete base view, whose clicks onClick handles as a dismiss.
        contentView = findViewById(DecorateResources.ViewIdResources.decorate_delete_base_view);
        
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentView.setOnClickListener(this);

        titleText.setText(DecorateResources.StringResources.decorate_delete_title);
        cancelButton.setText(DecorateResources.StringResources.decorate_cancel);
        confirmButton.setText(DecorateResources.StringResources.decorate_sure);

        applyFonts();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == DecorateResources.ViewIdResources.decorate_delete_base_view) {
            //--------------------------其实都是关闭
            dismiss();

        } else if (id == DecorateResources.ViewIdResources.left_operation_tv) {
            dismiss();
        } else if (id == DecorateResources.ViewIdResources.right_operation_tv) {
            onConfirm();
        }
    }

    private void onConfirm() {
        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closed; with a null listener, confirm acts like cancel.
        dismiss();
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    private void applyFonts() {
        ThemeUtils.applyTextTheme(context, titleText);
        ThemeUtils.applyTextTheme(context, cancelButton);
        ThemeUtils.applyTextTheme(context, confirmButton);

        // Only the title gets the text style and only the cancel button gets the button style; the
        // confirm button receives just the shared text theme.
        ThemeUtils.applyTextStyle(context, new TextView[]{titleText});
        ThemeUtils.applyButtonStyle(context, new TextView[]{cancelButton});
    }
}
