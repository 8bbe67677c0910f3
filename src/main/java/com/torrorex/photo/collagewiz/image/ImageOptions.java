package com.torrorex.photo.collagewiz.image;

import android.graphics.Bitmap;

import com.b.a.b.c.c;
import com.b.a.b.c.f;
import com.torrorex.photo.collagewiz.AppResourceIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ImageOptions {

    static DisplayImageOptions defaultOptions;
    static DisplayImageOptions memoryCacheOptions;
    static DisplayImageOptions cornerOptions;
    static DisplayImageOptions plainOptions;

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            new ImageSize(1, 1);
            defaultOptions = new DisplayImageOptions.Builder()
                    .b(AppResourceIds.DrawableIds.ic_launcher)
                    .c(AppResourceIds.DrawableIds.ic_launcher)
                    .d(AppResourceIds.DrawableIds.ic_launcher)
                    .b(true)
                    .d(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .e(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new f())
                    .e(false)
                    .d();
        }

        return defaultOptions;
    }

    public static DisplayImageOptions getMemoryCacheOptions() {
        if (memoryCacheOptions == null) {
            memoryCacheOptions = new DisplayImageOptions.Builder()
                    .b(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .e(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new f())
                    .d();
        }

        return memoryCacheOptions;
    }

    public static DisplayImageOptions getCornerOptions() {
        if (cornerOptions == null) {
            cornerOptions = buildCornerOptions(100);
        }

        return cornerOptions;
    }

    public static DisplayImageOptions getPlainOptions() {
        if (plainOptions == null) {
            plainOptions = buildCornerOptions(0);
        }

        return plainOptions;
    }

    static DisplayImageOptions buildCornerOptions(int round) {
        return new DisplayImageOptions.Builder()
                .b(false)
                .displayer(new c(round))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .e(true)
                .d();
    }
}
