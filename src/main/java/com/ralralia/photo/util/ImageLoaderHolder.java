package com.ralralia.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.DisplayImageOptions;
import com.b.a.b.ImageLoader;
import com.b.a.b.ImageLoaderConfiguration;
import com.b.a.b.a.ImageScaleType;
import com.ralralia.myphoto.R;

import java.io.File;

public class ImageLoaderHolder {
    public static final int ONE_KB = 1024;

    public static final int ONE_MB = 1024 * 1024;

    /**
     * 40 MB disk cache limit.
     */
    public static final int DISK_CACHE_BYTES = 40 * ONE_MB;

    /**
     * maxMemory is a long narrowed to int. A quarter of it becomes the memory cache, for example
     * 64 MB of a 256 MB heap.
     */
    private static final int maxMemory = (int)Runtime.getRuntime().maxMemory();

    public static final int MEMORY_CACHE_SIZE = maxMemory / 4;

    private static ImageLoader imageLoader;

    /**
     * synchronized so concurrent first calls initialise only once. Later calls ignore the context
     * argument.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            File collageCacheDir = StorageUtils.getCollageCacheDir(context);
            if (collageCacheDir == null) {
                collageCacheDir = com.b.a.c.h.a(context);
            }
            DisplayImageOptions defaultOps = new DisplayImageOptions.Builder()
                    .b(R.drawable.ic_launcher).d(R.drawable.ic_launcher)
                    .b(true).d(true).a(Bitmap.Config.RGB_565)
                    .a(ImageScaleType.IN_SAMPLE_POWER_OF_2).e(true).d();

            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).a(4).a(defaultOps)
                    .a().a(new com.b.a.a.b.a.f(5 * ONE_MB))
                    .c(MEMORY_CACHE_SIZE)
                    .b(new com.b.a.a.a.a.c(collageCacheDir))
                    .f(DISK_CACHE_BYTES)
                    .h(100);

            // The loader is a process-wide singleton, and init configures it a single time.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(builder.c());
        }

        return imageLoader;
    }

}
