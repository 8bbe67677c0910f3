/*
 * Turns strings, byte arrays and file contents into lowercase hexadecimal text; an MD5 digest is
 * 16 bytes and so becomes 32 characters. Each encoder writes a byte's high nibble, then its low
 * nibble, through a sixteen-digit table. Each public method catches exceptions and returns null
 * instead of throwing.
 */
package com.torrorex.wallpaperclient.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算字符串的MD5摘要，并返回十六进制字符串
     *
     * @param text 要计算摘要的字符串
     * @return 返回MD5摘要的小写十六进制字符串，出错时返回null
     */
    public static final String md5(String text) {
        String strResult = null;
        try {
            // 创建一个MessageDigest类对象为md5算法
            byte[] ori = text.getBytes();
            MessageDigest mdTemplate = MessageDigest.getInstance("MD5");
            // 计算原始数据的md5值并返回
            mdTemplate.update(ori);
            byte[] md = mdTemplate.digest();
            int length = md.length;
            char[] hexChars = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte value = md[i];
                // The byte is sign-extended to int, so the mask is what keeps four bits: byte 0xAB
                // becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, & 0xf gives 10, written as 'a'; the
                // low nibble 0xB gives 'b'.
                hexChars[k++] = HEX_CHARS[value >>> 4 & 0xf];  // 取字节中高 4 位的数字转换
                hexChars[k++] = HEX_CHARS[value & 0xf];            // 取字节中低 4 位的数字转换

            }
            strResult = new String(hexChars);
        } catch (Exception e) {

        }
        return strResult;
    }

    public static final String toHexString(byte[] bytes) {
        String strResult = null;
        try {
            // A null array throws here and yields null; an empty array yields an empty string.
            int length = bytes.length;
            char hexChars[] = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte value = bytes[i];
                hexChars[k++] = HEX_CHARS[value >>> 4 & 0xf];
                hexChars[k++] = HEX_CHARS[value & 0xf];
            }
            strResult = new String(hexChars);
        } catch (Exception e) {
        }
        return strResult;
    }

    /**
     * Returns the hexadecimal ASCII form of the given byte array.
     */
    private static String bytesToHex(byte[] bytes) {
        char hexDigit[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (int j = 0; j < bytes.length; j++) {
            // Uses an arithmetic shift instead of >>>, but the 0x0f mask leaves the same nibble,
            // so the output matches toHexString.
            buf.append(hexDigit[(bytes[j] >> 4) & 0x0f]);
            buf.append(hexDigit[bytes[j] & 0x0f]);
        }

        return buf.toString();
    }

    /**
     * 对文件全文生成MD5摘要
     *
     * @param filePath 要计算摘要的文件
     * @return MD5摘要码
     */
    public static final String md5File(String filePath) {
        try {
            // Reading in 1024-byte chunks keeps memory use fixed for any file size.
            byte[] buffer = new byte[1024];

            InputStream in = new FileInputStream(filePath);
            try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            int read = 0;

            // 用来读入
            while (true) {
                read = in.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0)
                    break;
                // 使用数据摘要信息更新摘要
                messagedigest.update(buffer, 0, read);
            }

            return bytesToHex(messagedigest.digest());
            } finally {
                // 关流
                in.close();
            }
        } catch (Exception ex) {

        }
        // Reached when the file is missing or unreadable, or the digest cannot be created.
        return null;
    }
}
