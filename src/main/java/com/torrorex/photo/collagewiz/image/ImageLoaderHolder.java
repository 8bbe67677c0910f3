package com.torrorex.photo.collagewiz.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.c.h;
import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.collagewiz.template.StorageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHolder {

    private static ImageLoader imageLoader;
    public static final int ONE_KB = 1024;
    public static final int ONE_MB = ONE_KB * ONE_KB;
    public static final int DISK_CACHE_SIZE = 40 * ONE_MB;
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    public static final int memoryCacheSize = maxMemory / 4;

    static DisplayImageOptions displayOptions = null;

    public static synchronized ImageLoader getImageLoader(Context context) {

        if (imageLoader == null) {
            if (StorageUtils.getCollageCacheDir(context) == null) {
                h.a(context);
            }

            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .b(AppResourceIds.DrawableIds.collage_image_loading)
                    .d(AppResourceIds.DrawableIds.collage_image_loading)
                    .b(true)
                    .d(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .e(true)
                    .d();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .a(4)
                    .b(3)
                    .a()
                    .defaultDisplayImageOptions(displayOptions)
                    .f(52428800)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .memoryCache(new com.b.a.a.b.a.g(ONE_MB * 2))
                    .c(268435455)
                    .h(1000)
                    .imageDownloader(new com.b.a.b.d.a_2(context))
                    .c();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }

        return imageLoader;
    }

    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .b(AppResourceIds.DrawableIds.collage_image_loading)
                    .d(AppResourceIds.DrawableIds.collage_image_loading)
                    .b(true)
                    .d(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .e(true)
                    .d();
        }

        return displayOptions;
    }
}
