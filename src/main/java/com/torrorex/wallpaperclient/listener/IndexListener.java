/*
 * Callback that passes a newly selected integer index to its listener.
 */
package com.torrorex.wallpaperclient.listener;

public interface IndexListener {

    public void onIndexChanged(int index);
}
