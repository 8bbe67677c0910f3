package com.torrorex.photo.cleaner.task;

/**
 * A background job of a cleaner screen that the screen starts and releases.
 */
public interface SlimProcessor {
    void start();

    void release();
}
