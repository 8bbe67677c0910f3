/*
 * Forwards straight to CameraMainActivity with EXTRA_TAKE_PHOTO set to true, using new-task and
 * clear-top flags, then finishes itself so it does not stay on the back stack.
 */
package com.torrorex.photo.camerawiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TakePhoto extends Activity {
    @SuppressWarnings("unused")
    private static final String TAG = "TakePhoto";

    /**
     * Boolean extra key that marks a launch as coming through this entry point.
     */
    public static final String EXTRA_TAKE_PHOTO = "com.torrorex.photo.camerawiz.TAKE_PHOTO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(this, CameraMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TAKE_PHOTO, true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
