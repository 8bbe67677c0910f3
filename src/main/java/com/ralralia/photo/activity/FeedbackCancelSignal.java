package com.ralralia.photo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class FeedbackCancelSignal implements UpCancellationSignal {
    final RalraLiaFeedbackActivity activity;

    FeedbackCancelSignal(RalraLiaFeedbackActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean isCancelled() {
        // Each call also refreshes loadingDialog; cancellation follows activity.pending.
        this.activity.loadingDialog.update();
        return this.activity.pending;
    }
}
