package com.ralralia.photo.utils;

import android.os.SystemClock;

/** The time of the frame being drawn, so that every animation of one frame sees the same time. */
public final class FrameTimer {
    private static volatile long time;

    private FrameTimer() {
    }

    public static void tick() {
        time = SystemClock.uptimeMillis();
    }

    /** Takes the current time as the frame's and returns it. */
    public static long startNow() {
        tick();
        return time;
    }

    public static long get() {
        return time;
    }

    public static long getFrameTime() {
        return time;
    }

    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
