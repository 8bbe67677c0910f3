/*
 * Image helpers for bitmaps, EXIF metadata and the Android media store. Scaling shrinks a file so
 * its longer side fits a limit, trying three decoders in turn: scaleToFile decodes at full size,
 * an OutOfMemoryError hands over to scaleToFileLowMemory at half size, and another to
 * scaleWithInSampleSize, which decodes with a computed sample size. All three write through
 * saveBitmap, which uses the ExifImageSaver for JPEG sources and PNG otherwise. scaleImageToTemp
 * and commitTempImage form a two-step flow around a sibling file named with TEMP_SUFFIX, and the
 * commit then updates or inserts a media store row.
 */
package com.ralralia.photo.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.MediaItem;
import com.torrorex.photo.cleaner.util.ResultUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.ralralia.photo.util.StorageUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Appended to a path to name its scratch copy, e.g. "/x/a.jpg" becomes "/x/a.jpg_temp"; the
     * encoder is chosen from the origin's extension, so the suffix does not turn a JPEG into PNG.
     */
    public static final String TEMP_SUFFIX = "_temp";

    /**
     * EXIF tag name read as an integer by hasUserCommentFlag, where only the value 1 counts as
     * set.
     */
    static String userCommentKey = "UserComment";

    public static boolean scaleInPlace(String originPath, int maxDimension) {
        // Source and destination are the same path; when the full-size decode finds the longer
        // side already at most maxDimension, scaleToFile returns false before writing, so the file
        // is left alone.
        return scaleToFile(originPath, maxDimension, originPath, 0);
    }

    /**
     * Scales into origin + TEMP_SUFFIX first, so the original stays untouched unless scaling
     * succeeded. The result is false when the scaled image could not be put back at origin.
     */
    public static boolean scaleAndReplace(Context context, long id, String origin, int maxDimension) {
        String tmpPath = origin + TEMP_SUFFIX;

        boolean scaled = scaleToFile(origin, maxDimension, tmpPath, 0);
        if (scaled) {

            ResultUtil.deleteById(context, id);

            File tmpFile = new File(tmpPath);
            File originFile = new File(origin);
            if (originFile.exists()) {
                originFile.delete();
            }
            StorageUtils2.copyFile(tmpFile, originFile);
            // When the copy's length differs from the temp file, a rename is tried instead; only a
            // failed rename returns false, and the temp file then stays on disk.
            if (originFile.length() != tmpFile.length() && !tmpFile.renameTo(originFile)) {
                return false;
            }
            // After a successful rename the temp path no longer exists, so this delete does
            // nothing.
            tmpFile.delete();

        }
        return scaled;

    }

    public static boolean scaleToFile(String originPath, int maxLength, String dstPath, int tryTimes) {
        boolean scaleFlag = false;
        ExifImageSaver helper = new ExifImageSaver();
        // EXIF is read from the origin before decoding, and this same helper is passed to
        // saveBitmap and to both memory fallbacks, which never read it again.
        helper.readExif(originPath);
        try {
            // decodeFile returns null for an unreadable file; the getWidth call then throws, and
            // the Exception catch turns that into a false result.
            Bitmap source = BitmapFactory.decodeFile(originPath);
            int oldWidth = source.getWidth();
            int oldHeight = source.getHeight();
            int adjWidth, adjHeight;
            // The longer side is set to maxLength and the shorter one scaled by integer division,
            // e.g. 4000x3000 with maxLength 1000 gives 1000x750; square images take the else
            // branch.
            if (oldWidth > oldHeight) {
                if (oldWidth <= maxLength) {
                    return false;
                }
                adjWidth = maxLength;
                adjHeight = maxLength * oldHeight / oldWidth;
            } else {
                if (oldHeight <= maxLength) {
                    return false;
                }
                adjHeight = maxLength;
                adjWidth = maxLength * oldWidth / oldHeight;
            }
            Matrix matrix = new Matrix();
            // Separate x and y factors come from the rounded target sizes, so the output is
            // exactly adjWidth by adjHeight; filtering is on for smoother downscaling.
            matrix.postScale((float) adjWidth / oldWidth, (float) adjHeight / oldHeight);
            Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, oldWidth, oldHeight, matrix, true);
            scaleFlag = saveBitmap(helper, originPath, dstPath, newBitmap);
            source.recycle();
            newBitmap.recycle();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
            scaleFlag = scaleToFileLowMemory(originPath, maxLength, dstPath, helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scaleFlag;
    }

    static boolean isJpeg(String originPath) {
        // Case-insensitive, so "IMG.JPG" counts; only the origin's name is checked, never the
        // destination's.
        String lowerPath = originPath.toLowerCase();
        return lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".jpg");
    }

    public static boolean scaleToFileLowMemory(String originPath, int maxLength, String dstPath, ExifImageSaver helper) {
        boolean success = false;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Sample size 2 halves each side, a quarter of the pixels. Unlike scaleToFile, a
            // halved image that already fits is still saved, e.g. 1800x1200 with maxLength 1000
            // decodes to 900x600 and is written as is.
            opt.inSampleSize = 2;
            opt.inJustDecodeBounds = false;
            Bitmap source = BitmapFactory.decodeFile(originPath, opt);
            int oldWidth = source.getWidth();
            int oldHeight = source.getHeight();
            int adjWidth, adjHeight;
            if (oldWidth > oldHeight) {
                if (oldWidth <= maxLength) {
                    success = saveBitmap(helper, originPath, dstPath, source);
                    source.recycle();
                    return success;
                }
                adjWidth = maxLength;
                adjHeight = maxLength * oldHeight / oldWidth;
            } else {
                if (oldHeight <= maxLength) {
                    success = saveBitmap(helper, originPath, dstPath, source);
                    source.recycle();
                    return success;
                }
                adjHeight = maxLength;
                adjWidth = maxLength * oldWidth / oldHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale((float) adjWidth / oldWidth, (float) adjHeight / oldHeight);
            Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, oldWidth, oldHeight, matrix, true);
            success = saveBitmap(helper, originPath, dstPath, newBitmap);
            source.recycle();
            newBitmap.recycle();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            success = scaleWithInSampleSize(originPath, maxLength, dstPath, helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private static boolean saveBitmap(ExifImageSaver helper, String originPath, String dstPath, Bitmap newBitmap) {
        boolean success;
        // The format follows the source extension: JPEG sources go through the EXIF helper, and
        // everything else is written as PNG whatever the destination name.
        if (isJpeg(originPath)) {
            success = helper.saveWithExif(newBitmap, dstPath);
        } else {
            success = saveBitmapAsPng(newBitmap, dstPath);
        }
        return success;
    }

    public static boolean scaleWithInSampleSize(String originPath, int maxLength, String dstPath, ExifImageSaver helper) {
        boolean scaleSuccess = false;
        BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only bounds are decoded, filling outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(originPath, options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        // minSize is the pixel count of the image shrunk until its longer side equals maxLength,
        // computed in long so maxSize times a side cannot overflow. For 4000x3000 and maxLength
        // 1000: minSize 750000, the pixel bound gives 4 and the side bound 3, so 4 wins and stays
        // 4 when rounded, giving a 2000x1500 decode.
        int maxSize = maxLength * maxLength;
        int minSize;
        if (oldHeight > oldWidth) {
            minSize = (int) ((long) maxSize * oldWidth / oldHeight);
        } else {
            minSize = (int) ((long) maxSize * oldHeight / oldWidth);
        }
        // The rounded size is divided by 3 and rounded up, so a rounded size of 4 becomes 2
        // and 8 becomes 3. Rounded sizes of 3 or more leave a sample above 1; otherwise
        // nothing is decoded and false is returned.
        options.inSampleSize = (int) (Math.ceil(computePowerOfTwoSampleSize(options, maxLength, minSize) / 3.0));
        if (options.inSampleSize > 1) {
            options.inJustDecodeBounds = false;
            try {
                // The sampled bitmap is saved directly; no matrix resize follows, so its size is
                // the source size divided by the sample.
                Bitmap resizedBitmap = BitmapFactory.decodeFile(originPath, options);
                scaleSuccess = saveBitmap(helper, originPath, dstPath, resizedBitmap);
                resizedBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return scaleSuccess;
    }

    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Up to 8 the raw size is rounded up to a power of two, e.g. 3 to 4 and 5 to 8; above 8 it
        // is rounded up to a multiple of 8, e.g. 9 to 16 and 17 to 24. A raw size of 0 or 1 gives
        // 1.
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);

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

    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // A -1 argument means no limit. lowerBound is the smallest factor keeping the pixel count
        // within maxNumOfPixels; upperBound is the largest factor keeping both sides at least
        // minSideLength, or 128 without a side limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Both unlimited gives 1; with only a pixel limit the pixel bound is used, as in
        // decodeSampledBitmap; with a side limit the side bound wins once the two ranges overlap.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Save bitmap to file in PNG format.
     *
     * @param bitmap
     * @param filePath
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String filePath) {
        // A failed compression or an IOException makes this return false.
        boolean success = true;
        File file = new File(filePath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality 100 has no effect; flush runs only after a
                // successful compress, and the finally block closes the stream even if compress
                // throws.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                if (success) {
                    out.flush();
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public static int getMaxDimension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode, so no pixels are allocated; the longer of the two sides is returned.
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return width > height ? width : height;
    }

    public static void logExifInfo(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // Logs latitude, longitude, make and model at verbose level; missing tags print as
            // null, and an unopenable file logs nothing.
            Log.v("123", "  GPS_LATITUDE:" + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                    + "  GPS_LONGITUDE:" + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                    + "  MAKE:" + exif.getAttribute(ExifInterface.TAG_MAKE)
                    + " MODEL:" + exif.getAttribute(ExifInterface.TAG_MODEL));
        }
    }

    public static int getRotationDegrees(String path) {
        int degree = 0;
        int orientation = getExifOrientation(path);
        // Only the three pure rotations map to degrees; a missing tag, normal, and the mirrored or
        // transposed orientations all give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
        }
        return degree;
    }

    public static boolean setOrientationDegrees(String path, int degrees) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // Java's remainder keeps the sign, so 450 maps to 90 but -90 stays -90 and falls to
        // ORIENTATION_NORMAL, as does any value that is not a multiple of 90.
        switch (degrees % 360) {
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
        boolean success = true;
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            // saveAttributes rewrites the file; a failure here or while opening it returns false.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public static int getExifOrientation(String path) {
        ExifInterface exif = null;
        int result = ExifInterface.ORIENTATION_NORMAL;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // An unreadable file or a missing tag leaves the ORIENTATION_NORMAL default.
            result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, result);
        }
        return result;
    }

    public static void setExifOrientation(String path, int orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // Takes a raw EXIF orientation constant, unlike setOrientationDegrees, which takes
            // degrees; failures are only printed and the caller is not told.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true if the image's aspect ratio exceeds the screen's by at least 1.
     *
     * @param activity
     * @param path
     * @return
     */
    public static boolean isExtremeAspectRatio(Context activity, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A zero side returns false before it can be used as a divisor.
        if (width == 0 || height == 0) {
            return false;
        }
        // The image ratio is longer over shorter side, so the image's orientation does not matter.
        // With a screen reported as 1080 wide and 1920 high the ratio is about 1.78: a 1000x3000
        // image (3.0) differs by 1.22 and returns true, while 1000x2500 (2.5) differs by 0.72 and
        // returns false.
        float scr_ratio = ScreenUtils.getScreenHeight(activity) * 1.0f / ScreenUtils.getScreenWidth(activity);
        float img_ratio = (float) Math.max(width, height) / Math.min(width, height);
        float threshold = 1f;
        if (Math.abs(img_ratio - scr_ratio) < threshold) {
            return false;
        }
        return img_ratio > scr_ratio;

    }

    public static float[] getGpsLatLong(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            float[] latlong = new float[2];
            // The boolean result of getLatLong is not checked; any exception returns {0, 0}, with
            // index 0 the latitude and index 1 the longitude.
            exif.getLatLong(latlong);
            return latlong;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new float[]{0f, 0f};
    }

    public static Bitmap scaleBitmap(Bitmap input, float fraction) {
        Matrix matrix = new Matrix();
        matrix.postScale(fraction, fraction);
        // Both axes use the same factor with filtering; the input bitmap is neither changed nor
        // recycled here.
        return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
    }

    public static boolean hasUserCommentFlag(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) {
            return false;
        }
        // Only the exact integer 1 counts; a missing tag reads as the default 0.
        if (exif.getAttributeInt(userCommentKey, 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Converts a Drawable to a Bitmap.
     *
     * @param drawable to convert
     * @return Bitmap from the the drawable or null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A BitmapDrawable hands back the bitmap it draws, so recycling the result also
            // affects the drawable.
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch is rendered at its intrinsic size, in RGB_565 when opaque and ARGB_8888
            // otherwise; setBounds changes the drawable's own bounds. Any other drawable type
            // returns null.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    // Create a bitmap with a factor of 2 as the scaling size
    public static int computeInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > targetHeight || width > targetWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while both halved sides still exceed their targets, e.g. 4000x3000 with
            // target 1000x750: 2000x1500 passes at 1, but 2000/2 is not above 1000, so the result
            // is 2.
            while ((halfHeight / inSampleSize) > targetHeight && (halfWidth / inSampleSize) > targetWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeBitmapUpright(Context context, String path) {
        // The EXIF rotation is read before the full image is decoded and turned to match it.
        int rotation = ImageUtils.getRotationDegrees(path);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // If this rotation throws, bitmap still holds the unrotated decode, so that is
                // returned and the loader fallback is skipped.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (null == bitmap) {
            // When decoding yields nothing, the file is loaded through the shared image loader as
            // a file URI; that result is not rotated here.
            String imageUri = ImageDownloader.Scheme.FILE.wrap(path);
            bitmap = ImageConfig.getImageLoader(context).loadImageSync(imageUri);
        }

        return bitmap;
    }

    /**
     * createBitmap moves the mirrored pixels back to the origin, so the whole image stays visible;
     * a new bitmap is returned and the input is left to the caller.
     */
    public static Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); // 镜像水平翻转
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Same as flipHorizontal but mirrored top to bottom; the input is not recycled.
     */
    public static Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1); // 镜像垂直翻转
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeSampledBitmap(Context context, String path, int expectedWidth, int expectedHeight) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the pixel budget counts here (side limit -1), e.g. 4000x3000 with an expected
        // 1000x750 gives sample 4 and a 1000x750 decode.
        options.inSampleSize = computePowerOfTwoSampleSize(options, -1, expectedWidth * expectedHeight);
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        options.inPurgeable = true;
        // inTempStorage gives the decoder a 16 KB scratch buffer; a failed decode or an exception
        // leaves the result null.
        options.inTempStorage = new byte[16 * 1024];
        try {
            result = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean scaleImageToTemp(Context context, long id, String origin, int maxDimension, int maxByteSize) {
        String tmpPath = origin + TEMP_SUFFIX;

        File tmpFile = new File(tmpPath);
        // A leftover temp file is removed first, so a later commitTempImage on the same path only
        // finds a file written by this call.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }

        return ImageUtils.scaleToFile(origin, maxDimension, tmpPath, maxByteSize);
    }

    public static boolean commitTempImage(Context context, long id, String path, String fileName, MediaItem mediaInfo) {
        boolean needReplace = false;
        String tmpPath = path + TEMP_SUFFIX;

        // The destination is removed only when the temp file is accepted.
        File destFile = new File(fileName);

        File tmpFile = new File(tmpPath);
        // A missing temp file has length 0, so any output under 512 bytes, including none at all,
        // leaves the destination as it is.
        if (tmpFile.length() >= 512) {
            needReplace = true;
        }
        if (needReplace) {
            if (destFile.exists()) {
                destFile.delete();
            }
            StorageUtils2.copyFile(tmpFile, destFile);
        }
        // The temp file is deleted whether or not it was accepted.
        tmpFile.delete();

        if (needReplace) {
            // A path ending with fileName counts as the same file and only its stored size is
            // refreshed; a different destination, e.g. "/a/b.jpg" to "/a/b_s.jpg", gets a new
            // media row.
            if (path.endsWith(fileName)) {
                return updateMediaSize(context, mediaInfo);
            } else {
                // add a new image for content media
                return ImageUtils.insertMediaRecord(context, mediaInfo, fileName);
            }
        }

        return needReplace;
    }

    public static boolean insertMediaRecord(Context context, MediaItem mediaInfo, String dstPath) {
        Uri uri = null;

        if (mediaInfo != null) {
            ContentResolver resolver = context.getContentResolver();

            ContentValues cv = new ContentValues();

            cv.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, mediaInfo.displayName);
            cv.put(MediaStore.Images.ImageColumns.DATA, dstPath);
            cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mediaInfo.dateTaken);
            // SIZE is read from the written file rather than taken from mediaInfo.
            cv.put(MediaStore.Images.ImageColumns.SIZE, (new File(dstPath)).length());
            cv.put(MediaStore.Images.ImageColumns.MIME_TYPE, mediaInfo.mimeType);
            cv.put(MediaStore.Images.ImageColumns.ORIENTATION, mediaInfo.orientation);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Dimensions come from a full pixel decode, not a bounds-only one; if decoding fails,
            // WIDTH and HEIGHT are left out.
            Bitmap bitmap = BitmapFactory.decodeFile(dstPath, options);
            if (bitmap != null) {
                cv.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
                cv.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());
            }

            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        }

        // A null mediaInfo or a null URI from insert returns false.
        if (uri != null) {

            return true;
        }

        return false;
    }

    public static boolean updateMediaSize(Context context, MediaItem mediaInfo) {

        if (mediaInfo != null) {
            ContentResolver resolver = context.getContentResolver();

            ContentValues cv = new ContentValues();
            // The size is read from mediaInfo.path and the row matched by mediaInfo.id; the result
            // is true only when at least one row changed.
            cv.put(MediaStore.Images.ImageColumns.SIZE, (new File(mediaInfo.path)).length());

            int ret = resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv, MediaStore.Images.Media._ID + "=" + mediaInfo.id, null);

            if (ret > 0) {
                return true;
            }
        }

        return false;
    }
}
