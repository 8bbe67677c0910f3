/*
 * Holds a compile-time debug switch, fixed off in this build.
 */
package com.torrorex.musicalbum;

public final class AlbumBuildConfig {
	public static final boolean DEBUG = false;
}
