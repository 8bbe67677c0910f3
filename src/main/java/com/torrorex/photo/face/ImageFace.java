/*
 * Wraps native face detection and an image classifier. init loads the native library on every
 * call, but only the first call unpacks the face model archive into the "face" directory, records
 * it in facePath and initialises both detectors. detectFaces treats an empty facePath as a sign
 * that init has not run and returns false without native work. copyAsset copies one asset to a
 * directory through FileCopy and returns false on IOException.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageFace {

    private static String facePath = "";
    private static boolean initialized = false;

    private static native int InitDetect(String modelpath, int num);

    private static native int ResetDetect(int num);

    private static native int FaceDetect(int[] data, int w, int h, int[] faceResults,
                                         int detect_type, String rootpath, int maxcount);

    private static native int InitSexy(String modelpath);

    private static native int CheckSexy(int[] data, int w, int h);

    public static boolean detectFaces(int[] data, int w, int h,
                                      int[] faceResults, int maxcount) {
        if (TextUtils.isEmpty(facePath)) {
            return false;
        } else {
            // true only means detection was invoked. The native return value is discarded, and the
            // detect type and count sent are both 1.
            FaceDetect(data, w, h, faceResults, 1, facePath, 1);
            return true;
        }
    }

    public static boolean isSexyImage(int[] data, int w, int h, int colorCount) {
        // Any positive native result counts as a match; colorCount is not forwarded.
        return (CheckSexy(data, w, h) > 0);
    }

    private static boolean copyAsset(Context context, String assetPath,
                                     String sdCardDir, String fileName) {
        boolean rt = false;
        try {
            InputStream is = context.getAssets().open(assetPath);
            File dest_dir = new File(sdCardDir, fileName);
            rt = FileCopy.copyStream(is, dest_dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rt;
    }


    public static void init(Context context) {

        NativeLibLoader.loadPhotoCv(context);
        if (initialized) {
            return;
        }
        String modesDir = AssetFileExtractor.getOrCreateSubDir(context, "face");
        AssetFileExtractor.unzipAsset(context, "face_v7.zip", modesDir);
        facePath = modesDir;
        // Both native initialisations use the extracted directory; the classifier receives a data
        // file inside it.
        InitDetect(facePath, 0);
        InitSexy(facePath + java.io.File.separator + "AntiPorn.dat");
        initialized = true;
    }
}
