package com.torrorex.wallpaperclient.listener;

public interface RefreshListener {

    /**
     * Called when the photo of a wallpaper page is tapped.
     */
    public void onPhotoTap();

}
