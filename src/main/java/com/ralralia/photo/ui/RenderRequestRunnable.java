package com.ralralia.photo.ui;

/** Asks the GL root for a frame; posted on animation. */
final class RenderRequestRunnable implements Runnable {
    private final GLRootView root;

    RenderRequestRunnable(GLRootView root) {
        this.root = root;
    }

    @Override
    public void run() {
        root.forceRender();
    }
}
