/*
 * Wraps a native face attribute and face detection library behind static flags. load runs once per
 * process: it loads a library file from a fixed device path if one exists, otherwise the bundled
 * library through SoLoader. It then unzips the model archive into the "attr" directory and records
 * that directory in attrPath. load must precede any native call, since JNI methods resolve only
 * after their library is loaded. Each public call returns 0 without touching native code while
 * disabled is true.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class Attr {

    /**
     * Set at the start of load, before loading, so any later call returns at once even if the
     * first one threw.
     */
    private static boolean loaded = false;

    private static boolean disabled = false;

    /**
     * Becomes true only when initEnv returns 0, so a failed initialisation is attempted again on
     * the next initialize call.
     */
    private static boolean envInitialized = false;

    public static String attrPath = "";

    private static native int initEnv(String dir);

    private static native int check(int[] data, int w, int h, String modelFile, int[] out_age, int out_max, int[] out_gender);

    private static native int faceDetectEx(int[] data, int w, int h, int[] faceResults, int num, String root, int faceNum);

    private static native int resetEnv();

    public static int checkFace(int[] data, int w, int h, String modelFile, int[] out_age,
                                int out_max, int[] out_gender) {
        if (disabled) {
            return 0;
        } else {
            return check(data, w, h, modelFile, out_age, out_max, out_gender);
        }
    }

    public static int detectFaces(int[] data, int w, int h, int[] faceResults, int num) {
        if (disabled) {
            return 0;
        } else {
            // The native num parameter receives a fixed 1, and faceNum receives the caller's num.
            // The root argument is a fixed directory, not attrPath.
            return faceDetectEx(data, w, h, faceResults, 1, "/data/ralralia", num);
        }
    }

    public static int initialize(String dir) {
        // Returns 0 when disabled or already initialised; otherwise returns initEnv's code.
        int r = 0;
        if (!disabled) {
            if (!envInitialized) {
                r = initEnv(dir);
                envInitialized = (r == 0);
            }
        }
        return r;
    }

    public static int reset() {
        if (disabled) {
            return 0;
        } else {
            return resetEnv();
        }
    }

    public static void load(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;

        Context c = context.getApplicationContext();
        // A library file at this fixed path takes precedence over the bundled one, and the log
        // line records that it was used.
        File f = new File("/data/ralralia/libfaceattr_test.so");
        if (f.exists()) {
            Log.e("tooken-loadso", "/data/ralralia/libfaceattr_test.so");
            System.load(f.getAbsolutePath());
        } else {
            SoLoader.loadSo(c, "libfaceattr_v11.so");
        }

        // extract the attribute model data into its directory
        attrPath = AssetFileExtractor.getOrCreateSubDir(c, "attr");
        AssetFileExtractor.unzipAsset(c, "data_v3.zip", attrPath);
    }
}
