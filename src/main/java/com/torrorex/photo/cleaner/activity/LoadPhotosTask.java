/*
 * Builds a blurred bitmap of the activity's buddies layout, then replaces the activity's running
 * task with a SimilarDeleteTask that gets the handler, the context and that bitmap.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.task.SimilarDeleteTask;
import com.torrorex.photo.cleaner.util.FileScanner;

class LoadPhotosTask implements Runnable {

    final CleanerSimilarPhotoActivity activity;

    LoadPhotosTask(CleanerSimilarPhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.blurBitmap = FileScanner.createBlurBitmap(activity.context, activity.buddiesLayout);
        // A null bitmap returns before stopActor, so the current task keeps running and nothing
        // new starts.
        if(null == activity.blurBitmap)return;
        // Any running task is stopped before the new one starts.
        activity.stopActor();
        activity.actor = new SimilarDeleteTask(activity.handler, activity.context, activity.blurBitmap);
        activity.actor.start();
    }
}
