/*
 * Static helpers for the GL code. clamp bounds a float or int into [min, max]. isOpaque tests the
 * alpha byte of a packed ARGB color. checkState throws IllegalStateException when given false.
 */
package com.ralralia.photo.common.common;

/** Small checks and numeric helpers of the GL code. */
public final class Preconditions {
    private Preconditions() {
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static boolean isOpaque(int color) {
        // The unsigned shift keeps alpha as 0..255; for example, 0xFF112233 >>> 24 is 0xFF,
        // whereas a signed shift would give -1.
        return color >>> 24 == 0xFF;
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
