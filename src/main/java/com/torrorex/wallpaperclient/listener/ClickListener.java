package com.torrorex.wallpaperclient.listener;

public interface ClickListener {

    /**
     * One no-argument click callback, named onClick2.
     */
    public void onClick2();
}
