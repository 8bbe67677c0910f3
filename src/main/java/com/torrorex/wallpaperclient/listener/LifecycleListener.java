/*
 * Callback pair marking the preparation before an operation and its completion after.
 */
package com.torrorex.wallpaperclient.listener;

public interface LifecycleListener {
    public void onPrepare();

    public void onComplete();
}
