/*
 * Defines five string constants whose values name music actions: play, replay, pause, stop and
 * destroy.
 */
package com.torrorex.musicalbum.ui.play.actions;

public class MusicActions {
    public static final String ACTION_PLAY = "play_music";
    public static final String ACTION_RE_PLAY = "re_play_music";
    public static final String ACTION_PAUSE = "pause_music";
    public static final String ACTION_STOP = "stop_music";
    public static final String ACTION_DESTROY = "destroy_music";
}
