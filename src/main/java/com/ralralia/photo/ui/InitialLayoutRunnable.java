package com.ralralia.photo.ui;

/** After the first frame, shows the view again so that the surface is laid out over its background. */
final class InitialLayoutRunnable implements Runnable {
    private final GLRootView root;

    InitialLayoutRunnable(GLRootView root) {
        this.root = root;
    }

    @Override
    public void run() {
        root.setBackground(null);
        root.requestLayout();
    }
}
