/*
 * Reads image dimensions without decoding pixels, and blurs a bitmap with a sliding-window box
 * average run twice. Each pass writes its output transposed, so the second pass, given swapped
 * width and height, blurs the columns and restores the original orientation.
 */
package com.torrorex.photo.editor.ui.mosaic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图相关工具类
 *
 */
public class BitmapUtils {

    /**
     * 保存图片尺寸数据的类
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 读取图片尺寸
     */
    public static ImageSize readImageSize(String sourcePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
        // decodeFile returns no bitmap and its result is ignored.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, opt);
        return new ImageSize(opt.outWidth, opt.outHeight);
    }

    public static Bitmap decodeBitmap(String sourcePath) {
        return null;
    }

    /**
     * 对位图进行模糊处理
     */
    public static Bitmap blurBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The buffers ping-pong: the first pass reads inPixels into outPixels and the second reads
        // them back into inPixels, which holds the final result.
        int[] inPixels = new int[w * h];
        int[] outPixels = new int[w * h];
        Bitmap blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
        int iterations = 1;
        for (int iteration = 0; iteration < iterations; iteration++) {
            blurPass(inPixels, outPixels, w, h, 8);
            blurPass(outPixels, inPixels, h, w, 8);
        }
        blurBitmap.setPixels(inPixels, 0, w, 0, 0, w, h);
        return blurBitmap;
    }

    private static void blurPass(int[] srcData, int[] dstData, int wid,
                                 int ht, int szKernel) {
        int i, j, x, y;
        int r, g, b, a, pixVal, xN, xV;
        int offSet = 0;
        int widMinus1 = wid - 1;
        // Sized so every channel sum has an entry: with radius 8 the table holds 17 × 256 = 4352
        // entries, and the largest sum, 17 × 255 = 4335, maps to 255.
        int[] divTabDat = new int[(2 * szKernel + 1) * 256];
        // lookup table for dividing a kernel sum by the kernel size
        for (i = 0; i < divTabDat.length; i++)
            divTabDat[i] = i / (2 * szKernel + 1);
        for (y = 0; y < ht; y++) {
            // The window for x = 0 is primed over indices -8 to 8 clamped to the row, so edge
            // pixels are counted repeatedly instead of reading outside the row.
            r = g = b = a = 0;
            for (x = -szKernel; x <= szKernel; x++) {
                pixVal = srcData[offSet + clampBlurIndex(x, 0, wid - 1)];
                a += (pixVal >> 24) & 0xff;
                r += (pixVal >> 16) & 0xff;
                g += (pixVal >> 8) & 0xff;
                b += pixVal & 0xff;
            }
            // Output is transposed: j starts at y and steps by ht, so source row y becomes column
            // y of an ht-wide image.
            j = y;
            for (x = 0; x < wid; x++) {
                dstData[j] = divTabDat[a] << 24 | divTabDat[r] << 16
                        | divTabDat[g] << 8
                        | divTabDat[b];
                // Sliding the window adds the pixel entering on the right and subtracts the one
                // leaving on the left, both clamped to the row, so each output costs the same for
                // any radius.
                xN = x + szKernel + 1;
                if (xN > widMinus1) xN = widMinus1;
                xV = x - szKernel;
                if (xV < 0) xV = 0;
                a += ((srcData[offSet + xN] >> 24) & 0xff)
                        - ((srcData[offSet + xV] >> 24) & 0xff);
                r += ((srcData[offSet + xN] & 0xff0000) - (srcData[offSet + xV]
                        & 0xff0000)) >> 16;
                g += ((srcData[offSet + xN] & 0xff00) - (srcData[offSet + xV]
                        & 0xff00)) >> 8;
                b += ((srcData[offSet + xN] & 0xff) - (srcData[offSet + xV]
                        & 0xff));
                j += ht;
            }
            offSet += wid;
        }

    }

    private static int clampBlurIndex(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
