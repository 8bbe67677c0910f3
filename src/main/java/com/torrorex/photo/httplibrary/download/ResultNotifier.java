/*
 * A UI-thread Runnable that delivers a task's error code to the listener's onResult. The listener
 * is read from the Downloader at run time.
 */
package com.torrorex.photo.httplibrary.download;

class ResultNotifier implements Runnable {
    final Downloader downloader;
    final int taskId;
    final Downloader2.ErrorCode result;

    ResultNotifier(Downloader downloader, int taskId, Downloader2.ErrorCode result) {
        this.downloader = downloader;
        this.taskId = taskId;
        this.result = result;
    }

    @Override
    public void run() {
        this.downloader.listener.onResult(taskId, result);
    }
}
