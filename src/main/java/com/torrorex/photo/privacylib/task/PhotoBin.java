/*
 * Runs a subclass's doInBackground once on AsyncTask's shared thread pool, so several jobs can run
 * at the same time. Start, progress and end are relayed to an optional listener on the main
 * thread, each with this job's tag. The subclass reports steps through publishProgress and should
 * poll isCancelled, since cancel only sets a flag and never interrupts the thread.
 */
package com.torrorex.photo.privacylib.task;

import android.os.AsyncTask;

/**
 * A background job of the vault. doInBackground runs off the main thread; the listener hears of
 * the start, each progress step and the end (or the cancel) on the main thread, each time with the
 * task's tag.
 */
public abstract class PhotoBin {

    public interface PhotoBinListener {
        void onTaskStart(String tag);

        void onTaskProgress(String tag, Object... values);

        void onTaskComplete(String tag);

        void onTaskCancel(String tag);
    }

    private final String tag;
    private PhotoBinListener listener;
    private final Worker worker = new Worker();

    public PhotoBin(String tag) {
        this.tag = tag;
    }

    protected abstract void doInBackground();

    public void setListener(PhotoBinListener listener) {
        this.listener = listener;
    }

    /**
     * An AsyncTask can run only once, so a second start throws IllegalStateException. onPreExecute
     * runs during this call, so the listener must be set before it or onTaskStart is missed.
     */
    public void start() {
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        worker.cancel(false);
    }

    public boolean isCancelled() {
        return worker.isCancelled();
    }

    protected void publishProgress(Object... values) {
        worker.progress(values);
    }

    private class Worker extends AsyncTask<Void, Object, Void> {

        /**
         * This wrapper is needed because AsyncTask.publishProgress is protected and final, so only
         * this subclass can reach it.
         */
        void progress(Object... values) {
            publishProgress(values);
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onTaskStart(tag);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            PhotoBin.this.doInBackground();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (listener != null) {
                listener.onTaskProgress(tag, values);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                listener.onTaskComplete(tag);
            }
        }

        /**
         * After a cancel, AsyncTask calls this instead of onPostExecute, so the listener hears
         * either complete or cancel, not both.
         */
        @Override
        protected void onCancelled() {
            if (listener != null) {
                listener.onTaskCancel(tag);
            }
        }
    }
}
