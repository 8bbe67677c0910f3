package com.torrorex.photo.editor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

public class ImageLoaderConfig {

    public static final int MAX_BITMAP_WIDTH = 1024;
    /**
     * 1024 * 1024 = 1048576.
     */
    public static final int MAX_BITMAP_HEIGHT = 1024 * 1024;

    private static d_2 imageLoader;
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the maximum heap in bytes, e.g. a 256 MB heap gives 64 MB.
     */
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
    /**
     * 40 MB = 41943040 bytes.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

    private static c_2 cacheOptions;
    private static c_2 decodeOptions;
    private static c_2 previewOptions;
    private static c_2 displayOptions;

    /**
     * Configured only on the first call. Later calls ignore their context and return the same
     * instance.
     */
    public static d_2 getImageLoader(Context context) {
        if (null == imageLoader) {

            /*** 配置图片显示参数 ***/
            c_2 options = new c_2.a_2()
                    .a(Bitmap.Config.RGB_565)
                    .b(false)
                    .d(false)
                    .e(true)
                    .a(com.b.a.b.a.d.EXACTLY_STRETCHED)
                    .d();

            e_2 config = new e_2.a_2(context)
                    .a(3)
                    .a(new com.b.a.a.b.a.h())
                    .a(options)
                    .f(MAX_DISK_CACHE_SIZE)
                    .c(MEMORY_CACHE_SIZE)
                    .a(com.b.a.b.a.g.FIFO)
                    .c();

            imageLoader = d_2.a();
            imageLoader.a(config);
        }
        return imageLoader;
    }

    /**
     * Each options object is built on first use and then reused.
     */
    public static c_2 getCacheOptions() {
        if (null == cacheOptions) {
            cacheOptions = new c_2.a_2()
                    .a(Bitmap.Config.ARGB_8888)
                    .b(true)
                    .d(false)
                    .e(true)
                    .a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
                    .d();
        }

        return cacheOptions;
    }

    public static c_2 getDecodeOptions() {
        if (null == decodeOptions) {
            decodeOptions = new c_2.a_2()
                    .a(Bitmap.Config.ARGB_8888)
                    .b(false)
                    .d(false)
                    .e(true)
                    .a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
                    .d();
        }

        return decodeOptions;
    }

    public static c_2 getPreviewOptions() {
        if (null == previewOptions) {
            previewOptions = new c_2.a_2()
                    .a(Bitmap.Config.ARGB_8888)
                    .b(false)
                    .d(false)
                    .e(true)
                    .a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
                    .d();
        }

        return previewOptions;
    }

    /**
     * Differs from the preview options only in the argument to e(...).
     */
    public static c_2 getDisplayOptions() {
        if (null == displayOptions) {
            displayOptions = new c_2.a_2()
                    .a(Bitmap.Config.ARGB_8888)
                    .b(false)
                    .d(false)
                    .e(false)
                    .a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
                    .d();
        }

        return displayOptions;
    }

}
