package com.ralralia.photo.app;

import android.os.Bundle;

/**
 * One page of a gallery screen (the album set, an album, the photo viewer), kept on the
 * StateManager's stack. The page shown on top is resumed; the others wait paused.
 */
public abstract class ActivityState {
    public AbstractGalleryActivity activity;
    protected Bundle data;
    /** The page's views, kept while a page over it shows its own. */
    android.view.View contentView;

    void initialize(AbstractGalleryActivity host, Bundle bundle) {
        activity = host;
        data = bundle == null ? new Bundle() : bundle;
    }

    protected abstract void onCreate(Bundle data);

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    /** True when the page handled the back key itself. */
    protected boolean onBackPressed() {
        return false;
    }
}
