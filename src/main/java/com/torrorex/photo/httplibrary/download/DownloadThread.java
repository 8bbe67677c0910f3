/*
 * Runs one download off the calling thread. It asks the Downloader to fetch the URL into savePath,
 * then reports either success or a network error code back to it, and the Downloader forwards that
 * to the UI thread.
 */
package com.torrorex.photo.httplibrary.download;

class DownloadThread extends Thread {
    final Downloader downloader;
    final int taskId;
    final String url;
    final String savePath;

    DownloadThread(Downloader downloader, int taskId, String url, String savePath) {
        this.downloader = downloader;
        this.taskId = taskId;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (downloader.fetchFile(taskId, url, savePath)) {
                downloader.reportSuccess(taskId, savePath);
            } else {
                // Every fetch that returns false, whether from an HTTP status of 400 or more or an
                // IO failure, is reported as ERROR_CODE_NETWORK.
                downloader.reportResult(taskId, Downloader2.ErrorCode.ERROR_CODE_NETWORK);
            }
        } catch (Exception e) {
            // Any exception that escapes the fetch, such as a non-numeric Content-Length, is only
            // printed, and the listener hears nothing.
            e.printStackTrace();
        }
    }
}
