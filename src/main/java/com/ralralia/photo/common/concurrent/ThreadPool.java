/*
 * Runs each submitted Job on a fixed pool of four threads. Each job is wrapped in a Worker that
 * acts as its Runnable, its Future and its JobContext all at once. The worker runs the job unless
 * it was already cancelled, then publishes the result under its own monitor and wakes any thread
 * blocked in get(). Only after that does it call the listener, if one was given, on the pool
 * thread.
 */
package com.ralralia.photo.common.concurrent;

import com.ralralia.photo.common.concurrent.jobs.Job;
import com.ralralia.photo.common.concurrent.jobs.JobContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs jobs on a few background threads and tells their listeners when they end. */
public class ThreadPool {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * The returned future is the queued Worker itself, so calling cancel() on it is seen by the
     * running job through JobContext.isCancelled().
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<T>(job, listener);
        executor.execute(worker);
        return worker;
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null);
    }

    private static class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> job;
        private final FutureListener<T> listener;
        /**
         * This field is volatile because cancel() and isCancelled() read and write it without
         * taking the monitor.
         */
        private volatile boolean cancelled;
        private boolean done;
        private T result;

        Worker(Job<T> job, FutureListener<T> listener) {
            this.job = job;
            this.listener = listener;
        }

        @Override
        public void run() {
            T value = null;
            try {
                if (!cancelled) {
                    value = job.run(this);
                }
            } catch (Throwable t) {
                // A job that throws is only logged. It ends with a null result, and the listener
                // is still called.
                t.printStackTrace();
            }
            synchronized (this) {
                // A cancel that lands before this point discards any finished value, so get()
                // returns null for that job.
                result = cancelled ? null : value;
                done = true;
                notifyAll();
            }
            if (listener != null) {
                listener.onLoadComplete(this);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized T get() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early with null, even though the job may still
                    // finish later.
                    return null;
                }
            }
            return result;
        }
    }
}
