package com.ralralia.photo.app;

import android.os.Bundle;

import com.ralralia.photo.albumset.AlbumSetPage;
import com.ralralia.photo.util.RateDialog;

/**
 * The home: hosts the album set, which Splash hands off to; an album opens over it.
 */
public class GalleryActivity extends AbstractGalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getStateManager().getStateCount() == 0) {
            getStateManager().startState(new AlbumSetPage(), getIntent().getExtras());
        }
        RateDialog.checkAndShowRateDialog(this);
    }
}
