/*
 * Shows a themed share sheet with three choices and reports the user's pick to an
 * OnShareOptionListener as a ShareOptions code. onCreate inflates the layout, finds the views,
 * wires this dialog as their click listener and only then applies the theme, because applyTheme
 * reads the layout fields it just filled. Choosing an item does not close the dialog itself. Only
 * a tap on the main layout calls dismiss, which also fires the dismiss listener passed to the
 * constructor.
 */
package com.torrorex.photo.editor.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.dialog.BaseDialog;
import com.torrorex.photo.flags.theme.ThemeUtils;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private OnShareOptionListener listener;
    private Context context;
    private DialogInterface.OnDismissListener dismissListener;
    ListView listView;
    LinearLayout layoutRoot;
    LinearLayout layoutMain;
    RelativeLayout layoutBottom;

    public ShareDialog(Context context, OnShareOptionListener listener, DialogInterface.OnDismissListener dismissListener) {
        super(context, AppResources.StyleResources.MyDialogWithAnim);
        this.listener = listener;
        this.context = context;
        this.dismissListener = dismissListener;
        // Registered here so the caller's listener runs on every dismiss, including the one
        // triggered by tapping the main layout.
        setOnDismissListener(dismissListener);
    }

    public interface OnShareOptionListener {
        /**
         * Receives TARGET_SYSTEM, TARGET_FRIEND or TARGET_TIMELINE from ShareOptions.
         */
        void onShareOptionSelected(int which);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResources.public_edit_share);

        layoutRoot = findViewById(AppResources.IdResources.layout_root);
        layoutMain = findViewById(AppResources.IdResources.layout_main);
        layoutBottom = findViewById(AppResources.IdResources.layout_bottom);
        // Taps on the main layout close the dialog, while the three items report a choice.
        layoutMain.setOnClickListener(this);
        findViewById(AppResources.IdResources.item_1).setOnClickListener(this);
        findViewById(AppResources.IdResources.item_2).setOnClickListener(this);
        findViewById(AppResources.IdResources.item_3).setOnClickListener(this);
        // Must run after the findViewById calls above, since it themes layoutRoot and
        // layoutBottom.
        applyTheme();
    }

    /**
     * item_1, item_2 and item_3 map to TARGET_FRIEND, TARGET_TIMELINE and TARGET_SYSTEM, that is 1, 2
     * and 0. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdResources.layout_main) {
            // Dismissing also calls the dismissListener registered in the constructor.
            dismiss();
        } else if (id == AppResources.IdResources.item_1) {
            // A null listener makes the item tap do nothing, and the dialog stays open.
            if (null != listener) {
                listener.onShareOptionSelected(ShareOptions.TARGET_FRIEND);
            }
        } else if (id == AppResources.IdResources.item_2) {
            if (null != listener) {
                listener.onShareOptionSelected(ShareOptions.TARGET_TIMELINE);
            }
        } else if (id == AppResources.IdResources.item_3) {
            if (null != listener) {
                listener.onShareOptionSelected(ShareOptions.TARGET_SYSTEM);
            }
        }
    }

    private void applyTheme() {
        // The theme is loaded first so that the background calls and isDarkTheme see the current
        // setting.
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyBackground(context, new View[]{layoutRoot});
        ThemeUtils.applyBackground(context, new View[]{layoutBottom});
        // The dark theme uses the share_more_h icon and the light theme uses share_more_b.
        if (ThemeUtils.isDarkTheme()) {
            ((ImageView) findViewById(AppResources.IdResources.share_more)).setImageResource(AppResources.DrawableResources.share_more_h);
        } else {
            ((ImageView) findViewById(AppResources.IdResources.share_more)).setImageResource(AppResources.DrawableResources.share_more_b);
        }
    }

}
