/*
 * Turns bytes into lowercase hexadecimal text: the MD5 of a string, the MD5 of a file's contents
 * read in 1024-byte chunks, or bytes the caller supplies. Each public method catches every
 * exception and returns null on failure, so callers must handle a null result.
 */
package com.torrorex.musicalbum.device;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtil {

    private final static char[] HEX_CHARS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public final static String md5(String text) {
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] bytes = text.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(bytes);
            byte[] digest = mdInst.digest();
            int j = digest.length;
            // Two characters per byte, so the 16-byte MD5 digest becomes 32 characters.
            char hex[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte value = digest[i];
                // >>> binds tighter than &, and the mask keeps only the high nibble even for
                // negative bytes: byte 0xA7 (-89) gives 'a' here and '7' on the next line.
                hex[k++] = HEX_CHARS[value >>> 4 & 0xf];
                hex[k++] = HEX_CHARS[value & 0xf];
            }
            return new String(hex);
        } catch (Exception e) {
        }
        return null;
    }

    public final static String toHex(byte[] bytes) {
        try {
            int j = bytes.length;
            char hex[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte value = bytes[i];
                hex[k++] = HEX_CHARS[value >>> 4 & 0xf];
                hex[k++] = HEX_CHARS[value & 0xf];
            }
            return new String(hex);
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * Same nibble-to-character mapping as toHex, built with a StringBuilder. It has no null
     * handling of its own; md5File calls it inside its try block.
     */
    private static String bytesToHex(byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);

        for (int i = 0; i < data.length; i++) {
            byte value = data[i];
            sb.append(HEX_CHARS[(value >>> 4) & 0x0F]);
            sb.append(HEX_CHARS[value & 0x0F]);
        }
        return sb.toString();
    }

    public final static String md5File(String fileName) {
        InputStream is = null;
        byte data[] = new byte[1024];
        try {
            is = new FileInputStream(fileName);
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            do {
                // read returns -1 at end of stream, which takes the else branch and ends the loop.
                int read = is.read(data);
                if (read > 0) {
                    mdInst.update(data, 0, read);
                } else {
                    break;
                }

            } while (true);
            is.close();
            return bytesToHex(mdInst.digest());
        } catch (Exception e) {
        } finally {
            // Runs on every path, including after the explicit close above, and ignores any
            // failure from close.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }


}
