package com.ralralia.photo.utils;

import android.content.res.Resources;
import android.opengl.Matrix;

/** Screen and matrix helpers of the gallery pages. */
public final class MatrixUtils {
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    private MatrixUtils() {
    }

    public static void initialize() {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPixel(int dp) {
        return Math.round(dp * density);
    }

    /** A rotation by degrees around (x, y), as a 4x4 column-major matrix. */
    public static void setViewPointMatrix(float[] matrix, float x, float y, float degrees) {
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, x, y, 0);
        Matrix.rotateM(matrix, 0, degrees, 0, 0, 1);
        Matrix.translateM(matrix, 0, -x, -y, 0);
    }

    /** True when the pair is a real place: not 0,0 and within range. */
    public static boolean isValidLocation(double latitude, double longitude) {
        return (latitude != 0d || longitude != 0d) && Math.abs(latitude) <= 90d && Math.abs(longitude) <= 180d;
    }
}
