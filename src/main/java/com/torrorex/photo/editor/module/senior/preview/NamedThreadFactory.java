/*
 * Names each new thread from a fixed prefix and a running counter.
 */
package com.torrorex.photo.editor.module.senior.preview;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();
    private final String namePrefix;
    private final int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The atomic counter starts at 0, so prefix "thread-pool" gives "thread-pool-0", then
        // "thread-pool-1", with no duplicates even when threads are created concurrently.
        return new NamedThread(this, r, namePrefix + "-" + threadCount.getAndIncrement());
    }
}
