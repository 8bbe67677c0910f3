/*
 * Worker job that wraps a directory scan: it sends message 11 before and 13 after, and resets the
 * stopped field before scanDirectories runs.
 */
package com.torrorex.photo.privacylib.activity;

class RetrieveLoadTask implements Runnable {
    final RetrieveActivity retrieveActivity;

    RetrieveLoadTask(RetrieveActivity activity) {
        this.retrieveActivity = activity;
    }

    @Override
    public void run() {
        this.retrieveActivity.handler.sendEmptyMessage(11);
        this.retrieveActivity.stopped = false;
        this.retrieveActivity.scanDirectories(this.retrieveActivity.context);
        this.retrieveActivity.handler.sendEmptyMessage(13);
    }
}
