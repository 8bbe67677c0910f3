package com.torrorex.photo.privacylib.image;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text helpers: emptiness, MD5, and the checks of the names that users type for folders and
 * searches.
 */
public class StringUtils {

    /** Characters that a file system refuses in a name. */
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    /** A name that holds none of the characters a file system refuses and doesn't start with a dot. */
    public static boolean isValidFolderName(String name) {
        if (isEmpty(name) || name.startsWith(".")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** Drops the refused characters and cuts the text to maxLength characters. */
    public static String filterIllegalChars(String text, int maxLength) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length() && sb.length() < maxLength; i++) {
            char c = text.charAt(i);
            if (ILLEGAL_CHARS.indexOf(c) < 0 && c != '\n') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getParentPath(String path) {
        return isEmpty(path) ? path : new File(path).getParent();
    }

    /** The search form of a keyword: trimmed and in lower case. */
    public static String normalize(String keyword) {
        return keyword == null ? null : keyword.trim().toLowerCase();
    }
}
