package com.ralralia.photo.common.concurrent;

/** Told on the worker thread when a submitted job has finished. */
public interface FutureListener<T> {
    void onLoadComplete(Future<T> future);
}
