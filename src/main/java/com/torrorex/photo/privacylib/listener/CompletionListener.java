/*
 * Callback invoked when an operation finishes; it passes back no result.
 */
package com.torrorex.photo.privacylib.listener;

public interface CompletionListener {
    /**
     * on finished
     */
    public void onFinished();
}
