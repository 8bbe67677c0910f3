/*
 * Static helpers that turn image files, resources, assets, drawables and views into bitmaps,
 * transform them (rotate, flip, scale, crop, watermark) and write them as PNG or JPEG, alongside
 * readers and writers for EXIF orientation and date tags. Every method returning a bitmap decoded
 * from a file path goes through loadBitmapWithOptions, which reads the EXIF orientation first and
 * rotates the decoded pixels to match. Shrinking a file on disk runs scaleDownImage, then
 * scaleImageSampled, then scaleImageWithSampling, each reached only on OutOfMemoryError in the one
 * before. rotateBitmap and rotateBitmapIfNeeded recycle their input once a distinct bitmap exists,
 * so callers keep only the returned one.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.torrorex.photo.editor.AppResources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class BitmapUtils {
    /**
     * The MODE_ values are the int selectors read by createPorterDuffPaint; each maps to the
     * PorterDuff mode of the same name.
     */
    public static final int MODE_SRC_OUT = 0;
    public static final int MODE_SRC_IN = 1;
    public static final int MODE_DST_OUT = 2;
    public static final int MODE_DST_IN = 3;
    public static final int MODE_SRC_OVER = 4;

    /**
     * Failure kinds passed to ImageCallback.onError; saveBitmapAsync sends ERROR_CODE_IO_EXCEPTION
     * when it rejects its input before any thread starts.
     */
    public enum ErrorCode {
        ERROR_CODE_IO_EXCEPTION,
        ERR_CODE_WRITE_FAILED;

        ErrorCode() {
        }
    }

    /**
     * Receives the result of an asynchronous save; when saveBitmapAsync rejects its input, onError
     * runs synchronously on the calling thread rather than on a worker.
     */
    public interface ImageCallback {
        void onError(ErrorCode errorCode);

        void onSuccess(String path);
    }

    /**
     * Shorthand for saveBitmapAsync with isQuickSave set to true.
     */
    public static void saveBitmapAsyncDefault(Context context, Bitmap bitmap, String savePath, ImageCallback callback) {
        saveBitmapAsync(context, bitmap, savePath, callback, true);
    }

    public static void saveBitmapAsync(Context context, Bitmap bitmap, String savePath, ImageCallback callback, boolean isQuickSave) {
        // A null or recycled bitmap, or a null or empty path, is reported at once and no thread is
        // started; a null callback makes the rejection silent.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(savePath)) {
            if (callback != null) callback.onError(ErrorCode.ERROR_CODE_IO_EXCEPTION);
            return;
        }
        // Each accepted call starts its own SaveBitmapThread, so several saves can run at the same
        // time.
        new SaveBitmapThread(savePath, callback, bitmap, context, isQuickSave).start();
    }

    /**
     * Resolves the Uri to a file path with FileUtil and reads its EXIF rotation, giving 0, 90, 180
     * or 270.
     */
    public static int getOrientationFromUri(Context context, Uri imageUri) {
        return getExifRotation(FileUtil.getPathFromUri(context, imageUri));
    }

    /**
     * Maps the EXIF orientation tag to degrees; a missing tag, any mirrored or transposed
     * orientation, and an IOException while reading all give 0.
     */
    public static int getExifRotation(String imgPath) {
        try {
            switch (new ExifInterface(imgPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the rotated copy and recycles the input; if creation throws, including
     * OutOfMemoryError, the original is returned unrecycled so the caller still gets a usable
     * bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Bitmap newBitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        try {
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception | Error e) {
            newBitmap = null;
            e.printStackTrace();
        }
        if (newBitmap == null) {
            newBitmap = bitmap;
        }
        // With rotation 0 createBitmap can return the source itself, so recycling is skipped when
        // both references match, otherwise the returned bitmap would be dead.
        if (!(bitmap == newBitmap || bitmap.isRecycled())) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Decodes at full size with default options and applies the EXIF rotation.
     */
    public static Bitmap loadBitmap(String filePath) {
        return loadBitmapWithOptions(filePath, null);
    }

    public static Bitmap loadBitmapWithOptions(String filePath, Options opts) {
        // Orientation is read before decoding; a file without readable EXIF gives 0 and no
        // rotation.
        int degrees = getRotationDegrees(filePath);
        Bitmap bitmap = null;
        try {
            // opts may be null for defaults; when it carries inSampleSize the decode is already
            // reduced, so the rotation below works on the smaller bitmap.
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            // If decoding yields null the result is null; if decoding works but rotation fails,
            // including with an Error caught below, the unrotated bitmap is returned.
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shrinks the file in place: the scaled result overwrites imagePath.
     */
    public static boolean scaleImageFile(String imagePath, int maxSize) {
        return scaleImageFileTo(imagePath, maxSize, imagePath);
    }

    /**
     * Returns whatever the scaling chain reports; false when scaleDownImage finds the longer side
     * already within maxSize, in which case nothing is written.
     */
    public static boolean scaleImageFileTo(String imagePath, int maxSize, String tempFilePath) {
        ExifInterface exifInterface;
        // The EXIF reader is created before the file can be rewritten so the tags it loaded from
        // imagePath can be written back to imagePath with saveAttributes afterwards; it never
        // targets tempFilePath, and failures there are only logged.
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (Exception e1) {
            e1.printStackTrace();
            exifInterface = null;
        }
        boolean result = scaleDownImage(imagePath, maxSize, tempFilePath);
        if (exifInterface != null) {
            try {
                exifInterface.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // On OutOfMemoryError falls back to decoding with a sample size of 2.
    private static boolean scaleDownImage(String imagePath, int maxSize, String tempFilePath) {
        // Returns false without writing when the longer side is already at most maxSize; a square
        // image takes the height branch.
        try {
            Bitmap sample = BitmapFactory.decodeFile(imagePath);
            int oldHeight = sample.getHeight();
            int oldWidth = sample.getWidth();
            int newHeight;
            int newWidth;
            if (oldWidth > oldHeight) {
                if (oldWidth <= maxSize) {
                    return false;
                }
                // Keeps the aspect ratio with integer division: 4000x3000 at maxSize 1000 gives
                // newHeight 1000*3000/4000 = 750, so the output is 1000x750.
                newHeight = (maxSize * oldHeight) / oldWidth;
                newWidth = maxSize;
            } else if (oldHeight <= maxSize) {
                return false;
            } else {
                newWidth = (maxSize * oldWidth) / oldHeight;
                newHeight = maxSize;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(((float) newWidth) / ((float) oldWidth), ((float) newHeight) / ((float) oldHeight));
            Bitmap bitmap = Bitmap.createBitmap(sample, 0, 0, oldWidth, oldHeight, matrix, true);
            // Output is always PNG, whatever the source format or the extension of tempFilePath.
            saveAsPng(bitmap, tempFilePath);
            sample.recycle();
            bitmap.recycle();
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Only OutOfMemoryError moves on to the half-resolution attempt; the full-size decode
            // that failed is not retried.
            return scaleImageSampled(imagePath, maxSize, tempFilePath);
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any other exception, such as the NullPointerException from an undecodable file, ends
            // the chain with false.
            return false;
        }
    }

    /**
     * Decodes at half width and height. Unlike scaleDownImage, an image that already fits after
     * halving is still written and counts as success: 3000x2000 at maxSize 2000 decodes to
     * 1500x1000 and is saved as is.
     */
    public static boolean scaleImageSampled(String imagePath, int maxSize, String tempFilePath) {
        try {
            Options options = new Options();
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap sample = BitmapFactory.decodeFile(imagePath, options);
            int oldHeight = sample.getHeight();
            int oldWidth = sample.getWidth();
            int newHeight;
            int newWidth;
            if (oldWidth > oldHeight) {
                if (oldWidth <= maxSize) {
                    saveAsPng(sample, tempFilePath);
                    sample.recycle();
                    return true;
                }
                // Same proportional formula as scaleDownImage, applied to the halved dimensions.
                newHeight = (maxSize * oldHeight) / oldWidth;
                newWidth = maxSize;
            } else if (oldHeight <= maxSize) {
                saveAsPng(sample, tempFilePath);
                sample.recycle();
                return true;
            } else {
                newWidth = (maxSize * oldWidth) / oldHeight;
                newHeight = maxSize;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(((float) newWidth) / ((float) oldWidth), ((float) newHeight) / ((float) oldHeight));
            Bitmap bitmap = Bitmap.createBitmap(sample, 0, 0, oldWidth, oldHeight, matrix, true);
            saveAsPng(bitmap, tempFilePath);
            sample.recycle();
            bitmap.recycle();
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // A second OutOfMemoryError falls through to scaleImageWithSampling, which reads only
            // the bounds before choosing a larger sample size.
            return scaleImageWithSampling(imagePath, maxSize, tempFilePath);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Last stage of the chain: reads the bounds only, derives a sample size and decodes once with
     * it. For 4000x3000 and maxSize 1000, maxPixels is 1000000, size is 3000*1000000/4000 =
     * 750000, calculateInSampleSize returns 4, the division below gives 2, and the saved PNG is
     * 2000x1500.
     */
    public static boolean scaleImageWithSampling(String imagePath, int maxSize, String tempFilePath) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        int maxPixels = maxSize * maxSize;
        int size;
        if (oldWidth > oldHeight) {
            // The product is taken in long so the shorter side times maxPixels cannot overflow int
            // before the division.
            size = (int) ((long) oldHeight * maxPixels / oldWidth);
        } else {
            size = (int) ((long) oldWidth * maxPixels / oldHeight);
        }
        // The result is divided by 3 and rounded up. For example, 8 gives 3 and 16 gives 6,
        // and any size up to 3 gives at most 1.
        options.inSampleSize = (int) Math.ceil((double) calculateInSampleSize(options, maxSize, size) / 3);
        // At 1 nothing is written and false is returned, so this stage never decodes at full size.
        if (options.inSampleSize <= 1) {
            return false;
        }
        options.inJustDecodeBounds = false;
        try {
            // Only Exception is caught; an Error thrown by this decode is not handled in this
            // method.
            Bitmap sample = BitmapFactory.decodeFile(imagePath, options);
            saveAsPng(sample, tempFilePath);
            sample.recycle();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uniform scale by the same factor on both axes; the input is neither changed nor recycled,
     * and a factor of 1 may return it unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Rounds up to a power of two up to 8, otherwise to a multiple of 8.
    public static int calculateInSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Example: initialSize 5 doubles through 1, 2, 4 to 8; 8 stays 8; initialSize 9 becomes
        // (9+7)/8*8 = 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return ((initialSize + 7) / 8) * 8;
    }

    /**
     * -1 means no limit for either argument. lowerBound is the smallest factor that brings width
     * times height down to maxNumOfPixels; upperBound is the largest factor that keeps both sides
     * at least minSideLength, or 128 when unlimited.
     */
    private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / ((double) maxNumOfPixels)));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / ((double) minSideLength)), Math.floor(h / ((double) minSideLength)));
        // When the limits conflict the pixel limit wins: 4000x3000 with 750000 pixels and side
        // 1000 gives lowerBound ceil(sqrt(16)) = 4 and upperBound min(4, 3) = 3, so 4 is returned.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        // Otherwise a given side limit decides: 4000x3000 with no pixel limit and side 500 gives
        // upperBound min(8, 6) = 6.
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Rewrites path as a PNG and then restores the EXIF tags the file held before, read into
     * memory ahead of the write; if path did not exist yet the constructor throws and no tags are
     * restored. Failures are only logged, so callers cannot tell whether the write succeeded.
     */
    public static void saveAsPng(Bitmap bitmap, String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(path);
        try {
            // mkdir creates only the immediate parent; if a higher directory is missing, opening
            // the stream fails and the exception is logged.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect; the stream is closed in
                // the finally block whether or not compress succeeds.
                if (bitmap.compress(CompressFormat.PNG, 100, stream)) {
                    stream.flush();
                }
            } finally {
                stream.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (exif != null) {
            try {
                exif.saveAttributes();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Same sequence as saveAsPng but JPEG at quality 100; a null bitmap leaves an empty file
     * instead of throwing inside compress. Only IOException is caught here, while saveAsPng
     * catches every Exception.
     */
    public static void saveAsJpeg(Bitmap bitmap, String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(path);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (bitmap != null && bitmap.compress(CompressFormat.JPEG, 100, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (exif != null) {
            try {
                exif.saveAttributes();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Reads only the header, so no pixels are allocated; an undecodable file leaves outWidth and
     * outHeight at -1, which is returned. EXIF rotation is ignored, which does not change the
     * longer side.
     */
    public static int getImageMaxDimension(String imagePath) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int maxDimension = options.outWidth;
        if (maxDimension <= options.outHeight) {
            maxDimension = options.outHeight;
        }
        return maxDimension;
    }

    /**
     * Tries the EXIF colon form first and the dash form second; returns null when the file cannot
     * be read, the DateTime tag is missing or empty, or neither pattern yields a date.
     */
    public static Date getExifDate(String path) {
        ExifInterface exif = null;
        Date dtDate = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String datetime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(datetime)) {
                dtDate = ExifDateUtil.parseDate("yyyy:MM:dd HH:mm:ss", datetime);
                if (dtDate == null) {
                    dtDate = ExifDateUtil.parseDate("yyyy-MM-dd HH:mm:ss", datetime);
                }
            }
        }
        return dtDate;
    }

    /**
     * Logs GPS latitude and longitude with camera make and model at verbose level; absent tags
     * appear as the text null.
     */
    public static void logGpsInfo(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String make = exif.getAttribute(ExifInterface.TAG_MAKE);
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);
            Log.v("123", "  GPS_LATITUDE:" + latitude + "  GPS_LONGITUDE:" + longitude + "  MAKE:" + make + " MODEL:" + model);
        }
    }

    /**
     * Same degree mapping as getExifRotation, reading the raw tag through getExifOrientation, so
     * an unreadable file also gives 0.
     */
    public static int getRotationDegrees(String imgPath) {
        switch (getExifOrientation(imgPath)) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Only the remainder modulo 360 matters: 450 becomes 90 and maps to ROTATE_90, while -90 keeps
     * its sign in Java's remainder and, like any value other than 90, 180 or 270, falls to
     * ORIENTATION_NORMAL. Returns false only when opening or saving throws IOException.
     */
    public static boolean setExifRotation(String path, int rotation) {
        int orientation;
        boolean success = true;
        switch (rotation % 360) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
                break;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns the raw tag value, mirrored orientations included; ORIENTATION_NORMAL when the tag
     * is absent or the file cannot be read.
     */
    public static int getExifOrientation(String path) {
        ExifInterface exif = null;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        return orientation;
    }

    /**
     * Writes the given value as is, without checking that it is a valid orientation; errors are
     * logged and not reported.
     */
    public static void setExifOrientation(String path, int orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                exif.saveAttributes();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Sets both tags and saves once, so the file is rewritten a single time; the date text comes
     * from ExifDateUtil.formatDateTime.
     */
    public static void writeExifDateAndOrientation(String path, Date dateTaken, int orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, ExifDateUtil.formatDateTime(dateTaken));
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                exif.saveAttributes();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Like writeExifDateAndOrientation but leaves the orientation tag untouched.
     */
    public static void setExifDate(String path, Date dateTaken) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, ExifDateUtil.formatDateTime(dateTaken));
            try {
                exif.saveAttributes();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same transform as scaleBitmap; the input is not recycled.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Name of the EXIF tag read by isMarkedUserComment; the field is neither private nor final, so
     * code in this package can change which tag is checked.
     */
    static String USER_COMMENT = "UserComment";

    /**
     * True only when the tag parses as the integer 1; getAttributeInt falls back to 0 when the tag
     * is missing or not numeric, and an unreadable file also gives false.
     */
    public static boolean isMarkedUserComment(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null || exif.getAttributeInt(USER_COMMENT, 0) != 1) {
            return false;
        }
        return true;
    }

    /**
     * A BitmapDrawable yields its own bitmap; a NinePatchDrawable is drawn into a new bitmap at
     * its intrinsic size, RGB_565 when it reports itself opaque and ARGB_8888 otherwise; any other
     * drawable gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Anti-aliased paint whose transfer mode follows the MODE_ constant; a value outside 0 to 4
     * leaves the xfermode unset, so drawing uses the default source-over blending.
     */
    private static Paint createPorterDuffPaint(int mode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (mode) {
            case MODE_SRC_OUT:
                paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
                break;
            case MODE_SRC_IN:
                paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                break;
            case MODE_DST_OUT:
                paint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
                break;
            case MODE_DST_IN:
                paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
                break;
            case MODE_SRC_OVER:
                paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
                break;
        }
        return paint;
    }

    /**
     * Two-pass decode: bounds first, then a power-of-two sampled decode from
     * calculateSampleSizeToFill, then an exact resize to width by height that ignores the aspect
     * ratio.
     */
    public static Bitmap loadScaledResourceBitmap(Context context, int resId, int width, int height) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateSampleSizeToFill(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap rawBmp = BitmapFactory.decodeResource(context.getResources(), resId, options);
        Bitmap scaledBmp = Bitmap.createScaledBitmap(rawBmp, width, height, true);
        // createScaledBitmap can return the same bitmap when the size already matches, so the
        // intermediate is recycled only when a new one was made.
        if (!(rawBmp == scaledBmp || rawBmp.isRecycled())) {
            rawBmp.recycle();
        }
        return scaledBmp;
    }

    /**
     * Doubles the sample size while either half-dimension divided by it still exceeds the request.
     * For 4000x1000 and a 500x500 request the halves are 2000 and 500, the loop runs to 4, and the
     * decode is 1000x250.
     */
    public static int calculateSampleSizeToFit(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Doubles only while both half-dimensions still exceed the request. With the same 4000x1000
     * image and 500x500 request, 500 > 500 fails at once, the result is 1, and the full image is
     * decoded.
     */
    public static int calculateSampleSizeToFill(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Same rotation as rotateBitmap, but 0 returns the input untouched and there is no exception
     * handling, so a failed createBitmap propagates to the caller with the input still intact.
     */
    public static Bitmap rotateBitmapIfNeeded(Bitmap bitmap, int rotation) {
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != result && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Mirrors left to right through a negative x scale; the source is left as is and a new bitmap
     * is returned.
     */
    public static Bitmap flipHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Mirrors top to bottom through a negative y scale; the source is left as is.
     */
    public static Bitmap flipVertical(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, -1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The cache is copied before caching is disabled, because disabling it releases the cached
     * bitmap that getDrawingCache returned.
     */
    public static Bitmap getViewDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Allocates at the view's current size, lays it out at its LayoutParams size and draws it; any
     * exception or error, such as a zero size or missing LayoutParams, returns null.
     */
    public static Bitmap renderViewToBitmap(View view) {
        Bitmap b;
        try {
            b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);
            Canvas c = new Canvas(b);
            LayoutParams lp = view.getLayoutParams();
            view.layout(0, 0, lp.width, lp.height);
            view.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        } catch (Error e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }

    /**
     * Decodes with EXIF rotation, scales to fit within the default display's size and recycles the
     * decoded original when a distinct scaled bitmap came back; returns null when the file cannot
     * be decoded.
     */
    public static Bitmap loadBitmapFitScreen(Context context, String filePath) {
        Options opts = new Options();
        opts.inJustDecodeBounds = false;
        Bitmap srcBitmap = loadBitmap(filePath);
        if (srcBitmap == null) {
            return null;
        }
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Bitmap dstBitmap = scaleBitmapToSize(srcBitmap, d.getWidth(), d.getHeight());
        if (dstBitmap != null) {
            // scaleBitmapToSize can return the source itself when no resize happens, and that case
            // must not be recycled.
            if (!(dstBitmap == srcBitmap || srcBitmap == null || srcBitmap.isRecycled())) {
                srcBitmap.recycle();
            }
            return dstBitmap;
        }
        return null;
    }

    /**
     * Fits within width by height, keeping the aspect ratio by shrinking whichever target side is
     * too long. For 4000x3000 into 1080x1920, 4000*1920 exceeds 3000*1080, so height becomes
     * 3000*1080/4000 = 810 and the result is 1080x810.
     */
    public static Bitmap scaleBitmapToSize(Bitmap bitmap, int width, int height) {
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        if (((double) (bmpW * height)) > ((double) (bmpH * width))) {
            height = (int) (((double) (bmpH * width)) / ((double) bmpW));
        } else if (((double) (bmpW * height)) < ((double) (bmpH * width))) {
            width = (int) (((double) (bmpW * height)) / ((double) bmpH));
        }
        // Upscaling is blocked only when both fitted sides exceed the bitmap: 500x400 into
        // 1080x1920 fits to 1080x864, larger on both sides, so the original size is kept and
        // createBitmap may hand back the source.
        if (width > bmpW && height > bmpH) {
            width = bmpW;
            height = bmpH;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(((((float) width) * 1.0f) / ((float) bmpW)) * 1.0f, ((((float) height) * 1.0f) / ((float) bmpH)) * 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true);
    }

    /**
     * Draws onto the passed bitmap itself, so it must be mutable, and returns that same instance;
     * a null context or bitmap, or a recycled bitmap, gives null. The watermark resource is chosen
     * by AdUtil.isChineseLocale.
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Canvas c = new Canvas(bitmap);
        Bitmap waterMarkBitmap = BitmapFactory.decodeResource(context.getResources(), AdUtil.isChineseLocale() ? AppResources.DrawableResources.watermark_cn : AppResources.DrawableResources.watermark_en);
        int minSideLen;
        if (bitmap.getWidth() < bitmap.getHeight()) {
            minSideLen = bitmap.getWidth();
        } else {
            minSideLen = bitmap.getHeight();
        }
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Watermark width is a third of the shorter side and its height follows the resource's
        // aspect ratio: on a 3000x2000 image with a 300x100 mark, width is 666 and height
        // 100*666/300 = 222, giving the rectangle 2112,1556 to 2778,1778.
        int watermarkW = minSideLen / 3;
        int watermarkH = (waterMarkBitmap.getHeight() * watermarkW) / waterMarkBitmap.getWidth();
        // Placed in the bottom-right corner with a margin equal to the watermark height
        c.drawBitmap(waterMarkBitmap, null, new Rect((bitmap.getWidth() - watermarkH) - watermarkW, (bitmap.getHeight() - watermarkH) - watermarkH, bitmap.getWidth() - watermarkH, bitmap.getHeight() - watermarkH), pt);
        // The decoded watermark is used once and recycled here; the target bitmap is not.
        waterMarkBitmap.recycle();
        return bitmap;
    }

    /**
     * Scales so the shorter side equals size, then cuts the centred size by size square. If either
     * side is already at most size the input comes back unchanged, even when not square; a null
     * bitmap or size at most 0 gives null.
     */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= size || h <= size) {
            return bitmap;
        }
        // Example: 1200x800 with size 400 gives newLongSide 1200*400/800 = 600, a 600x400 scaled
        // copy, and offsets dx = 100, dy = 0.
        int newLongSide = (Math.max(w, h) * size) / Math.min(w, h);
        int scaledW;
        if (w > h) {
            scaledW = newLongSide;
        } else {
            scaledW = size;
        }
        int scaledH;
        if (w > h) {
            scaledH = size;
        } else {
            scaledH = newLongSide;
        }
        Bitmap scaled;
        try {
            scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        } catch (Exception e) {
            // A failed scale or crop returns null; the input bitmap is not recycled in this
            // method.
            return null;
        }
        int dx = (scaledW - size) / 2;
        int dy = (scaledH - size) / 2;
        Bitmap b;
        try {
            b = Bitmap.createBitmap(scaled, dx, dy, size, size);
            scaled.recycle();
        } catch (Exception e) {
            b = null;
        }
        return b;
    }

    /**
     * Target side is half of DensityUtil.dipToPx(context, 76), never below 100. Only when both
     * sides exceed it is the bitmap shrunk so its shorter side equals it: at 100, a 400x300 bitmap
     * becomes 133x100. Filtering is off, and the input is not recycled.
     */
    public static Bitmap scaleForThumbnail(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        Bitmap scaledBitmap = bmp;
        int size = DensityUtil.dipToPx(context, 76.0f) / 2;
        if (size < 100) {
            size = 100;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (w > size && h > size) {
            float scale = ((float) size) / ((float) Math.min(w, h));
            int tarW = (int) (((float) w) * scale);
            scaledBitmap = Bitmap.createScaledBitmap(bmp, tarW, (int) (scale * ((float) h)), false);
        }
        return scaledBitmap;
    }

    /**
     * Same rule with a fixed side of 800: 3200x2400 becomes 1066x800, while a bitmap with either
     * side at most 800 is returned as is.
     */
    public static Bitmap scaleTo800(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        Bitmap scaledBitmap = bmp;
        int size = 800;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (w > size && h > size) {
            float scale = ((float) size) / ((float) Math.min(w, h));
            int tarW = (int) (((float) w) * scale);
            scaledBitmap = Bitmap.createScaledBitmap(bmp, tarW, (int) (scale * ((float) h)), false);
        }
        return scaledBitmap;
    }

    /**
     * Plain alias for loadArgbBitmapSampled.
     */
    public static Bitmap loadArgbBitmap(String filePath, int maxWidth, int maxHeight) {
        return loadArgbBitmapSampled(filePath, maxWidth, maxHeight);
    }

    /**
     * Sets ARGB_8888 and the purgeable flags on options and passes them, with the config, to
     * decodeCenterCrop; a non-null result is exactly maxWidth by maxHeight.
     */
    public static Bitmap loadArgbBitmapSampled(String filePath, int maxWidth, int maxHeight) {
        Config config = Config.ARGB_8888;
        Options options = new Options();
        options.inPreferredConfig = config;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return decodeCenterCrop(filePath, maxWidth, maxHeight, config, options);
    }

    /**
     * Like loadArgbBitmapSampled but with a caller-chosen config for the output bitmap.
     */
    public static Bitmap loadBitmapWithConfig(String filePath, int maxWidth, int maxHeight, Config config) {
        Options options = new Options();
        options.inPreferredConfig = config;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return decodeCenterCrop(filePath, maxWidth, maxHeight, config, options);
    }

    /**
     * Decodes with a sample size and EXIF rotation through loadBitmapWithOptions, then crops the
     * centre to the target aspect and scales it to exactly maxWidth by maxHeight in config.
     */
    public static Bitmap decodeCenterCrop(String filePath, int maxWidth, int maxHeight, Config config, Options options) {
        int x;
        int y;
        int endX;
        int endY;
        long startMs = System.currentTimeMillis();
        Options outDimens = new Options();
        outDimens.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, outDimens);
        // Sample factor is the smaller of the two size ratios rounded to nearest: 4000x3000 into
        // 500x500 gives min(6, 8) + 0.5, so 6. The ratio uses the file's stored bounds, before any
        // EXIF rotation.
        int scaleFactor = (int) (Math.min(((float) outDimens.outHeight) / ((float) maxHeight), ((float) outDimens.outWidth) / ((float) maxWidth)) + 0.5f);
        if (scaleFactor <= 1) {
            scaleFactor = 1;
        }
        outDimens.inJustDecodeBounds = false;
        // BitmapFactory uses the largest power of two not above this value, so 6 decodes at 4 and
        // the 4000x3000 file arrives as 1000x750.
        outDimens.inSampleSize = scaleFactor;
        Bitmap temp = loadBitmapWithOptions(filePath, outDimens);
        if (temp == null) {
            return null;
        }
        // Relatively taller images lose height and relatively wider ones lose width. For 1000x750
        // into 500x500 the width ratio 2 exceeds the height ratio 1.5, so x runs from 500 - 375 =
        // 125 to 875 over the full height and that 750x750 area is drawn into 500x500.
        if (((float) temp.getHeight()) / ((float) maxHeight) > ((float) temp.getWidth()) / ((float) maxWidth)) {
            x = 0;
            y = (temp.getHeight() / 2) - (((temp.getWidth() * maxHeight) / maxWidth) / 2);
            endX = temp.getWidth();
            endY = (temp.getHeight() / 2) + (((temp.getWidth() * maxHeight) / maxWidth) / 2);
        } else {
            x = (temp.getWidth() / 2) - (((temp.getHeight() * maxWidth) / maxHeight) / 2);
            y = 0;
            endX = (temp.getWidth() / 2) + (((temp.getHeight() * maxWidth) / maxHeight) / 2);
            endY = temp.getHeight();
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap output = Bitmap.createBitmap(maxWidth, maxHeight, config);
        new Canvas(output).drawBitmap(temp, new Rect(x, y, endX, endY), new Rect(0, 0, maxWidth, maxHeight), paint);
        long loadDelta = System.currentTimeMillis() - startMs;
        return output;
    }

    /**
     * Like decodeCenterCrop but keeps the whole image: the output has one side equal to its limit
     * and the other proportional, so nothing is cropped.
     */
    public static Bitmap decodeFitInside(String filePath, int maxWidth, int maxHeight) {
        Options outDimens = new Options();
        outDimens.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, outDimens);
        // The ratio is truncated, not rounded: 4000x3000 into 800x800 gives min(3.75, 5) = 3,
        // which the decoder applies as 2, producing 2000x1500.
        int scaleFactor = (int) Math.min(((float) outDimens.outHeight) / ((float) maxHeight), ((float) outDimens.outWidth) / ((float) maxWidth));
        if (scaleFactor <= 1) {
            scaleFactor = 1;
        }
        outDimens.inJustDecodeBounds = false;
        outDimens.inSampleSize = scaleFactor;
        Bitmap temp = loadBitmapWithOptions(filePath, outDimens);
        if (temp == null) {
            return null;
        }
        Rect destRect;
        // Smaller images are scaled up too: 2000x1500 into 800x800 takes the else branch and
        // becomes 800 by 1500*800/2000 = 600, and a 400x300 source would also become 800x600.
        if (((float) temp.getHeight()) / ((float) maxHeight) > ((float) temp.getWidth()) / ((float) maxWidth)) {
            destRect = new Rect(0, 0, (temp.getWidth() * maxHeight) / temp.getHeight(), maxHeight);
        } else {
            destRect = new Rect(0, 0, maxWidth, (temp.getHeight() * maxWidth) / temp.getWidth());
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap output = Bitmap.createBitmap(destRect.width(), destRect.height(), Config.ARGB_8888);
        new Canvas(output).drawBitmap(temp, null, destRect, paint);
        return output;
    }

    /**
     * Decodes the asset at full size; when width and height are both positive it is stretched to
     * exactly that size, ignoring the aspect ratio, and the full-size decode is recycled.
     * Otherwise it is returned as decoded, or null on failure.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName, int width, int height) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null && width > 0 && height > 0) {
            Rect rect = new Rect(0, 0, width, height);
            Bitmap scaledBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Config.ARGB_8888);
            new Canvas(scaledBitmap).drawBitmap(bitmap, null, rect, new Paint(Paint.ANTI_ALIAS_FLAG));
            bitmap.recycle();
            bitmap = scaledBitmap;
        }
        return bitmap;
    }

    public static Bitmap loadAssetBitmapSampled(Context context, String fileName, int width, int height) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        // Reads the stream twice: mark remembers the start with a limit of the bytes available at
        // that moment, the bounds-only pass reads the header, and reset rewinds for the real
        // decode. If reset throws IOException the method returns null; try-with-resources closes
        // the asset stream either way.
        try (InputStream inputStream = assetManager.open(fileName)) {
            Options option = new Options();
            option.inPurgeable = true;
            option.inInputShareable = true;
            option.inJustDecodeBounds = true;
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            bis.mark(bis.available());
            BitmapFactory.decodeStream(bis, null, option);
            // Without a positive width and height no sampling is set and the asset decodes at full
            // size.
            if (width > 0 && height > 0) {
                option.inSampleSize = calculateSampleSizeToFill(option, width, height);
            }
            option.inPreferredConfig = Config.ARGB_8888;
            option.inJustDecodeBounds = false;
            bis.reset();
            bitmap = BitmapFactory.decodeStream(bis, null, option);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Performs exactly the same steps as loadAssetBitmapSampled: a fill sample size and a
     * mark-and-reset double decode.
     */
    public static Bitmap loadAssetBitmapSampledReset(Context context, String fileName, int width, int height) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try (InputStream inputStream = assetManager.open(fileName)) {
            Options option = new Options();
            option.inPurgeable = true;
            option.inInputShareable = true;
            option.inJustDecodeBounds = true;
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            bis.mark(bis.available());
            BitmapFactory.decodeStream(bis, null, option);
            if (width > 0 && height > 0) {
                option.inSampleSize = calculateSampleSizeToFill(option, width, height);
            }
            option.inPreferredConfig = Config.ARGB_8888;
            option.inJustDecodeBounds = false;
            bis.reset();
            bitmap = BitmapFactory.decodeStream(bis, null, option);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
