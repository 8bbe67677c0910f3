package com.torrorex.wallpaperclient.listener;

public interface RefreshListener {

    /**
     * One no-argument callback for a refresh event, returning nothing.
     */
    public void onRefresh();

}
