/*
 * Makes the pool's worker threads, naming each with the prefix, a dash and a counter, e.g.
 * "thread-pool-0", then "thread-pool-1".
 */
package com.torrorex.photo.editor.module.edit.effect;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final String namePrefix;// 设置线程名字的前缀

    private final int poolSize;

    /**
     * Atomic because the pool may ask for threads from several threads at once; it starts at 0.
     */
    private final AtomicInteger threadNumber = new AtomicInteger();// 用于线程命名的计数

    public NamedThreadFactory(String name, int poolSize) {

        namePrefix = name;

        this.poolSize = poolSize;

    }

    @Override
    public Thread newThread(Runnable r) {

        NamedWorkerThread t = null;

        t = new NamedWorkerThread(this, r, namePrefix + "-" + threadNumber.getAndIncrement());

        return t;

    }

}
