/*
 * Copies bytes from a file, or from an input stream the caller has already opened, into a
 * destination file and returns a boolean instead of throwing. Each method loops read and write
 * over its own buffer until the source reports no more bytes. It prints any exception's stack
 * trace and returns true only when that loop has finished.
 */
package com.torrorex.photo.face;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public final class FileCopy {

    public static boolean copyFile(File src, File dest) {
        // This becomes true only after every byte has been written. Any exception leaves it false.
        boolean success = false;
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            // A 1 MiB (1024 × 1024) buffer means big files take few read calls.
            byte[] buffer = new byte[1048576];

            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return success;
    }

    /**
     * Only the stream opened on dest is closed here. The caller still owns `in` and must close it.
     */
    public static boolean copyStream(InputStream in, File dest) {
        boolean success = false;
        OutputStream out = null;

        try {
            out = new FileOutputStream(dest);
            // This uses a 1 KiB buffer, smaller than the one in copyFile.
            byte[] buffer = new byte[1024];

            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return success;
    }
}
