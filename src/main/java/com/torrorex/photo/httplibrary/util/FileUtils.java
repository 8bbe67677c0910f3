package com.torrorex.photo.httplibrary.util;

import java.security.MessageDigest;

/**
 * String helpers of the http library.
 */
public class FileUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Hex MD5 of the string, "" when it cannot be computed.
     */
    public static String hash(String s) {
        return EncryptUtils.md5(s);
    }
}
