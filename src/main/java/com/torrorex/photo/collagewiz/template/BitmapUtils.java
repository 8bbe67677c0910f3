/*
 * Loads, measures and orients image bitmaps. loadBitmapFitScreen measures a file with getImageSize
 * and picks a target size from the screen size. loadScaledBitmap then decodes the file through the
 * shared image loader, and readExifRotation and rotateBitmap straighten the result. The sizing
 * helpers decode bounds only, so no pixel memory is allocated.
 */
package com.torrorex.photo.collagewiz.template;

import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.torrorex.photo.collagewiz.image.ImageLoaderHolder;
import com.torrorex.photo.collagewiz.image.ImageOptions;
import com.torrorex.photo.collagewiz.model.CollageProject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BitmapUtils {
    /**
     * Doubles the sample size while both halved dimensions, divided by it, still reach the limits.
     * Because the test is >=, a 4000x3000 image with limits 1000x750 goes from 1 to 2 (2000>=1000,
     * 1500>=750) and then to 4 (1000>=1000, 750>=750). It stops at 4 because 500<1000. Only
     * options filled by a bounds decode give meaningful input.
     */
    public static int calculateLoadSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxHeight || width > maxWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= maxHeight
                    && (halfWidth / inSampleSize) >= maxWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes only the bounds of an asset image and returns {width, height}, or null when the
     * asset cannot be opened or read.
     */
    public static int[] getAssetImageSize(Context context, String assetImagePath) {
        AssetManager assetManager = context.getResources().getAssets();
        int[] retSize = null;
        try {
            InputStream inStream = assetManager.open(assetImagePath);
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

            factoryOptions.inPurgeable = true;
            factoryOptions.inInputShareable = true;
            factoryOptions.inJustDecodeBounds = true;

            BufferedInputStream bInStream = new BufferedInputStream(inStream);
            BitmapFactory.decodeStream(bInStream,
                    null, factoryOptions);
            bInStream.close();
            retSize = new int[2];
            retSize[0] = factoryOptions.outWidth;
            retSize[1] = factoryOptions.outHeight;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return retSize;
    }

    /**
     * 从一个图片文件加载经过适当缩放的图片
     */
    public static Bitmap loadScaledBitmap(Context context, String filePath, int dstWidth, int dstHeight) {

        ImageSize targetSize = null;
        // A target size is passed only when both dimensions are positive; otherwise targetSize
        // stays null and the image loader chooses the decode size.
        if (dstHeight > 0 && dstWidth > 0) {
            targetSize = new ImageSize(dstWidth, dstHeight);
        }
        Bitmap bitmap = ImageLoaderHolder.getImageLoader(context).loadImageSync(ImageDownloader.Scheme.FILE.wrap(filePath), targetSize, ImageOptions.getDefaultOptions());
        // Any non-zero rotation (90, 180 or 270 degrees) is applied here.
        int degree = readExifRotation(filePath);
        // rotateBitmap recycles the bitmap it receives when it produces a new one, so the
        // reference is replaced rather than kept.
        if (bitmap != null && degree != 0) {
            bitmap = rotateBitmap(bitmap, degree);
        }
        return bitmap;
    }

    /**
     * Reads image size
     *
     * @return image size [width,height]
     */
    public static int[] getImageSize(String imagePath) {
        // Returns {outWidth, outHeight} from a bounds-only decode, or null for a null or empty
        // path.
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        return new int[]{options.outWidth, options.outHeight};
    }


    /**
     * Finds the first element whose projectId equals item's and returns its position through
     * items.indexOf. It also returns 0 for null or empty input and when nothing matches, so a 0
     * alone does not prove a match.
     */
    public static int indexOfItem(CollageProject item, List<CollageProject> items) {
        int index = 0;
        if (item == null || items == null || items.isEmpty()) return index;
        for (CollageProject candidate : items) {
            if (candidate.projectId == item.projectId) {
                return items.indexOf(candidate);
            }
        }

        return index;
    }

    public static Bitmap loadBitmapFitScreen(Context context, String imagePath) {
        if (null == context || TextUtils.isEmpty(imagePath)) {
            return null;
        }
        Bitmap bitmap = null;
        int[] screenSize = ScreenUtils.getScreenSize(context);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        int[] bitmapSize = BitmapUtils.getImageSize(imagePath);
        int loadWidth = bitmapSize[0];
        int loadHeight = bitmapSize[1];
        // The image keeps its own size when either side already fits the screen; only when both
        // sides exceed it is the side with the smaller ratio pinned to the screen. Example:
        // 4000x3000 on a 1000x2000 screen gives rateW 4 and rateH 1.5. Height becomes 2000 and
        // width 4000/1.5 = 2666, so the result covers the screen rather than fitting inside it.
        if (loadWidth <= screenWidth || loadHeight <= screenHeight) {
            loadWidth = bitmapSize[0];
            loadHeight = bitmapSize[1];
        } else {
            float rateW = (float) loadWidth / screenWidth;
            float rateH = (float) loadHeight / screenHeight;
            if (rateW < rateH) {
                loadWidth = screenWidth;
                loadHeight = (int) (loadHeight / rateW);
            } else {
                loadWidth = (int) (loadWidth / rateH);
                loadHeight = screenHeight;
            }
        }
        bitmap = BitmapUtils.loadScaledBitmap(context, imagePath, loadWidth, loadHeight);
        return bitmap;
    }

    /**
     * Rotates through a matrix; if the allocation throws OutOfMemoryError, the input is returned
     * unrotated. When a new bitmap is produced the input is recycled, so callers must use only the
     * returned bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }

        if (result == null) {
            result = bitmap;
        }

        if (bitmap != result) {
            bitmap.recycle();
        }

        return result;
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270. Every other value, a missing tag and an unreadable file all give 0.
     */
    public static int readExifRotation(String filePath) {
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }
}
