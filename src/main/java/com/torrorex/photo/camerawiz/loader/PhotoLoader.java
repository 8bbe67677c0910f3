package com.torrorex.photo.camerawiz.loader;

/**
 * A background load of the camera's photos that can be asked whether it is done, or cancelled.
 */
public interface PhotoLoader {
    boolean isFinished();

    void cancel();
}
