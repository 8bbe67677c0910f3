/*
 * One-time guide overlay shown full-screen. tryShow displays it only while DownloadFlags reports a
 * first entry, and any dismissal clears that flag, so it is offered once. onCreate picks a Chinese
 * or English guide image from the default locale and routes taps: the image opens MediaActivity
 * and closes the dialog, while the backdrop just closes it.
 */
package com.torrorex.photo.sticker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.torrorex.photo.sticker.util.DownloadFlags;

import java.util.Locale;

public class GuideDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private static final String SP_FILE_NAME = "is_first_enter_sp_file_name";
    private static final String KEY_IS_FIRST_ENTER = "is_first_enter";
    private View guideView;
    private ImageView guideImage;

    public GuideDialog(Context context) {
        super(context, DecorateResources.ThemeStyles.decorate_style_dialog_menu);
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the dialog fill the window
        // instead of a padded box.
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
        setContentView(DecorateResources.LayoutResources.decorate_res_guide_layout);
        guideImage = findViewById(DecorateResources.ViewIdResources.decorate_guide_menu_iv);
        guideView = findViewById(DecorateResources.ViewIdResources.decorate_guide_base_view);
        guideView.setOnClickListener(this);
        guideImage.setOnClickListener(this);
        setOnDismissListener(this);

        // The comparison is on language only, so every Chinese-language locale, whatever its
        // region, gets the Chinese image; all other languages get the English one.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            guideImage.setImageResource(DecorateResources.DrawableImages.remaind_use_res_guide);
        } else {
            guideImage.setImageResource(DecorateResources.DrawableImages.remaind_use_res_guide_en);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == DecorateResources.ViewIdResources.decorate_guide_menu_iv) {
            // The activity is started before dismiss, so the guide closes while the media screen
            // opens.
            openPrivacyMedia();
            dismiss();
        } else if (view.getId() == DecorateResources.ViewIdResources.decorate_guide_base_view){
            dismiss();
        }
    }

    private void openPrivacyMedia() {
        Intent intent = new Intent(getContext(), MediaActivity.class);
        intent.putExtra("privacy_type", 5);
        getContext().startActivity(intent);
    }

    /**
     * Returns true only when the dialog was actually shown, letting the caller know whether the
     * guide took this entry.
     */
    public boolean tryShow() {
        if (DownloadFlags.isFirstEnter()) {
            show();
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including back presses and both click paths, so tryShow will
        // not show the guide again while the flag stays false.
        DownloadFlags.setFirstEnter(false);
    }
}
