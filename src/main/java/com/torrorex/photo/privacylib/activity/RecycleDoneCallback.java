/*
 * Completion listener that empties the recycle bin through RecycleActivity.clearBin once the
 * operation it is attached to reports it has finished.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.CompletionListener;

class RecycleDoneCallback implements CompletionListener {
    final RecycleActivity recycleActivity;

    RecycleDoneCallback(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onFinished() {
        this.recycleActivity.clearBin();
    }
}
