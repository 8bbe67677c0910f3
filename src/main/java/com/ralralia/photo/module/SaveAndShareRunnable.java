/*
 * Finishes a save for BaseEditActivity: it uploads and marks the BitmapHistory clean, shows a
 * saved toast and opens ShareActivity with the image path. It then clears the activity's saving
 * flag and dismisses its loading dialog, so it must run on the main thread.
 */
package com.ralralia.photo.module;

import android.content.Intent;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.ui.ShareActivity;
import com.torrorex.photo.editor.util.ToastUtil;

    class SaveAndShareRunnable implements Runnable {
        final BaseEditActivity activity;
        final String imagePath;

        SaveAndShareRunnable(BaseEditActivity activity, String imagePath) {
            this.activity = activity;
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            // History is marked unchanged only after uploadAll returns.
            BitmapHistory.getInstance().uploadAll(activity.context);
            BitmapHistory.getInstance().setChanged(false);
            ToastUtil.showToast(activity.context, activity.getString(AppResources.StringResources.edit_picture_saved));
            Intent shareIntent = new Intent(activity.context, ShareActivity.class);
            shareIntent.putExtra(ShareActivity.EXTRA_URL_SHARE_IMAGE, imagePath);
            activity.startActivity(shareIntent);
            activity.saving = false;
            activity.loadingDialog.dismiss();
        }
    }
