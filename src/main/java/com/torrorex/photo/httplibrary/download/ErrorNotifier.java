package com.torrorex.photo.httplibrary.download;

class ErrorNotifier implements Runnable {
    final Downloader downloader;
    final int taskId;
    final String message;

    ErrorNotifier(Downloader downloader, int taskId, String msg) {
        this.downloader = downloader;
        this.taskId = taskId;
        this.message = msg;
    }

    @Override
    public void run() {
        // The listener is read when run, not when posted.
        downloader.listener.onError(taskId, message);
    }
}
