package com.torrorex.wallpaperclient.listener;

/**
 * Callbacks for the download (save), set-as and share items of the wallpaper menu.
 */
public interface TaskListener {
    public void onDownload();

    public void onSetAs();

    public void onShare();
}
