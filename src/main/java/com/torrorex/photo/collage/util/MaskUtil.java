package com.torrorex.photo.collage.util;

/**
 * Checks of a cell's mask image path.
 */
public class MaskUtil {

    public static boolean isEmpty(String path) {
        return path == null || path.trim().length() == 0;
    }

    /** A mask that can be read: a non-empty path that is not the text "null". */
    public static boolean isValidMask(String path) {
        return !isEmpty(path) && !"null".equals(path);
    }
}
