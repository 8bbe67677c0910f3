/*
 * Stores per-album strings in the app's default SharedPreferences, with one key per album id
 * formed from a fixed prefix. The three kinds are the music chosen for a template, the music
 * chosen for a saved work, and an album name. Each save writes through apply, so the write is
 * asynchronous, and each getter returns null when nothing was stored under its key.
 */
package com.torrorex.musicalbum.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AlbumPrefs {

    /**
     * Keys are the prefix plus the id. For example, id 12 gives Music_12 for a template's music
     * and Music_MY_12 for a saved work's music, keeping the two apart by the MY_ part.
     */
    private static final String PREFIX_MUSIC = "Music_";
    private static final String PREFIX_MUSIC_MY = "Music_MY_";
    private static final String PREFIX_ALBUM_NAME = "album_name_";


    public static void saveMusic(Context context, String id, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFIX_MUSIC + id, value);
        editor.apply();
    }

    public static String getMusic(Context context, String id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREFIX_MUSIC + id, null);
    }

    public static void saveMyMusic(Context context, String id, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFIX_MUSIC_MY + id, value);
        editor.apply();
    }

    public static String getMyMusic(Context context, String id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREFIX_MUSIC_MY + id, null);
    }

    public static void saveAlbumName(Context context, String id, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFIX_ALBUM_NAME + id, value);
        editor.apply();
    }

    public static String getAlbumName(Context context, String id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREFIX_ALBUM_NAME + id, null);
    }
}
