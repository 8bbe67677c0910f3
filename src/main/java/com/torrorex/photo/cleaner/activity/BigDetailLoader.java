/*
 * Builds a blurred bitmap from the detail activity's grid layout and stores it on the activity.
 * Only when that bitmap is non-null does it replace the activity's processor with a new
 * SimilarDeleteTask and start it.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.task.SimilarDeleteTask;
import com.torrorex.photo.cleaner.util.FileScanner;

class BigDetailLoader implements Runnable {
    final CleanerBigDetailActivity activity;

    BigDetailLoader(CleanerBigDetailActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.blurBitmap = FileScanner.createBlurBitmap(activity.context, activity.layoutGridview);
        if (activity.blurBitmap != null) {
            // This runs before the field is reassigned, so releaseProcessor still sees the earlier
            // task.
            activity.releaseProcessor();

            activity.processor = new SimilarDeleteTask(activity.handler,
                    activity.context, activity.blurBitmap);
            activity.processor.start();
        }
    }
}
