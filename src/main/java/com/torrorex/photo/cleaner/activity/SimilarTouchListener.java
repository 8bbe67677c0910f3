/*
 * Passes every touch on the view to the activity's gesture detector and returns its result, so
 * events the detector does not consume fall through to the view.
 */
package com.torrorex.photo.cleaner.activity;

import android.view.MotionEvent;
import android.view.View;

class SimilarTouchListener implements View.OnTouchListener {
    final CleanerSimilarDetailActivity activity;

    SimilarTouchListener(CleanerSimilarDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
