/*
 * Upload cancellation signal with the same check as FeedbackCancelFlag, bound to the feedback
 * activity given at construction.
 */
package com.ralralia.photo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class FeedbackCancelSignal implements UpCancellationSignal {
    final RalraLiaFeedbackActivity activity;

    FeedbackCancelSignal(RalraLiaFeedbackActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean isCancelled() {
        // Cancellation follows activity.pending.
        return this.activity.pending;
    }
}
