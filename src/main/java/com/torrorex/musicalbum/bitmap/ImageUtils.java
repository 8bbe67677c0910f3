/*
 * Loads, scales, rotates, flips, crops and saves Android bitmaps, and reads and writes EXIF
 * orientation and date tags on image files. Scaling to a file falls back in stages on
 * OutOfMemoryError: first a full decode resized with a matrix, then a decode at half resolution,
 * then a bounds-only pass that picks a larger sample size and saves the sampled decode as it is.
 * Sample sizes come from two helpers: calculateInSampleSize with computeSampleSize for side and
 * pixel-count limits, and calculateSampleSize for a requested width and height. Every bitmap
 * written to disk goes through saveWithFormatAndQuality, which reads the target's EXIF before
 * overwriting and saves it back afterwards. Methods that return a new bitmap differ in whether
 * they recycle their input, as noted at each one.
 */
package com.torrorex.musicalbum.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.torrorex.photo.editor.util.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Image operation utilities.
 */
public final class ImageUtils {

    /**
     * Callback for the outcome of an image write: the file name on success, or an ImageError code
     * on failure.
     */
    public interface ImageCallback {
        void onSuccess(String fileName);

        void onError(ImageError errorCode);
    }

    public enum ImageError {
        ERROR_CODE_IO_EXCEPTION, ERR_CODE_WRITE_FAILED;
    }

    /**
     * The five MODE_ values select a PorterDuff mode in createXfermodePaint; any other int gives a
     * paint with no transfer mode set.
     */
    public static final int MODE_SRC_OUT = 0; // 残留显示dst非重叠区域
    public static final int MODE_SRC_IN = 1; // 残留显示src与dst重叠区域
    public static final int MODE_DST_OUT = 2; // 残留显示src非重叠区域
    public static final int MODE_DST_IN = 3; // 残留显示dst与src重叠区域
    public static final int MODE_SRC_OVER = 4; // 重叠区域交给src管理

    /** EXIF tag checked for the user comment flag. */
    static String USER_COMMENT_KEY = "UserComment";


