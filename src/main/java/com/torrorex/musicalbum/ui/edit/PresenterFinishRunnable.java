/*
 * Reports a failed music request to the presenter's listener on the UI thread, unless the activity
 * is finishing.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

class PresenterFinishRunnable implements Runnable {
    final Activity activity;
    final AlbumPresenter presenter;

    PresenterFinishRunnable(AlbumPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(presenter.listener != null && !activity.isFinishing()) {
            presenter.listener.onLoadFailed();
        }
    }
}
