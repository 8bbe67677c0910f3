/*
 * File helpers for cropping: finding external storage and the crop output directory, copying a
 * stream into a file, and naming saved PNG images with a timestamp and a random suffix.
 */
package com.torrorex.photo.irregularcroplib.c;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 文件操作工具类
 */
public class StorageUtils {
    /**
     * 获取外部存储的绝对路径
     *
     * @return 若存储空间存在，则返回绝对路径，否则返回null
     */
    public static String getExternalStoragePath() {
        // Returns null unless the external storage state is MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /**
     * 获取裁剪图保存的目录
     *
     * @return 裁剪图保存的目录
     */
    public static String getCropImageDir() {
        String cropImageDir = getExternalStoragePath() + "/crop_image";
        File file = new File(cropImageDir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        return cropImageDir;
    }

    /**
     * 将输入流拷贝到指定文件中
     *
     * @param in      输入流
     * @param desFile 目标文件
     *
     * @return 是否拷贝成功
     */
    public static boolean copyStream(InputStream in, File desFile) {
        boolean result = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(desFile);
            byte[] buffer = new byte[1024];
            int n;
            // Copies in 1024-byte chunks until read reports the end of the stream. The input
            // stream is not closed here and remains the caller's to close.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Create a name for the saved image file
     *
     * @return 文件名
     */
    public static String generateImageFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = format.format(new Date());
        // nextDouble is in [0, 1), so times 90000 and truncated it gives 0 to 89999, and adding
        // 10000 gives 10000 to 99999. Each name is 14 timestamp digits, then 5 random digits, then
        // ".png".
        int nRandom = (int) (new Random().nextDouble() * (100000 - 10000)) + 10000;
        return timestamp + nRandom + ".png";
    }
}
