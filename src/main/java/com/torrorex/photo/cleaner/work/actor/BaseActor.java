package com.torrorex.photo.cleaner.work.actor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * A cleaner job that runs on a thread of its own and reports to its screen by handler messages
 * (what, obj). stop() asks it to end; a stopped job sends nothing more.
 */
public abstract class BaseActor {
    protected final Handler handler;
    protected final Context context;
    private volatile boolean stopped;
    private Thread thread;

    protected BaseActor(Handler handler, Context context) {
        this.handler = handler;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void start() {
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    work();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getClass().getSimpleName());
        thread.start();
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Waits for the job's thread to end. */
    public void join() throws InterruptedException {
        if (thread != null) {
            thread.join();
        }
    }

    protected abstract void work() throws Exception;

    protected void send(int what, Object obj) {
        if (!stopped) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    protected void send(int what, int arg1, int arg2) {
        if (!stopped) {
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2));
        }
    }
}
