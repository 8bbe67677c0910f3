package com.ralralia.photo.common.concurrent.jobs;

/** A piece of background work with a result. */
public interface Job<T> {
    T run(JobContext jc);
}
