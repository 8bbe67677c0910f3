/*
 * Receives a chosen path as a plain string.
 */
package com.torrorex.photo.privacylib.listener;

public interface PathCallback {

    public void onPathChosen(String path);
}
