/*
 * Hands the music list from a successful request to the presenter's listener on the UI thread.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

import com.torrorex.musicalbum.network.AlbumMusicResult;
import com.torrorex.musicalbum.model.MusicItem;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.List;

class PresenterResultRunnable implements Runnable {
    final AlbumPresenter presenter;
    final BaseResult result;
    final Activity activity;

    PresenterResultRunnable(AlbumPresenter presenter, BaseResult result, Activity activity) {
        this.presenter = presenter;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Results of any other type are ignored, and so are results that arrive while the activity
        // is finishing.
        if (presenter.listener != null && this.result instanceof AlbumMusicResult) {
            if(activity.isFinishing()) {
                return;
            }
            List<MusicItem> items = ((AlbumMusicResult) this.result).musics;
            presenter.listener.onItemsLoaded(items);
        }
    }
}
