/*
 * Runs one wallpaper step on a new thread: it claims the setter's busy flag, applies the next
 * wallpaper, then clears busy.
 */
package com.torrorex.wallpaperclient.util;

class DownloadThread extends Thread {
    final WallpaperSetter owner;

    DownloadThread(WallpaperSetter setter) {
        owner = setter;
    }

    @Override
    public void run() {
        super.run();
        owner.waitForIdle();
        owner.downloadNext();
        owner.busy = false;
    }
}
