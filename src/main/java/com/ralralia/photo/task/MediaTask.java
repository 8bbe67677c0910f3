package com.ralralia.photo.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A file operation on a list of media, run on its own thread. Its listener hears, on the main
 * thread and under the task's name, that it started, its progress (percent and error or item
 * count, as the task reports them), and that it finished or was cancelled.
 */
public abstract class MediaTask implements Runnable {
    public interface MediaActionListener {
        void onTaskStart(String action);

        void onTaskProgress(String action, Object... values);

        void onTaskFinish(String action);

        void onTaskCancel(String action);
    }

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private MediaActionListener listener;

    public MediaTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setListener(MediaActionListener listener) {
        this.listener = listener;
    }

    /** The work; it calls publishProgress and checks isCancelled as it goes. */
    protected abstract void doInBackground();

    public void start() {
        if (listener != null) {
            listener.onTaskStart(name);
        }
        new Thread(this, name).start();
    }

    @Override
    public void run() {
        try {
            doInBackground();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (cancelled) {
                    listener.onTaskCancel(name);
                } else {
                    listener.onTaskFinish(name);
                }
            }
        });
    }

    protected void publishProgress(final int progress, final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !cancelled) {
                    listener.onTaskProgress(name, progress, count);
                }
            }
        });
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
