/*
 * Thread built by NamedThreadFactory under a given name, running the supplied Runnable as is.
 */
package com.torrorex.photo.editor.module.senior.preview;

class NamedThread extends Thread {
    final NamedThreadFactory factory;

    NamedThread(NamedThreadFactory f, Runnable r, String name) {
        super(r, name);
        factory = f;
    }

    @Override
    public void run() {

        super.run();
    }
}
