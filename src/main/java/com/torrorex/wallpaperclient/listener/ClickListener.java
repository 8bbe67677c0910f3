package com.torrorex.wallpaperclient.listener;

public interface ClickListener {

    /**
     * Called after a label has been clicked and its selection toggled.
     */
    public void onLabelToggled();
}
