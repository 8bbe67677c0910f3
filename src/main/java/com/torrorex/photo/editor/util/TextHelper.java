package com.torrorex.photo.editor.util;

/**
 * Text checks for the caption and loading dialogs.
 */
public class TextHelper {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** A name holds no character that a file name or a caption line can't carry. */
    public static boolean isValidName(String text) {
        return text != null && !text.matches("(?s).*[\\\\/:*?\"<>|\\n\\r\\t].*");
    }

    /** Cuts text to at most maxLength characters. */
    public static String trimToLength(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
