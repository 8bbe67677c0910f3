/*
 * Holds a compile-time constant debug switch, set to false.
 */
package com.torrorex.wallpaperclient;

public final class DebugFlags {

    public static final boolean DEBUG = false;
}
