package com.torrorex.musicalbum.bitmap;

/**
 * Rotation angles in degrees.
 */
public class RotationUtil {

    /**
     * The same angle in [0, 360): -90 gives 270, 450 gives 90.
     */
    public static float normalizeDegree(float degree) {
        float d = degree % 360f;
        return d < 0 ? d + 360f : d;
    }
}
