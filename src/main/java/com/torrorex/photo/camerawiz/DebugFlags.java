/*
 * Holds a single compile-time debug switch, fixed to false.
 */
package com.torrorex.photo.camerawiz;

public final class DebugFlags {
    public final static boolean DEBUG = false;
}
