/*
 * Drives MusicService from the UI. openPath starts the service with a file path, and play, pause,
 * stop, replay and destroy are sent as broadcast actions through the application, which is held
 * weakly. The playing flag records the last command sent, not the player's actual state.
 */
package com.torrorex.musicalbum.ui.play;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torrorex.musicalbum.ui.play.actions.MusicActions;

import java.lang.ref.WeakReference;

public class MusicController {

    private WeakReference<Application> appRef;
    private String currentPath;
    private boolean playing;
    private long lastTimestamp;

    public MusicController(Application application) {
        appRef = new WeakReference<Application>(application);
        playing = false;
    }

    /**
     * Every broadcast carries "key" set to the send time, which is also kept in lastTimestamp. The
     * optional extra is added only when both its name and its value are non-null.
     */
    private void sendActionWithExtra(String action, String extra, String value) {
        lastTimestamp = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setAction(action);
        if (extra != null && value != null) {
            intent.putExtra(extra, value);
        }
        intent.putExtra("key", lastTimestamp);
        // After release appRef is null, so later commands are dropped without error.
        if (appRef != null) {
            Context context = appRef.get();
            if (context != null) {
                context.sendBroadcast(intent);
            }
        }
    }

    private void sendAction(String action) {
        sendActionWithExtra(action, null, null);
    }

    public void openPath(Activity activity, String path) {
        // Opening a path clears playing. The service prepares the track but does not start it
        // until play or resume.
        playing = false;
        currentPath = path;
        startMusicService(activity, currentPath);
    }

    private void startMusicService(Activity activity, String path) {
        // When the activity is missing or finishing, no service start happens, but currentPath has
        // already been updated.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Intent intent = new Intent(activity, MusicService.class);
            intent.putExtra("path", path);
            activity.startService(intent);
        } catch (Exception | Error ignored) {
        }
    }

    public void play() {
        playing = true;
        sendAction(MusicActions.ACTION_PLAY);
    }

    public void stop() {
        playing = false;
        sendAction(MusicActions.ACTION_STOP);
    }

    public void pause() {
        playing = false;
        sendAction(MusicActions.ACTION_PAUSE);
    }

    public void destroy() {
        sendAction(MusicActions.ACTION_DESTROY);
        release();
    }

    public void release() {
        // stop runs before the reference is cleared, so the stop broadcast can still be sent.
        stop();
        if (appRef != null) {
            appRef.clear();
        }
        appRef = null;
        playing = false;
        currentPath = null;
    }


    public void resume(Activity activity) {
        // With no path, resume only marks the controller as not playing and sends nothing.
        if (currentPath != null) {
            openPath(activity,currentPath);
            playing = true;
            sendAction(MusicActions.ACTION_RE_PLAY);
        } else {
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPath() {
        return currentPath;
    }
}
