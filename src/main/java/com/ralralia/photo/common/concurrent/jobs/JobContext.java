package com.ralralia.photo.common.concurrent.jobs;

/** What a running job can ask about its own run. */
public interface JobContext {
    boolean isCancelled();
}
