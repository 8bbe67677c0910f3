/*
 * Shows a full-screen guide image once and records in shared preferences that it has been seen.
 * Callers use showIfFirstEnter, which shows the dialog only while the stored flag is still true.
 * Any dismissal goes through onDismiss and stores false, so later calls do nothing.
 */
package com.torrorex.photo.privacylib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrorex.photo.privacylib.PrivacyLibResources;

import java.util.Locale;

/**
 * @ClassName: PrivacyGuideDialog
 * @Description: 用户新手引导弹框
 */
public class PrivacyGuideDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private ImageView menuImage;
    private View guideView;
    private static final String PREFS_NAME = "is_first_enter_file_name_1";
    private static final String FIRST_ENTER_KEY = "is_first_enter_1";

    public PrivacyGuideDialog(Context context) {
        // The same style is used as the dialog theme here and as the window animation style below.
        super(context, PrivacyLibResources.Style.privacy_style_dialog_menu);
        Window win = getWindow();
        // Removing the decor padding and using MATCH_PARENT width and height lets the guide cover
        // the whole screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setWindowAnimations(PrivacyLibResources.Style.privacy_style_dialog_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PrivacyLibResources.Layout2.privacy_select_pic_dialog_layout);
        guideView = findViewById(PrivacyLibResources.Id.privacy_guide_base_view);
        menuImage = findViewById(PrivacyLibResources.Id.privacy_guide_menu_iv);
        guideView.setOnClickListener(this);
        // Registering itself here is what stores the flag. A later setOnDismissListener call from
        // outside would replace this listener, and the guide would keep reappearing.
        setOnDismissListener(this);
        // Only the language code is compared, so every Chinese locale gets the Chinese image and
        // all other locales get the English one.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            menuImage.setImageResource(PrivacyLibResources.Drawable.remaind_select_pic_guide);
        } else {
            menuImage.setImageResource(PrivacyLibResources.Drawable.remaind_select_pic_guide_en);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public void showIfFirstEnter() {
        SharedPreferences sp = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key counts as a first entry, so the guide shows on a fresh install.
        if (sp.getBoolean(FIRST_ENTER_KEY, true)) {
            show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setFirstEnter(false);
    }

    private void setFirstEnter(boolean isFirstEnter) {
        SharedPreferences sp = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so an
        // immediate showIfFirstEnter already reads false.
        sp.edit().putBoolean(FIRST_ENTER_KEY, isFirstEnter).apply();
    }
}
