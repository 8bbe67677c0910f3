package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Lists the private folders off the main thread, then posts them with message 26, which refills
 * folderList and shows the result.
 */
class PrivacyListLoadThread extends Thread {
    final PrivacyActivity privacyActivity;

    PrivacyListLoadThread(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void run() {
        super.run();
        // message 26 refills folderList on the main thread, where the grid and the taps read it
        this.privacyActivity.handler.obtainMessage(26, PrivacyFiles.listPrivacyFolders()).sendToTarget();
    }
}
