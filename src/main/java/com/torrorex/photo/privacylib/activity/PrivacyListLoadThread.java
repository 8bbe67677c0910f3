package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Refills folderList from the private folders off the main thread, then posts message 26 to show
 * the result.
 */
class PrivacyListLoadThread extends Thread {
    final PrivacyActivity privacyActivity;

    PrivacyListLoadThread(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void run() {
        super.run();
        // one load at a time: onCreate's load and onResume's reload after a hide run together
        synchronized (this.privacyActivity.folderList) {
            this.privacyActivity.folderList.clear();
            this.privacyActivity.folderList.addAll(PrivacyFiles.listPrivacyFolders());
        }
        this.privacyActivity.handler.sendEmptyMessage(26);
    }
}
