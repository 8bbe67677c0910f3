package com.ralralia.photo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralralia.photo.page.BottomControlsFactory;
import com.ralralia.photo.page.PhotoPage;

/**
 * The photo viewer's screen. Its intent names the set to page through (media-set-path), and the
 * item to start on: its uri as the data, or its position (index-hint). slideshow plays the set;
 * SingleItemOnly shows the small bottom bar of a single photo.
 */
public class ViewActivity extends AbstractGalleryActivity {
    public static final String KEY_MEDIA_SET_PATH = "media-set-path";
    public static final String KEY_INDEX_HINT = "index-hint";
    public static final String KEY_SLIDESHOW = "slideshow";
    public static final String KEY_SINGLE_ITEM_ONLY = "SingleItemOnly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String setPath = intent.getStringExtra(KEY_MEDIA_SET_PATH);
        if (setPath == null) {
            finish();
            return;
        }
        Bundle data = new Bundle();
        data.putString(PhotoPage.KEY_MEDIA_SET_PATH, setPath);
        data.putInt(PhotoPage.KEY_INDEX_HINT, intent.getIntExtra(KEY_INDEX_HINT, 0));
        data.putBoolean(PhotoPage.KEY_SLIDESHOW, intent.getBooleanExtra(KEY_SLIDESHOW, false));
        Uri item = intent.getData();
        if (item != null) {
            data.putParcelable(PhotoPage.KEY_ITEM_URI, item);
        }
        PhotoPage page = intent.getBooleanExtra(KEY_SINGLE_ITEM_ONLY, false) ? new BottomControlsFactory() : new PhotoPage();
        getStateManager().startState(page, data);
    }
}
