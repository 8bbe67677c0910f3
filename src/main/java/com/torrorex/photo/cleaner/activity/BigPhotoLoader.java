/*
 * Builds a blurred bitmap from the activity's buddies layout. If one is produced, it stops the
 * current actor, replaces it with a new SimilarDeleteTask on the activity's handler and starts it.
 * A null bitmap leaves the actor untouched.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.task.SimilarDeleteTask;
import com.torrorex.photo.cleaner.util.FileScanner;

class BigPhotoLoader implements Runnable {
    final CleanerBigPhotoActivity activity;

    BigPhotoLoader(CleanerBigPhotoActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.blurBitmap = FileScanner.createBlurBitmap(activity.context, activity.listBuddiesLayout);
        if (activity.blurBitmap != null) {
            activity.stopActor();
            activity.actor = new SimilarDeleteTask(activity.handler, activity.context, activity.blurBitmap);
            activity.actor.start();
        }
    }
}
