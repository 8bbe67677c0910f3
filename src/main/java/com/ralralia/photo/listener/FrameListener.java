package com.ralralia.photo.listener;

/** Told once, after the next frame is drawn. */
public interface FrameListener {
    void onFrame(long frameTime);
}
