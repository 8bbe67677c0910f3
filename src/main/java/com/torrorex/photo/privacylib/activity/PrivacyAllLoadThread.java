package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Same flow as PrivacyListLoadThread, but lists the folders with listFakeFolders. It posts them with
 * the same message 26.
 */
class PrivacyAllLoadThread extends Thread {
    final PrivacyActivity privacyActivity;

    PrivacyAllLoadThread(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void run() {
        super.run();
        // message 26 refills folderList on the main thread, where the grid and the taps read it
        this.privacyActivity.handler.obtainMessage(26, PrivacyFiles.listFakeFolders()).sendToTarget();
    }
}
