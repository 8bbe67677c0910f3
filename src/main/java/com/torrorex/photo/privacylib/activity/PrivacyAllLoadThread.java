package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Same flow as PrivacyListLoadThread, but fills folderList from listFakeFolders. It posts the same
 * message 26.
 */
class PrivacyAllLoadThread extends Thread {
    final PrivacyActivity privacyActivity;

    PrivacyAllLoadThread(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void run() {
        super.run();
        // one load at a time: onCreate's load and onResume's reload after a hide run together
        synchronized (this.privacyActivity.folderList) {
            this.privacyActivity.folderList.clear();
            this.privacyActivity.folderList.addAll(PrivacyFiles.listFakeFolders());
        }
        this.privacyActivity.handler.sendEmptyMessage(26);
    }
}
