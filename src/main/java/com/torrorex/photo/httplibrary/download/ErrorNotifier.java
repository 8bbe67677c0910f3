/*
 * A UI-thread Runnable posted by Downloader.postSuccess. It hands the task id and saved path to
 * the listener's onSuccess.
 */
package com.torrorex.photo.httplibrary.download;

class ErrorNotifier implements Runnable {
    final Downloader downloader;
    final int taskId;
    final String savePath;

    ErrorNotifier(Downloader downloader, int taskId, String savePath) {
        this.downloader = downloader;
        this.taskId = taskId;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        downloader.listener.onSuccess(taskId, savePath);
    }
}
