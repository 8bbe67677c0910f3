package com.torrorex.photo.cleaner.constant;

/**
 * The longest sides, in pixels, that the photo slim scales a photo down to.
 */
public class SlimLevels {
    public static final int LOW = 960;
    public static final int STANDARD = 1280;
    public static final int HIGH = 1920;
}
