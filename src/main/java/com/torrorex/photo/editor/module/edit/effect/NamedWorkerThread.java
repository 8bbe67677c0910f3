/*
 * Pool worker that runs the given Runnable under the given name, keeping a reference to its
 * factory.
 */
package com.torrorex.photo.editor.module.edit.effect;

class NamedWorkerThread extends Thread {
    final NamedThreadFactory factory;

    NamedWorkerThread(NamedThreadFactory threadFactory, Runnable r, String threadName) {
        super(r, threadName);
        factory = threadFactory;
    }

    @Override
    public void run() {
        super.run();
    }
}
