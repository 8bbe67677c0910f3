package com.ralralia.photo.data;

/** Receives the items of an album one by one, with their index. */
public interface ItemConsumer {
    void consume(int index, MediaItem item);
}
