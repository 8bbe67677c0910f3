package com.torrorex.musicalbum.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.util.WeakHashMap;

/**
 * 
 * A class contains a synchronized method to set cancel state for threads as well as a method to
 * decode a file descriptor which is cancellable from another thread
 * 
 */
public class CancellableDecoder {

    private enum CancelState {
        ALLOW,
        CANCEL
    }

    private static class ThreadState {
        public CancelState state = CancelState.ALLOW;

        public BitmapFactory.Options decodeOptions = null;
    }

    private static CancellableDecoder instance = null;

    public static synchronized CancellableDecoder getInstance() {
        if (instance == null) {
            instance = new CancellableDecoder();
        }
        return instance;
    }

    /**
     * Keys are weak, so a thread no longer referenced elsewhere can drop out of the map.
     * WeakHashMap is not thread-safe, so every access goes through a synchronized method.
     */
    private final WeakHashMap<Thread, ThreadState> threadStates = new WeakHashMap<Thread, ThreadState>();

    private CancellableDecoder() {
    }

    private synchronized ThreadState getOrCreateState(Thread thread) {
        ThreadState state = threadStates.get(thread);
        if (state == null) {
            state = new ThreadState();
            threadStates.put(thread, state);
        }
        return state;
    }

    /**
     * Whether the thread hasn't been cancelled.
     * By default, any thread works on any task.
     * @param thread
     * @return true if the thread has a default state(never been cancelled) or the current state is
     *         none cancel. Otherwise returns false
     */
    public synchronized boolean isAllowed(Thread thread) {
        // Uses get rather than getOrCreateState so a query never adds an entry. A thread that was
        // never registered counts as allowed.
        ThreadState state = threadStates.get(thread);
        if (state != null && state.state == CancelState.CANCEL) {
            return false;
        }
        return true;
    }

    public synchronized void allow(Thread thread) {
        getOrCreateState(thread).state = CancelState.ALLOW;
    }

    /**
     * Cancelling is sticky: the thread stays blocked from later decodes until allow() is called.
     * If a decode is running, its options are told to abort it.
     */
    public synchronized void cancel(Thread thread) {
        ThreadState state = getOrCreateState(thread);
        state.state = CancelState.CANCEL;
        if (state.decodeOptions != null) {
            state.decodeOptions.requestCancelDecode();
        }
        // Tell waiting threads something changed.
        notifyAll();
    }

    private synchronized void setDecodeOptions(Thread thread, BitmapFactory.Options options) {
        getOrCreateState(thread).decodeOptions = options;
    }

    private synchronized void clearDecodeOptions(Thread thread) {
        ThreadState state = threadStates.get(thread);
        if (state != null) {
            state.decodeOptions = null;
        }
    }

    /**
     * Decodes a bitmap from a given file descriptor on the current thread,
     * unless the options or the thread have already been cancelled.
     * While decoding, the options are registered so that cancel() can abort the decode.
     *
     * @param fd the file descriptor to decode
     * @param options the decode options
     * @return the decoded bitmap, or null if cancelled or decoding failed
     */
    public Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // Options that were cancelled earlier are not decoded at all, and the result is null.
        if (options.mCancel == false) {
            Thread thread = Thread.currentThread();
            if (isAllowed(thread)) {
                setDecodeOptions(thread, options);
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                // Cleared afterwards so a later cancel() does not signal options that belong to a
                // finished decode.
                clearDecodeOptions(thread);
            }
        }
        return bitmap;
    }

}
