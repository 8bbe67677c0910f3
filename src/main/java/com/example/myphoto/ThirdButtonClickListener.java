package com.example.myphoto;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The third button: asks for one image; the result comes back as request 0.
 */
class ThirdButtonClickListener implements View.OnClickListener {
    final MyActivity activity;

    ThirdButtonClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
    }
}
