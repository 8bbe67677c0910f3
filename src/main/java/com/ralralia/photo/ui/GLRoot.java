package com.ralralia.photo.ui;

import android.graphics.Matrix;

import com.ralralia.photo.listener.FrameListener;

/**
 * The surface that GL views draw on. Pages lock it (lockRenderer) while they change what it
 * shows.
 */
public interface GLRoot {
    /** Work run on the render thread; it returns true to run again. */
    interface GLRootJob {
        boolean execute(com.ralralia.photo.glrenderer.GLCanvas canvas, boolean renderRequested);
    }

    void addFrameListener(FrameListener listener);

    void addJob(GLRootJob job);

    void setContentPane(GLView content);

    void requestRedraw();

    void requestRender();

    void scheduleLayout();

    void lockRenderer();

    void unlockRenderer();

    void setOrientationSource(OrientationSource source);

    int getDisplayRotation();

    int getCompensation();

    Matrix getCompensationMatrix();

    void pauseRendering();

    void resumeRendering();

    void setLightsOutMode(boolean enabled);
}
