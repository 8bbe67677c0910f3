package com.example.myphoto;

import android.content.Intent;
import android.view.View;

/**
 * The first button: asks for image files (several may be picked); the result comes back as request 1.
 */
class FirstButtonClickListener implements View.OnClickListener {
    final MyActivity activity;

    FirstButtonClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), MyActivity.REQUEST_FILES);
    }
}
