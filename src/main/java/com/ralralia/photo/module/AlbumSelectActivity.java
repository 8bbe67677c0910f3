/*
 * Picture picker variant that hands the chosen path back to the caller as its result and finishes.
 * selectType is set after the base initData so that 2 overrides the base value. The button text
 * comes from the modeName extra, falling back to the edit-picture string.
 */
package com.ralralia.photo.module;

import android.app.Activity;
import android.content.Intent;

import com.ralralia.myphoto.R;
import com.ralralia.photo.activity.SelectPictureActivity;

public class AlbumSelectActivity extends SelectPictureActivity {

    @Override
    protected void initData() {
        super.initData();
        selectType = 2;
    }

    @Override
    protected void updateSelectButton() {
        String modeName = getIntent().getStringExtra("modeName");
        if (modeName == null) {
            modeName = getString(R.string.txt_edit_pic);
        }
        selectButton.setText(modeName);
    }

    @Override
    protected void openFaceScore(String path) {
        Intent intent = new Intent();
        intent.putExtra("photoPath", path);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
