/*
 * Background service that owns one looping MediaPlayer. A file path arrives with each start
 * intent, and onStart resets and prepares the player on it without starting it. Playback commands
 * arrive as broadcasts whose actions come from MusicActions, on a receiver registered in onCreate.
 * onDestroy releases the player. onBind returns null, so clients start the service and cannot bind
 * to it.
 */
package com.torrorex.musicalbum.ui.play;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.torrorex.musicalbum.ui.play.actions.MusicActions;

import java.io.IOException;

public class MusicService extends Service {

    private MediaPlayer player;
    private String currentPath;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("albumdev", "BroadcastReceiver " + action);
            // "destroy_music" stops playback and the service, whose onDestroy releases the player.
            switch (action) {
                case MusicActions.ACTION_PLAY:
                    play();
                    break;
                case MusicActions.ACTION_RE_PLAY:
                    replay();
                    break;
                case MusicActions.ACTION_PAUSE:
                    pause();
                    break;
                case MusicActions.ACTION_STOP:
                    stop();
                    break;
                case MusicActions.ACTION_DESTROY:
                    stop();
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // The stream type is set here and again in startPlayback, because reset clears it.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        registerReceivers();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        // Runs for every startService call, so each openPath from the controller prepares the
        // track again. Any exception, including one from a missing intent, is logged.
        super.onStart(intent, startId);
        try {
            String path = intent.getStringExtra("path");
            // A null or empty path is ignored, and the player keeps its previous source.
            if (path != null && !"".equals(path)) {
                startPlayback(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerReceivers() {
        try {
            // One receiver is registered five times, one filter per action. Each matching
            // broadcast reaches onReceive.
            registerReceiver(receiver, new IntentFilter(MusicActions.ACTION_PLAY));
            registerReceiver(receiver, new IntentFilter(MusicActions.ACTION_RE_PLAY));
            registerReceiver(receiver, new IntentFilter(MusicActions.ACTION_PAUSE));
            registerReceiver(receiver, new IntentFilter(MusicActions.ACTION_STOP));
            registerReceiver(receiver, new IntentFilter(MusicActions.ACTION_DESTROY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback(String path) {
        currentPath = path;
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            // reset returns the player to idle so a new source can be set even while it plays.
            // prepare is synchronous, so the player is ready before this method returns. On
            // failure the error is logged and the player stays unprepared.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(true);
            player.setDataSource(currentPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void play() {
        // After stop or a failed prepare, start throws. The exception is caught and logged, so
        // playback resumes only after startPlayback prepares the track again.
        if (player != null && !player.isPlaying()) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    final void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    final void pause() {
        // Only a playing player is paused. A paused player can continue through play or replay
        // without being prepared again.
        if (player != null && player.isPlaying()) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the player makes later commands no-ops through their null checks, while
            // startPlayback would create a new one.
            player = null;
            currentPath = null;
        }
    }


    final void replay() {
        // Needs a path set by an earlier startPlayback. seekTo(0) restarts the track from the
        // beginning instead of where it paused.
        if (player != null && currentPath != null) {
            try {
                player.seekTo(0);
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
