/*
 * Blurs a bitmap by a path chosen from the API level. From API 18, the RenderScript intrinsic blur
 * uses one allocation as both input and output, then copies the result back, so the caller's
 * bitmap itself is changed and returned. Below that, the pixels are copied into an int array and
 * handed to ImageProcess, and a new ARGB_8888 bitmap is built from that array.
 */
package com.torrorex.photo.collagewiz.template;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.torrorex.photo.face.ImageProcess;

public class BlurUtils {
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return blurBitmapRenderScript(context, bitmap);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] colors = new int[w * h];
        bitmap.getPixels(colors, 0, w, 0,0,w,h);
        ImageProcess.init(context);
        ImageProcess.GuassBlur(colors,w, h, w * 4, 4f);

        return Bitmap.createBitmap(colors,w,h, Bitmap.Config.ARGB_8888);
    }

    @TargetApi(17)
    public static Bitmap blurBitmapRenderScript(Context context, Bitmap bitmap) {

        // The elapsed time serves only the debug log written after the blur.
        long start = System.currentTimeMillis();
        //create renderscript
        RenderScript rs = RenderScript.create(context);

        //create allocation, used as both input and output
        Allocation allocation = Allocation.createFromBitmap(rs, bitmap);

        //create script
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, allocation.getElement());

        //set blur radius
        scriptIntrinsicBlur.setInput(allocation);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 22 sits near the top of its
        // range.
        scriptIntrinsicBlur.setRadius(22f);

        //start blur
        scriptIntrinsicBlur.forEach(allocation);

        //set value into bitmap
        allocation.copyTo(bitmap);
        rs.destroy();

        long end = System.currentTimeMillis();
        long elapsed = end - start;
        Log.d("demo3", "cost " + elapsed + "ms");
        return bitmap;

    }
}
