/*
 * Loads an album template off the UI thread. It copies the template into the user's area, parses
 * that copy and stores it on the manager. It then posts AlbumLoadCallback to the UI thread.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.template.TempletLoader;
import com.torrorex.musicalbum.template.TempletStorage;

import java.io.IOException;

import org.json.JSONException;

class AlbumLoadThread extends Thread {
    final GridCacheManager owner;
    final String albumId;
    final Activity activity;

    AlbumLoadThread(GridCacheManager owner, Activity activity, String albumId) {
        this.owner = owner;
        this.activity = activity;
        this.albumId = albumId;
    }

    @Override
    public void run()
    {
        // The template is copied before it is loaded by the same id.
        TempletStorage.copyTempletToMy(activity, albumId);
        AlbumTemplate album = null;
        try {
            album = TempletLoader.loadMyTemplet(activity, albumId);
            owner.album = album;
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse or read failure it returns without posting, so the ready listener is
            // never called and the manager's album is not set.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if(activity != null) {
            activity.runOnUiThread(new AlbumLoadCallback(this));
        }
    }
}
