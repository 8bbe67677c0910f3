package com.torrorex.wallpaperclient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.ui.activity.WallpaperSettingActivity;

/**
 * Asks what to do when wallpapers are to be loaded over mobile data while "Wi-Fi only" is on:
 * the left action leaves, the right one opens the wallpaper settings, where Wi-Fi only can be
 * turned off.
 */
public class NetworkSettingDialog extends Dialog implements View.OnClickListener {

    public interface ActionListener {
        void onLeftAction();

        void onRightAction();
    }

    private final ActionListener listener;

    public NetworkSettingDialog(Context context, ActionListener listener) {
        super(context, AppResources.StyleRes.wallpaper_MyDialog);
        this.listener = listener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.wallpaper_set_network_dialog);
        findViewById(AppResources.IdRes.dialog_left_operation_tv).setOnClickListener(this);
        findViewById(AppResources.IdRes.dialog_right_operation_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == AppResources.IdRes.dialog_left_operation_tv) {
            listener.onLeftAction();
        } else {
            getContext().startActivity(new Intent(getContext(), WallpaperSettingActivity.class));
            listener.onRightAction();
        }
    }
}
