package com.ralralia.photo.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralralia.photo.activity.BaseActivity;

/**
 * The home: hosts the album set, which Splash hands off to.
 */
public class GalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
