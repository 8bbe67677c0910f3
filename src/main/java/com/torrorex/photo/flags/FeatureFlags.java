/*
 * Compile-time switch whose ENABLED constant is false.
 */
package com.torrorex.photo.flags;

public final class FeatureFlags {
    public static final boolean ENABLED = false;
}
