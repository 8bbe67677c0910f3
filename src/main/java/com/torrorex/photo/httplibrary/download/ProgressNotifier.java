/*
 * Carries one progress snapshot to the UI thread. The byte counts are fixed when it is created,
 * but the listener is read from the Downloader only when it runs.
 */
package com.torrorex.photo.httplibrary.download;

class ProgressNotifier implements Runnable {
    final Downloader downloader;
    final int taskId;
    final long downloaded;
    final long total;

    ProgressNotifier(Downloader downloader, int taskId, long downloaded, long total) {
        this.downloader = downloader;
        this.taskId = taskId;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        downloader.listener.onProgress(taskId, downloaded, total);
    }
}
