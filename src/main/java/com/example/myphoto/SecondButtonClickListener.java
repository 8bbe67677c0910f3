package com.example.myphoto;

import android.content.Intent;
import android.view.View;

/**
 * The second button: asks for folders; the result comes back as request 2.
 */
class SecondButtonClickListener implements View.OnClickListener {
    final MyActivity activity;

    SecondButtonClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), MyActivity.REQUEST_DIRS);
    }
}