    /**
     * Maps the EXIF orientation tag to clockwise degrees of 90, 180 or 270; any other orientation,
     * mirrored ones included, gives 0, and an unreadable file is logged and also gives 0.
     */
    public static int getExifRotation(String fileName) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fileName);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Rotates a bitmap and recycles the source if a new bitmap was created.
     *
     * @param sourceBitmap the bitmap to rotate
     * @param degree the rotation in degrees
     * @return the rotated bitmap, or the source bitmap if it cannot be rotated.
     */
    public static Bitmap rotateBitmap(Bitmap sourceBitmap, int degree) {
        // Rotation is about the origin; createBitmap with a matrix moves the result into its new
        // bounds, so a 100x50 bitmap rotated by 90 comes out as 50x100.
        Matrix m = new Matrix();
        m.postRotate(degree);

        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            // fall through to use the old bitmap
        }

        // When allocation fails the caller gets its own source back unrecycled, so the result must
        // be treated as possibly the same object as the input.
        if (newBitmap == null) {
            newBitmap = sourceBitmap;
        }

        // The source is recycled only when a distinct bitmap was produced; createBitmap can return
        // the source itself, and recycling it then would invalidate the result.
        if (sourceBitmap != newBitmap) {
            sourceBitmap.recycle();
        }

        return newBitmap;
    }

    /**
     * Decodes the whole file at native resolution and rotates it by its EXIF orientation so it
     * appears upright. Exceptions and errors such as OutOfMemoryError are logged, and the last
     * bitmap assigned is returned: the unrotated decode if the rotation fails, or null if the
     * decode fails.
     */
    public static Bitmap loadBitmapWithRotation(String filename) {
        final int degrees = ImageUtils.getRotationDegrees(filename);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filename);
            // If decodeFile returned null and degrees is non-zero, the getWidth call throws, the
            // catch handles it, and the method returns null.
            if (degrees != 0) {

                // rotate according to exif
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // 把原始图像按照旋转矩阵进行旋转，并得到新的图像
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Overwrites the source file with the scaled PNG. If the first stage succeeds and the longer
     * side is already at most newSize, it returns false and leaves the file untouched.
     */
    public static boolean scaleImageInPlace(String filePath, int newSize) {
        return scaleImage(filePath, newSize, filePath);
    }

    /**
     * newSize bounds the longer side. The EXIF of oriPath is read before the decode and saved back
     * to oriPath afterwards, so when oriPath equals scaledPath the tags read before the overwrite
     * are written again. A failure to read or save EXIF is only logged and does not change the
     * returned value.
     */
    public static boolean scaleImage(String oriPath, int newSize, String scaledPath) {

        boolean ret = false;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(oriPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ret = scaleImageViaDecode(oriPath, newSize, scaledPath);

        if (exif != null) {
            try {
                exif.saveAttributes();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * First stage: decodes at full resolution and resizes with a matrix so the longer side equals
     * newSize and the aspect ratio is kept. Example: 4000x3000 with newSize 1000 gives 1000x750,
     * since 1000*3000/4000 = 750. It returns false without writing when the longer side already
     * fits, and hands over to scaleImageSampled on OutOfMemoryError.
     */
    private static boolean scaleImageViaDecode(String oriPath, int newSize, String scaledPath) {
        boolean ret = false;
        try {
            // A null decode makes getHeight throw a NullPointerException, which the Exception
            // catch turns into a false result.
            Bitmap bitmap = BitmapFactory.decodeFile(oriPath);
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int newHeight = height;
            int newWidth = width;

            if (width > height) {
                if (width <= newSize) {
                    return ret;
                }
                newWidth = newSize;
                // Integer division truncates the derived side, so 1000*333/1000 gives 333 and any
                // fraction is dropped.
                newHeight = newSize * height / width;

            } else {
                // Square images take this branch, and height is the side compared with newSize.
                if (height <= newSize) {
                    return ret;
                }
                newHeight = newSize;
                newWidth = newSize * width / height;
            }

            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            saveAsPng(resizedBitmap, scaledPath);
            ret = true;
            bitmap.recycle();
            resizedBitmap.recycle();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // OutOfMemoryError is an Error, not an Exception, so only this branch catches it and
            // retries the work at half resolution.
            ret = scaleImageSampled(oriPath, newSize, scaledPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Second stage: decodes with inSampleSize 2 so that each side is halved, 4000x3000 becoming
     * 2000x1500, then resizes as the first stage does. Unlike the first stage, an image whose
     * halved longer side already fits within newSize is still written, straight from the halved
     * decode, and true is returned. Another OutOfMemoryError passes the work on to
     * scaleImageBounded.
     */
    public static boolean scaleImageSampled(String oriPath, int newSize, String scaledPath) {
        boolean ret = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(oriPath, options);

            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int newHeight = height;
            int newWidth = width;

            if (width > height) {
                if (width <= newSize) {
                    saveAsPng(bitmap, scaledPath);
                    bitmap.recycle();
                    return true;
                }
                newWidth = newSize;
                newHeight = newSize * height / width;
            } else {
                if (height <= newSize) {
                    saveAsPng(bitmap, scaledPath);
                    bitmap.recycle();
                    return true;
                }
                newHeight = newSize;
                newWidth = newSize * width / height;
            }

            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            saveAsPng(resizedBitmap, scaledPath);
            ret = true;
            bitmap.recycle();
            resizedBitmap.recycle();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // 尝试BitmapFactory.Options inJustDecodeBounds 的方式
            ret = scaleImageBounded(oriPath, newSize, scaledPath);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return ret;
    }

    /**
     * Last stage: a bounds-only decode reads the dimensions without allocating pixels, then the
     * file is decoded once with the computed inSampleSize and saved with no matrix resize, so the
     * output only roughly matches newSize.
     */
    public static boolean scaleImageBounded(String oriPath, int newSize, String scaledPath) {
        boolean ret = false;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oriPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // The long casts keep h*newSize*newSize from overflowing int. Example: 4000x3000 with
        // newSize 1000 gives maxPixels 3000*1000*1000/4000 = 750000, the pixel count of a 1000x750
        // image.
        int maxPixels = (int) (w > h ? ((long) h * newSize * newSize / w) : ((long) w * newSize * newSize / h));// 计算当前如果等比例缩小到新尺寸长宽，那么尺寸是多少
        // The division by 3 is done in floating point and rounded up by Math.ceil. In the example
        // the sample size comes out as 4, and 4/3 gives 2.
        options.inSampleSize = (int) Math.ceil(calculateInSampleSize(options, newSize, maxPixels) / 3.0);// 留出冗余范围，使其更合适
        // A sample size of 1 or less means no decode and a false result.
        if (options.inSampleSize > 1) {
            options.inJustDecodeBounds = false;
            try {
                // If decodeFile returns null, the save throws a NullPointerException that is
                // caught below, and ret stays false.
                final Bitmap bitmap = BitmapFactory.decodeFile(oriPath, options);
                saveAsPng(bitmap, scaledPath);
                bitmap.recycle();
                ret = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns a bitmap scaled by the same factor on both axes, so 0.5 turns 800x600 into 400x300;
     * the source is left for the caller to recycle.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Rounds the result of computeSampleSize up to a power of two when it is at most 8, and
     * otherwise up to a multiple of 8. Example: 3 becomes 4, 5 becomes 8, 8 stays 8, and 10
     * becomes (10+7)/8*8 = 16. A result of 0 or less becomes 1, because the loop never runs.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Picks a sample size from two limits, where -1 turns a limit off. lowerBound is the smallest
     * size that keeps w*h/size^2 within maxNumOfPixels, and upperBound is the largest that keeps
     * both sides at least minSideLength. When the two conflict, the pixel limit wins. Example from
     * scaleImageBounded: 4000x3000 with minSideLength 1000 and maxNumOfPixels 750000 gives
     * lowerBound ceil(sqrt(16)) = 4 and upperBound min(4, 3) = 3, so 4 is returned.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // Without a minimum side, the upper bound defaults to 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math
                .floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are given and compatible, the minimum-side limit decides and upperBound
        // is returned.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Saves the bitmap as PNG at the given path.
     *
     * @param bitmap the bitmap to save
     * @param pathOfBmp the target file path
     */
    public static void saveAsPng(Bitmap bitmap, String pathOfBmp) {
        saveWithFormat(bitmap, pathOfBmp, Bitmap.CompressFormat.PNG);
    }

    public static void saveAsJpeg(Bitmap bitmap, String pathOfBmp) {
        saveWithFormat(bitmap, pathOfBmp, Bitmap.CompressFormat.JPEG);
    }

    public static void saveAsJpegWithQuality(Bitmap bitmap, String pathOfBmp, int quality) {
        saveWithFormatAndQuality(bitmap, pathOfBmp, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * Uses quality 100; PNG is lossless and ignores the quality value.
     */
    public static void saveWithFormat(Bitmap bitmap, String pathOfBmp, Bitmap.CompressFormat format) {
        saveWithFormatAndQuality(bitmap, pathOfBmp, format, 100);
    }

    /**
     * Writes the bitmap to pathOfBmp and replaces any existing file. The EXIF tags of the file
     * already at that path are read first and saved back after the write, so its tags carry over.
     * If reading fails, the failure is logged and no tags are written back.
     */
    public static void saveWithFormatAndQuality(Bitmap bitmap, String pathOfBmp, Bitmap.CompressFormat format, int quality) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(pathOfBmp);

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            File f = new File(pathOfBmp);
            File dir = f.getParentFile();
            // mkdir creates only the immediate parent, not missing ancestors; a deeper missing
            // path makes FileOutputStream throw, and that IOException is logged.
            if (!dir.exists()) {
                dir.mkdir();
            }
            FileOutputStream strm = new FileOutputStream(f);
            try {
                // The stream is flushed only when compress reports success, and the finally block
                // closes it in every case, including when compress throws.
                if (bitmap.compress(format, quality, strm)) {
                    strm.flush();
                }
            } finally {
                strm.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // This runs after the new bytes are on disk; saveAttributes rewrites the file with the
        // tags cached before the overwrite.
        if (exif != null) {
            try {
                exif.saveAttributes();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param fName the image path
     * @return longest side of the image in px
     */
    public static int getLongestSide(String fName) {
        // inJustDecodeBounds reads only the header dimensions and allocates no pixel memory; a
        // square image returns its width.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fName, options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w >= h) {
            return w;
        } else {
            return h;
        }
    }

    /**
     * Reads TAG_DATETIME and parses it first with EXIF_DATE_FORMAT, trying DATE_TIME_FORMAT only
     * when that first parse gives null. The result is null when the file cannot be read or the tag
     * is empty.
     */
    public static Date getExifDate(String fName) {
        Date fileDate = null;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(fName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            String oldDate = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(oldDate)) {
                fileDate = DateUtil.parseDate(DateUtil.EXIF_DATE_FORMAT, oldDate);
                if (fileDate == null) {
                    fileDate = DateUtil.parseDate(DateUtil.DATE_TIME_FORMAT, oldDate);
                }
            }
        }

        return fileDate;
    }

    /**
     * Logs latitude, longitude, make and model at verbose level and returns nothing; an absent tag
     * shows as "null" in the concatenated message.
     */
    public static void logGpsInfo(String fName) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(fName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            String latitudeStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitudeStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String makeStr = exif.getAttribute(ExifInterface.TAG_MAKE);
            String modelStr = exif.getAttribute(ExifInterface.TAG_MODEL);
            Log.v("123", "  GPS_LATITUDE:" + latitudeStr + "  GPS_LONGITUDE:" + longitudeStr + "  MAKE:" + makeStr + " MODEL:" + modelStr);

        }

    }

    /**
     * Get rotation degree by reading Exif value.
     *
     * @param fileName
     * @return rotation degree.
     */
    public static int getRotationDegrees(String fileName) {
        // Same mapping as getExifRotation, but it reads through getExifOrientation, which gives
        // ORIENTATION_NORMAL for unreadable files, so the result is 0 in that case. Mirrored and
        // transposed orientations fall to the default of 0.
        int rotationDegrees = 0;
        // read current rotation degree in EXIF
        int exifOrientation = getExifOrientation(fileName);

        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                rotationDegrees = 90;
            }
            break;

            case ExifInterface.ORIENTATION_ROTATE_180: {
                rotationDegrees = 180;
            }
            break;

            case ExifInterface.ORIENTATION_ROTATE_270: {
                rotationDegrees = 270;
            }
            break;

            default: {
                rotationDegrees = 0;
            }
        }

        return rotationDegrees;
    }

    /**
     * @param fileName
     * @param rotationDegrees
     * @return true, exif is successfully set.
     */
    public static boolean setExifRotation(String fileName, int rotationDegrees) {
        // ret stays true unless opening, setting or saving the EXIF throws IOException.
        boolean ret = true;
        int exifOrientation = ExifInterface.ORIENTATION_NORMAL;

        // The angle is reduced modulo 360, so 450 maps to 90 and 360 to normal. Java's remainder
        // keeps the sign, so -90 stays -90, matches no case, and ORIENTATION_NORMAL is written.
        switch (rotationDegrees % 360) {
            case 90: {
                exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            }
            break;

            case 180: {
                exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            }
            break;

            case 270: {
                exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            }
            break;

            default:
                break;
        }

        try {
            ExifInterface exif = new ExifInterface(fileName);
            // The orientation constant is stored as its decimal string, which getAttributeInt
            // parses back.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();

        } catch (IOException e) {
            ret = false;
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Gets the exif info of orientation
     *
     * @param fileName The path of the file
     * @return The exif value of orientation. If there exist error, then return ExifInterface.ORIENTATION_NORMAL
     */
    public static int getExifOrientation(String fileName) {
        int exifOrientation = ExifInterface.ORIENTATION_NORMAL;

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }

        return exifOrientation;
    }

    /**
     * Set the exif info of orientation
     *
     * @param fileName The path of the file
     * @param orientation The orientation value to set
     */
    public static void setExifOrientation(String fileName, int orientation) {
        // Failures to open or save are only logged, and the caller gets no indication of them.
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));

            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the date, formatted by DateUtil.formatExifDate, together with the orientation, and
     * saves both in one saveAttributes call, so the file is rewritten only once.
     */
    public static void setExifDateAndOrientation(String fileName, Date date, int orientation) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, DateUtil.formatExifDate(date));
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));

            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Works like setExifDateAndOrientation but leaves the orientation tag unchanged.
     */
    public static void setExifDate(String fileName, Date date) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, DateUtil.formatExifDate(date));

            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Scales a bitmap uniformly by the given factor.
     *
     * @param source the bitmap to scale
     * @param scale the scale factor for both axes
     * @return the scaled bitmap
     */
    public static Bitmap scaleBitmapByFactor(Bitmap source, float scale) {
        // Same transform as scaleBitmap; the source is not recycled here.
        Matrix m = new Matrix();
        m.postScale(scale, scale);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /**
     * Checks the user comment flag in the image's exif info.
     *
     * @param imagePath is the image's path
     * @return true if the "UserComment" tag of this image is 1, false otherwise
     */
    public static boolean hasUserComment(String imagePath) {

        boolean comment = false;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // check USER_COMMENT of image exif info
        if (exifInterface != null) {
            // A missing tag gives the default 0, so only a stored value of 1 counts as set.
            int commentFlag = exifInterface.getAttributeInt(USER_COMMENT_KEY, 0);
            comment = (commentFlag == 1);
        }

        return comment;
    }

    /**
     * Returns a BitmapDrawable's bitmap without drawing, renders a NinePatchDrawable at its
     * intrinsic size, and returns null for every other drawable type.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取drawable的长宽  
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            // Non-opaque nine-patches get ARGB_8888 to keep their transparency; opaque ones use
            // RGB_565, which has no alpha channel and half the bytes per pixel.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

            bitmap = Bitmap.createBitmap(w, h, config);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Builds an anti-aliased paint whose transfer mode is chosen by a MODE_ constant; for any
     * other value the switch matches nothing and the paint draws normally.
     */
    private static Paint createXfermodePaint(int mode) {
        Paint xfermodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (mode) {
            case MODE_SRC_OUT:
                xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                break;
            case MODE_SRC_IN:
                xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;
            case MODE_DST_OUT:
                xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                break;
            case MODE_DST_IN:
                xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                break;
            case MODE_SRC_OVER:
                xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;
        }
        return xfermodePaint;
    }

    /**
     * 从Resources中加载图片并且执行缩放
     *
     * @param context
     * @param resId
     * @param reqWidth  期望的图片宽度
     * @param reqHeight 期望的图片高度
     * @return 加载缩放后的图片
     */
    public static Bitmap decodeResourceScaled(Context context, int resId, int reqWidth, int reqHeight) {
        // Works in two passes: a bounds-only decode fills outWidth and outHeight,
        // calculateSampleSize picks a power-of-two subsampling, and the second pass decodes at
        // that reduced size. createScaledBitmap then forces exactly reqWidth x reqHeight, which
        // stretches the image when its aspect ratio differs from the request.
        Resources res = context.getResources();
        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 计算inSampleSize
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;

        Bitmap src = BitmapFactory.decodeResource(res, resId, options);

        //再根据需要放大缩小
        Bitmap dst = Bitmap.createScaledBitmap(src, reqWidth, reqHeight, true);
        // src is recycled only when createScaledBitmap made a new bitmap; it can return src itself
        // when the decoded size already matches, and src must then stay alive.
        if (src != dst) {
            // 如果出现缩放，source bitmap"中在scale调用中不再需要，则回收内存
            if (!src.isRecycled()) {
                src.recycle();
            }
        }
        return dst;
    }

    /**
     * 计算合适的缩放基数
     */
    public static int calculateSampleSize(BitmapFactory.Options options,
                                          int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        // 在保证解析出的bitmap宽高分别大于目标尺寸宽高的前提下，取可能的inSampleSize的最大值
        if (height > reqHeight || width > reqWidth) {
            // Doubles inSampleSize while both half-dimensions divided by it still exceed the
            // request, so the decoded size stays at least the requested size on both axes.
            // Example: 2000x1000 with a request of 400x200 gives halves of 1000x500. Since
            // 1000>400 and 500>200 the size becomes 2, then 500>400 and 250>200 make it 4, then
            // 250 is not above 400, so 4 is returned and the decode is 500x250.
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Rotate an image.
     *
     * @param source
     * @param angle  the angle by which to rotate an image.
     * @return
     */
    public static Bitmap rotateBitmapRecycle(Bitmap source, int angle) {
        // An angle of 0 returns the same bitmap untouched. Any other angle creates a rotated copy
        // and recycles the source unless it is already recycled, so callers must use only the
        // returned bitmap afterwards.
        Bitmap newBitmap = null;

        if (0 != angle) {
            final Matrix m = new Matrix();
            m.postRotate(angle);

            newBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        } else {
            newBitmap = source;
        }

        if (source != newBitmap && !source.isRecycled()) {
            source.recycle();
        }

        return newBitmap;
    }

    /**
     * Flip an image horizontal.
     *
     * @param source
     * @return
     */
    public static Bitmap flipHorizontal(Bitmap source) {
        // Scaling x by -1 mirrors around the origin, and createBitmap moves the result back into
        // positive bounds, so the output keeps the source size; the source is not recycled.
        final Matrix m = new Matrix();
        m.postScale(-1, 1);   //镜像水平翻转
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /**
     * Flip an image vertical.
     *
     * @param source
     * @return
     */
    public static Bitmap flipVertical(Bitmap source) {
        // Mirrors top to bottom in the same way, and the source is likewise left to the caller.
        final Matrix m = new Matrix();
        m.postScale(1, -1);   //镜像垂直翻转  
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /**
     * 捕获指定View的视图信息
     */
    public static Bitmap captureViewCache(View view) {
        // The drawing cache is copied into a new bitmap before it is disabled, because disabling
        // the cache releases the cached bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 创建一个bitmap并拷贝cached drawing 的 View
        Bitmap out = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return out;
    }

    /**
     * 捕获指定View的视图信息
     */
    public static Bitmap captureView(View view) {

        // Draws the view into a new ARGB_8888 bitmap of its current size. A view with zero width
        // or height makes createBitmap throw, and null is returned. The Error catch also turns an
        // OutOfMemoryError for a large view into null.
        try {
            Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            // Lays the view out at its current bounds before drawing.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

            view.draw(canvas);
            return screenshot;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file upright through loadBitmapWithRotation, then fits it to the default
     * display's pixel size without enlarging it. The full-size decode is recycled when scaling
     * produced a different bitmap, and null is returned when decoding fails.
     */
    public static Bitmap loadScreenSizedBitmap(Context context, String fname) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bmpFull = loadBitmapWithRotation(fname);

        if (bmpFull == null) {
            return null;
        }

        //  scale each photo to fit the screen size
        Bitmap bmpToUse = null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        bmpToUse = scaleToFit(bmpFull, display.getWidth(), display.getHeight());

        if (bmpToUse == null) {
            return null;
        }

        // 删除压缩前位图
        if (bmpToUse != bmpFull && bmpFull != null && !bmpFull.isRecycled()) {
            bmpFull.recycle();
        }

        return bmpToUse;
    }

    /**
     * Finds the largest size with the source's aspect ratio that fits in desiredX x desiredY by
     * comparing cross products instead of ratios. Example: 4000x3000 into 1080x1920 gives
     * widthBasedHeight 1080*3000 = 3240000 and heightBasedWidth 1920*4000 = 7680000. The second is
     * larger, so the width becomes 1080 and the height 3240000/4000 = 810.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap scaleToFit(Bitmap bitmap, int desiredX, int desiredY) {
        // Collect the starting parameters
        int startWithd = bitmap.getWidth();
        int startHeight = bitmap.getHeight();
        int newWithd = 0;
        int newHeight = 0;

        final double widthBasedHeight = desiredX * startHeight;
        final double heightBasedWidth = desiredY * startWithd;

        if (heightBasedWidth > widthBasedHeight) {
            newWithd = desiredX;
            newHeight = (int) (widthBasedHeight / startWithd);
        } else if (heightBasedWidth < widthBasedHeight) {
            newWithd = (int) (heightBasedWidth / startHeight);
            newHeight = desiredY;
        } else {
            newWithd = desiredX;
            newHeight = desiredY;
        }
        // dont do scaleup
        if (newWithd > startWithd && newHeight > startHeight) {
            newWithd = startWithd;
            newHeight = startHeight;
        }

        Matrix matrix = new Matrix();
        matrix.reset();
        // resize the bit map
        matrix.postScale(newWithd * 1.0f / startWithd, newHeight * 1.0f / startHeight);

        // 从原位图生成压缩后位图

        // true for scaled bit map quality
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, startWithd, startHeight, matrix, true);
        // the original bitmap is not recycled here; it belongs to the caller

        return scaledBitmap;
    }

    /**
     * 裁剪得到正方形缩略图：先按短边等比缩放到边长，再居中裁剪。
     *
     * @param src
     * @param side 正方形边长
     * @return 裁剪后的图片；src 为空、边长不大于0或出错时返回 null；宽或高不大于边长时原样返回 src
     */
    public static Bitmap cropSquare(Bitmap src, int side) {
        // Scales the short side down to side, keeping the aspect ratio, then cuts out a centred
        // side x side square. Example: 800x600 with side 300 gives lw = 800*300/600 = 400, a
        // 400x300 intermediate, and a crop offset of (50, 0). The intermediate is recycled, but
        // src is not.
        if (src == null || side <= 0) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();

        if (w <= side || h <= side) {
            return src;
        }

        int tmpW;
        int tmpH;
        int lw = Math.max(w, h) * side / Math.min(w, h);

        if (w > h) {
            tmpW = lw;
            tmpH = side;
        } else {
            tmpW = side;
            tmpH = lw;
        }
        Bitmap scaled;
        try {
            scaled = Bitmap.createScaledBitmap(src, tmpW, tmpH, true);
        } catch (Exception e) {
            return null;
        }
        // Integer halving centres the crop; an odd excess leaves the extra pixel on the right or
        // bottom, so an excess of 101 gives an offset of 50 with 51 pixels cut from the far edge.
        int retX = (tmpW - side) / 2;
        int retY = (tmpH - side) / 2;

        try {
            src = Bitmap.createBitmap(scaled, retX, retY, side, side);
            scaled.recycle();
        } catch (Exception e) {
            return null;
        }

        return src;
    }

    /**
     * 得到略缩图
     *
     * @param context
     * @param sourceBitmap
     * @return
     */
    public static Bitmap scaleForThumbnail(Context context, Bitmap sourceBitmap) {
        // The target short side is 76 dp converted to pixels, so the size matches across screen
        // densities. The image is scaled, keeping its aspect ratio, only when both sides exceed
        // that limit; otherwise the source itself is returned. Example: if maxPx is 228, a
        // 1000x500 bitmap uses the ratio 228/500 = 0.456 and becomes 456x228.
        Bitmap thumbnailBitmap = null;
        if (null == sourceBitmap) {
            return thumbnailBitmap;
        }
        //缩略图大小，太小，显示可能位置不够，太大，显示可能超出范围
        thumbnailBitmap = sourceBitmap;
        int maxPx = DensityUtil.dipToPx(context, 76.0F);
        int scaleW = sourceBitmap.getWidth();
        int scaleH = sourceBitmap.getHeight();
        if (scaleW > maxPx && scaleH > maxPx) {
            int targetShort = maxPx;
            int originalShort = Math.min(scaleW, scaleH);
            float ratio = (float) (targetShort) / (float) originalShort;
            int targetWidth = (int) (ratio * scaleW);
            int targetHeight = (int) (ratio * scaleH);
            // Filtering is off, which is faster but gives a coarser result.
            thumbnailBitmap = Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, false);
        }
        return thumbnailBitmap;
    }
}
