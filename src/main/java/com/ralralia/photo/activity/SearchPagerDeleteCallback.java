/*
 * Once a delete completes, removes the photo captured at creation from the search pager activity.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.privacylib.listener.CompletionListener;
import com.torrorex.photo.privacylib.model.MediaItem;

class SearchPagerDeleteCallback implements CompletionListener {
    final SearchPagerActivity activity;
    final MediaItem photo;

    SearchPagerDeleteCallback(SearchPagerActivity activity, MediaItem photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void onFinished() {
        // Runs only from onFinished, so the pager keeps the photo until then.
        activity.removePhoto(photo);
    }
}
