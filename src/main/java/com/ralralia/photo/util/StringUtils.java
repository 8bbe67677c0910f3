package com.ralralia.photo.util;

/**
 * Text helpers of the labels and the media database: empty checks, and what a label may hold.
 */
public final class StringUtils {
    /** Characters a label can't hold: they would break the label lists and searches. */
    private static final String ILLEGAL = "\\/:*?\"<>|,;";

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A label is legal when it has some text and none of the illegal characters. */
    public static boolean isLegal(String label) {
        if (isEmpty(label)) {
            return false;
        }
        for (int i = 0; i < label.length(); i++) {
            if (ILLEGAL.indexOf(label.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** The label as stored: trimmed, with runs of white space made one space. */
    public static String formatLabel(String label) {
        return label == null ? null : label.trim().replaceAll("\\s+", " ");
    }

    /** The text cut to at most max characters. */
    public static String limitLength(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
