/*
 * Calls WallpaperSetter.getInstance(this, true).startThread() on creation and finishes in
 * onResume, so the screen closes as soon as it first comes to the front.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.os.Bundle;

import com.torrorex.wallpaperclient.util.WallpaperSetter;

/**
 * 一键换壁纸activity
 */

public class OneKeyChangeWallpaperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WallpaperSetter.getInstance(this, true).startThread();
    }

    @Override
    protected void onResume() {
        finish();
        super.onResume();
    }
}
