/*
 * When the dialog closes, shows the shuffle dialog's selectedText in the activity's shuffle time
 * label, so the label follows the last choice.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.content.DialogInterface;

class ManagerDismissListener implements DialogInterface.OnDismissListener {
    ManagerDismissListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }
    final WallpaperManagerActivity activity;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.shuffleTimeText.setText(activity.shuffleDialog.selectedText);
    }
}
