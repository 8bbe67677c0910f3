package com.torrorex.musicalbum.ui.edit;

import android.content.DialogInterface;

/**
 * Stops and cancels the share upload whenever the preview dialog closes.
 */
class PreviewDismissListener implements DialogInterface.OnDismissListener {
    final AlbumPreviewActivity activity;

    PreviewDismissListener(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.cancelShareTask();
    }
}
