/*
 * Loads the user's saved album templates. loadAlbums starts an AlbumLoadThread, which calls
 * scanAlbums in the background and delivers the list to the callback on the UI thread.
 */
package com.torrorex.musicalbum.ui.my;

import android.app.Activity;
import android.content.Context;

import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.template.TempletLoader;
import com.torrorex.musicalbum.template.TempletStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AlbumLoader {

    public interface AlbumLoadCallback {
        void onAlbumsLoaded(List<AlbumTemplate> albums);
    }

    public AlbumLoader() {
    }

    public void loadAlbums(Activity context, AlbumLoadCallback listener) {
        AlbumLoadThread thread = new AlbumLoadThread(this, context, listener);
        thread.start();
    }

    /**
     * Returns an empty list, not null, when no names are stored. A template that loads as null, or
     * fails with a JSON or IO error, is skipped after its stack trace is printed, so one bad album
     * does not stop the rest.
     */
    final List<AlbumTemplate> scanAlbums(Context context) {
        List<String> albumNames = TempletStorage.listMyAlbums(context);
        List<AlbumTemplate> list = new ArrayList<AlbumTemplate>();
        if (albumNames != null) {
            for (String id : albumNames) {
                try {
                    AlbumTemplate album = TempletLoader.loadMyTemplet(context, id);
                    if (album != null) {
                        list.add(album);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }



}
