/*
 * Upload cancellation signal that reports cancelled for as long as the feedback activity's pending
 * flag is true.
 */
package com.ralralia.photo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class FeedbackCancelFlag implements UpCancellationSignal {
    final RalraLiaFeedbackActivity activity;

    FeedbackCancelFlag(RalraLiaFeedbackActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean isCancelled() {
        return this.activity.pending;
    }
}
