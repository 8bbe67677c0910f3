package com.torrorex.photo.cleaner.image.cache;

/**
 * A cache of the cleaner's images, made ready once.
 */
public interface ImageCache {
    void init();
}
