/*
 * Click handler that hands the activity's non-empty slimmedPhotos list to the shared
 * CleanerDataHolder and opens CleanerPreviewActivity with a "from" extra of 1. A null or empty
 * list makes the click do nothing.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.cleaner.cache.CleanerDataHolder;

/**
 * 预览照片
 */
class BigPhotoPreviewListener implements View.OnClickListener {
    final CleanerBigPhotoActivity activity;

    BigPhotoPreviewListener(CleanerBigPhotoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.slimmedPhotos != null && !activity.slimmedPhotos.isEmpty()) {
            CleanerDataHolder.getInstance().setItems(activity.slimmedPhotos);

            // The list travels through the holder, which is filled before startActivity; the
            // intent carries only the extra.
            Intent intent = new Intent(activity.context, CleanerPreviewActivity.class);
            intent.putExtra("from", 1);
            activity.startActivity(intent);
        }
    }
}
