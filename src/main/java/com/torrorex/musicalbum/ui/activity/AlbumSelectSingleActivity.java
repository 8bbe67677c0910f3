/*
 * Single-photo picker built on BaseSelectActivity. It returns the chosen file's absolute path in
 * the photoPath extra with RESULT_OK, then closes.
 */
package com.torrorex.musicalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.ralralia.photo.module.BaseSelectActivity;

import java.io.File;

public class AlbumSelectSingleActivity extends BaseSelectActivity {

    @Override
    protected void onFileSelected(File file) {
        Intent intent = new Intent();
        intent.putExtra("photoPath", file.getAbsolutePath());
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
