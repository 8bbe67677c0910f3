/*
 * Lazily creates and caches four Universal Image Loader display option sets. The default set has a
 * launcher-icon placeholder and disk and memory caching; the second caches in memory only; the
 * last two draw rounded corners and differ only in radius. Each getter builds its options on the
 * first call and returns the same object afterwards.
 */
package com.torrorex.photo.collagewiz.image;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import android.graphics.Bitmap;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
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
            // The builder keeps the last value set, so these options carry the later
            // considerExifParams(false). The launcher icon shows while loading, for an empty URI
            // and on failure.
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResourceIds.DrawableIds.ic_launcher)
                    .showImageForEmptyUri(AppResourceIds.DrawableIds.ic_launcher)
                    .showImageOnFail(AppResourceIds.DrawableIds.ic_launcher)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new SimpleBitmapDisplayer())
                    .considerExifParams(false)
                    .build();
        }

        return defaultOptions;
    }

    /**
     * Caches in memory only and sets no placeholders, so nothing is written to the disk cache.
     */
    public static DisplayImageOptions getMemoryCacheOptions() {
        if (memoryCacheOptions == null) {
            memoryCacheOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }

        return memoryCacheOptions;
    }

    /**
     * Uses a radius of 100, which the displayer applies to the corners when the image is shown.
     */
    public static DisplayImageOptions getCornerOptions() {
        if (cornerOptions == null) {
            cornerOptions = buildCornerOptions(100);
        }

        return cornerOptions;
    }

    /**
     * Uses a radius of 0 for square corners, while keeping the same decoding settings as the
     * corner options.
     */
    public static DisplayImageOptions getPlainOptions() {
        if (plainOptions == null) {
            plainOptions = buildCornerOptions(0);
        }

        return plainOptions;
    }

    /**
     * Shared by both corner getters. It skips memory caching and decodes as ARGB_8888, four bytes
     * per pixel with an alpha channel, unlike the RGB_565 used by the other option sets.
     */
    static DisplayImageOptions buildCornerOptions(int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }
}
