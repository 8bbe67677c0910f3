package com.torrorex.wallpaperclient.listener;

/**
 * Callbacks for a task's start, success and error events.
 */
public interface TaskListener {
    public void onDownload();

    public void onSuccess();

    public void onError();
}
