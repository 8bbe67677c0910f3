/*
 * Callback that reports whether an operation succeeded as one boolean flag.
 */
package com.torrorex.wallpaperclient.listener;

public interface ResultListener {
    public void onResult(boolean success);
}
