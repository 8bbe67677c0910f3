package com.torrorex.photo.cleaner.constant;

/**
 * JPEG qualities that slimming saves at.
 */
public class SlimLevels {
    public static final int LOW = 60;
    public static final int STANDARD = 75;
    public static final int HIGH = 85;
}
