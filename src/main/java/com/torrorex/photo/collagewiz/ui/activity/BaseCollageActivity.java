package com.torrorex.photo.collagewiz.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the collage screens: the context they pass around, and whether the share screen has
 * been opened for the saved picture.
 */
public class BaseCollageActivity extends Activity {
    public Context context;
    public boolean shareLaunched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
