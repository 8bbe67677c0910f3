/*
 * Plays one music track at a time and fetches an album's music list over HTTP. The playing flag
 * and current path record the last call made here, not what the player reports. requestAlbum sends
 * the request, and the client answers through onFailure or onResponse. Each of these posts a
 * runnable to the UI thread, which calls the listener.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.content.Context;

import com.torrorex.musicalbum.network.AlbumMusicRequest;
import com.torrorex.musicalbum.model.MusicItem;
import com.torrorex.musicalbum.ui.play.MusicController;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumPresenter implements ApiClient.ResponseListener {

    private final ApiClient httpClient;
    AlbumPresenterListener listener;
    /**
     * Held weakly, so a callback that arrives after the activity is collected is dropped.
     */
    private WeakReference<Activity> activityRef;

    private boolean playing;
    private String currentPath;
    private MusicController player;

    public boolean isPlaying() {
        return playing;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public AlbumPresenter(Activity context, AlbumPresenterListener listener) {
        this.activityRef = new WeakReference(context);
        this.listener = listener;
        httpClient = new ApiClient();
        httpClient.setListener(this);
        // The player gets the application context, so it does not hold the activity.
        player = new MusicController(context.getApplication());
    }

    //====================================================//
    // 播放
    //====================================================//
    public void startPlay(Activity context, String path) {
        // The path is opened before play is called. resumePlay skips the open and continues the
        // current track.
        playing = true;
        currentPath = path;
        this.player.openPath(context, path);
        this.player.play();
    }

    public void resumePlay() {
        playing = true;
        this.player.play();
    }

    public void pausePlay() {
        playing = false;
        this.player.pause();
    }

    public void stopPlay() {
        playing = false;
        // Stopping clears the path, so getCurrentPath returns null until the next startPlay.
        currentPath = null;
        this.player.stop();
    }

    //====================================================//
    // 异步请求
    //====================================================//
    public interface AlbumPresenterListener {
        public void onItemsLoaded(List<MusicItem> items);
        public void onLoadFailed();
    }

    /**
     * The response comes back through onFailure or onResponse on this object.
     */
    public void requestAlbum(Context context, String albumId) {
        AlbumMusicRequest request = new AlbumMusicRequest(context, albumId);
        this.httpClient.sendJson(request);
    }

    @Override
    public void onFailure(int id) {
        // Either callback posts to the UI thread only while the activity can still be reached.
        Activity activity = activityRef.get();
        if(activity != null) {
            activity.runOnUiThread(new PresenterFinishRunnable(this, activity));
        }
    }

    @Override
    public void onResponse(int id, BaseResult result) {
        Activity activity = activityRef.get();
        if(activity != null) {
            activity.runOnUiThread(new PresenterResultRunnable(this, result, activity));
        }
    }
}
