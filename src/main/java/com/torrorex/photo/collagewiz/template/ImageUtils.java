/*
 * Bitmap and EXIF helpers used when building and saving collages. applyMask loads a mask from the
 * template directory or the assets, then draws a target region onto a mutable copy with a
 * PorterDuff mode chosen by createXfermodePaint. The EXIF helpers each open the file at a path,
 * read or set one tag and save it back, and readDateTime accepts two date formats.
 * decodeSampledResource pairs a bounds decode with calculateInSampleSize before scaling to an
 * exact size, and saveBitmapAsync checks its input before handing work to a BitmapSaveThread.
 */
package com.torrorex.photo.collagewiz.template;

import com.torrorex.photo.collage.util.DateUtils;
import com.torrorex.photo.decorate.frame2.StringUtils;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageUtils {

    /**
     * Image process Mode
     */
    public static final int MODE_SRC_OUT = 0;
    /**
     * The MODE_ values map one to one onto PorterDuff modes in createXfermodePaint; any other int
     * leaves the paint with no xfermode.
     */
    public static final int MODE_SRC_IN = 1;
    public static final int MODE_DST_OUT = 2;
    public static final int MODE_DST_IN = 3;
    public static final int MODE_SRC_OVER = 4;

    /**
     * Pattern used by formatDate and writeDateTime; readDateTime accepts it as a fallback after
     * DateUtils.EXIF_DATE_PATTERN.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Saves the bitmap as PNG to the given path, then writes back the EXIF data
     * that was read from that path before saving.
     */
    public static void saveBitmapAsPng(Bitmap originBitmap, String dstPath) {

        // The EXIF data is read before the file is overwritten, so saveAttributes can write the
        // old tags into the new file. If the path does not exist yet, construction fails, oldExif
        // stays null and no tags are restored.
        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(dstPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File outputFile = new File(dstPath);
        try (FileOutputStream os = new FileOutputStream(outputFile)) {
            if (originBitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (oldExif != null) {
            try {
                oldExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns the raw EXIF orientation constant, not degrees, and ORIENTATION_NORMAL when the file
     * cannot be read or has no tag; BitmapUtils.readExifRotation converts the same tag to degrees.
     */
    public static int readOrientation(String dstPath) {
        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(dstPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (oldExif != null) {
            return oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }

        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Stores the orientation as its decimal string and saves only if the file's EXIF could be
     * opened; I/O failures are only logged.
     */
    public static void writeOrientation(String path, int orientation) {
        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (oldExif != null) {
            oldExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                oldExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * A BitmapDrawable returns its own backing bitmap, shared rather than copied, so recycling it
     * affects the drawable. A NinePatchDrawable is rendered at its intrinsic size, in ARGB_8888
     * unless it is opaque, when RGB_565 is used. Any other drawable type yields null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap ninePatchBitmap = Bitmap.createBitmap(drawable
                            .getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE
                            ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(ninePatchBitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            bitmap = ninePatchBitmap;
        }
        return bitmap;

    }

    /**
     * apply mask
     */

    public static Bitmap applyMask(Context context, String maskImgPath, Bitmap targetBitmap,
                                   Rect targetRect, int mode) {
        Bitmap resultBitmap = null;
        Bitmap newMaskBitmap = null;
        if (!StringUtils.isEmpty(maskImgPath)) {
            String templateDir = TemplatePathUtil.getTemplateDir(context);
            Bitmap maskBitmap = null;
            // A path containing the template directory is decoded as a file; any other path is
            // opened as an asset name.
            if (!TextUtils.isEmpty(templateDir) && maskImgPath.contains(templateDir)) {
                try {
                    maskBitmap = BitmapFactory.decodeFile(maskImgPath);
                } catch (Exception e) {
                    maskBitmap = null;
                }
                if (maskBitmap != null) {
                    // Canvas needs a mutable bitmap, so the decoded mask is copied into a mutable
                    // ARGB_8888 bitmap before it is drawn on.
                    newMaskBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
            } else {
                AssetManager manager = context.getResources().getAssets();
                try (InputStream is = manager.open(maskImgPath)) {
                    maskBitmap = BitmapFactory.decodeStream(is);
                    newMaskBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (newMaskBitmap == null || newMaskBitmap.isRecycled()) {
                Log.e("jdoe", "mask原图片被意外回收了..." + (newMaskBitmap == null));
            }

            if (targetBitmap == null || targetBitmap.isRecycled()) {
                Log.e("jdoe", "原图片被意外回收了..." + (targetBitmap == null));
            }

            // The mask copy is the destination and targetBitmap is the source. The targetRect
            // region is scaled to fill the whole mask, so the result always has the mask's size.
            // Example: with MODE_SRC_IN, target pixels remain only where the mask has alpha. Null
            // is returned when the path is empty or either bitmap is missing or recycled.
            if (targetBitmap != null && !targetBitmap.isRecycled()
                    && newMaskBitmap != null && !newMaskBitmap.isRecycled()) {
                Paint paint = createXfermodePaint(mode);
                Canvas canvas = new Canvas(newMaskBitmap);
                canvas.drawBitmap(targetBitmap, targetRect, new Rect(0, 0,
                        newMaskBitmap.getWidth(), newMaskBitmap.getHeight()), paint);
                resultBitmap = newMaskBitmap;
            }
        }

        return resultBitmap;
    }

    private static Paint createXfermodePaint(int mode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (mode) {
            case MODE_SRC_OUT:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                break;
            case MODE_SRC_IN:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;
            case MODE_DST_OUT:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                break;
            case MODE_DST_IN:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                break;
            case MODE_SRC_OVER:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;
            default:
                break;
        }

        return paint;
    }

    /**
     * Two-pass decode: bounds first to choose inSampleSize, then the real decode.
     * createScaledBitmap then forces exactly reqWidth x reqHeight, so the aspect ratio is not
     * kept. The intermediate bitmap is recycled when scaling produced a new one.
     */
    public static Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        Bitmap outBitmap = Bitmap.createScaledBitmap(originBitmap, reqWidth, reqHeight, true);
        if (originBitmap != outBitmap && !originBitmap.isRecycled()) {
            originBitmap.recycle();
        }
        return outBitmap;
    }

    /**
     * Unlike BitmapUtils.calculateLoadSampleSize, the test here is strict. For 4000x3000 with
     * 1000x750, the halves 2000x1500 exceed the request, giving 2. Then 1000>1000 fails, so the
     * result is 2 and the decode is 2000x1500 rather than 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Writes TAG_DATETIME in DATE_PATTERN form, which readDateTime can read back through its
     * fallback parse.
     */
    public static void writeDateTime(String path, Date dateTime) {
        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (oldExif != null) {
            oldExif.setAttribute(ExifInterface.TAG_DATETIME, formatDate(dateTime));
            try {
                oldExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats with a new SimpleDateFormat on each call, in the default locale and time zone; a
     * null date returns null.
     */
    public static String formatDate(Date dateTime) {
        String dateTimeStr = null;
        DateFormat df = new SimpleDateFormat(DATE_PATTERN);
        if (dateTime == null) {
            return null;
        }
        dateTimeStr = df.format(dateTime);
        return dateTimeStr;
    }

    public static Date readDateTime(String path) {

        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (oldExif != null) {
            String dateTimeStr = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateTimeStr)) {
                // The EXIF-standard pattern is tried first, then DATE_PATTERN, so tags written by
                // writeDateTime are also read. It returns null when the tag is missing or neither
                // pattern parses.
                Date date = DateUtils.parseDate(DateUtils.EXIF_DATE_PATTERN, dateTimeStr);
                if (date == null) {
                    date = DateUtils.parseDate(DATE_PATTERN, dateTimeStr);
                }
                return date;
            }

        }
        return null;

    }


    /**
     * Error codes passed to SaveCallback.onError.
     */
    public static enum SaveError {
        ERROR_CODE_IO_EXCEPTION, ERR_CODE_WRITE_FAILED,
    }

    public static interface SaveCallback {
        public void onSaved(String path);

        public void onError(SaveError error);
    }


    /**
     * saveBitmapAsync
     */

    public static void saveBitmapAsync(Context context, Bitmap bitmap, String dstPath, SaveCallback callback) {
        // Invalid input is reported synchronously on the caller's thread. The early return happens
        // only when a callback is present; with a null callback, the thread is started regardless.
        if ((bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(dstPath)) && callback != null) {
            callback.onError(SaveError.ERROR_CODE_IO_EXCEPTION);
            return;
        }
        new BitmapSaveThread(dstPath, callback, bitmap, context).start();
    }


}
