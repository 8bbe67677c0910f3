/*
 * Play screen variant whose edit button records the click with MusicAlbumTracker and opens
 * AlbumEditActivity for the album shown by the inherited webHelper, passing its current image
 * index as the page extra.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Intent;

import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.ui.play.AlbumPlayActivity;
import com.torrorex.musicalbum.upload.MusicAlbumTracker;

public class AlbumEditPlayActivity extends AlbumPlayActivity {

    @Override
    protected void onEditClick() {
        AlbumTemplate album = webHelper.getAlbum();
        int pageIndex = webHelper.getImageIndex();

        MusicAlbumTracker.trackEditClick(this, album.id);
        Intent intent = new Intent(this, AlbumEditActivity.class);
        intent.putExtra("album", album);
        intent.putExtra("page", pageIndex);
        startActivity(intent);
    }

}
