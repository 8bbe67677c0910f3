package com.ralralia.photo.common.concurrent;

/** The handle of a submitted job. */
public interface Future<T> {
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /** Waits for the job and returns its result (null when it was cancelled or failed). */
    T get();
}
