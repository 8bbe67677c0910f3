/*
 * Integer codes that ShareDialog passes to its listener to name the share destination.
 */
package com.torrorex.photo.editor.share;

public class ShareOptions {
    public static final int TARGET_SYSTEM = 0;
    public static final int TARGET_FRIEND = 1;
    public static final int TARGET_TIMELINE = 2;
}
