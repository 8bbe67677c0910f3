/*
 * Builds and caches four display option sets for Universal Image Loader, each on its first call;
 * later calls return the same object. The default set shows the launcher icon as its placeholder.
 * The plain set is cached in memory and has no placeholders. The thumbnail and small sets are
 * built by buildThumbnailOptions with corner radius 100 or 0.
 */
package com.torrorex.photo.decorate.loader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import android.graphics.Bitmap;

import com.torrorex.photo.decorate.DecorateResources;

/**
 * 图片显示配置类
 */
public class ImageOptions {

    static DisplayImageOptions defaultOptions;
    static DisplayImageOptions plainOptions;
    static DisplayImageOptions thumbnailOptions;
    static DisplayImageOptions smallOptions;

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            ImageSize targetSize = new ImageSize(1, 1);
            // The builder keeps the last value set, so the final considerExifParams(false) applies
            // and EXIF orientation is not used for this set.
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(DecorateResources.DrawableImages.ic_launcher)
                    .showImageForEmptyUri(DecorateResources.DrawableImages.ic_launcher)
                    .showImageOnFail(DecorateResources.DrawableImages.ic_launcher)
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

    public static DisplayImageOptions getPlainOptions() {
        if (plainOptions == null) {
            // Has no disk caching and no placeholders; RGB_565 uses 2 bytes per pixel, half of
            // ARGB_8888.
            plainOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }
        return plainOptions;
    }

    public static DisplayImageOptions getThumbnailOptions() {
        if (thumbnailOptions == null) {
            thumbnailOptions = ImageOptions.buildThumbnailOptions(100);
        }
        return thumbnailOptions;
    }

    public static DisplayImageOptions getSmallOptions() {
        if (smallOptions == null) {
            // A radius of 0 gives square corners while still going through the rounded displayer.
            smallOptions = ImageOptions.buildThumbnailOptions(0);
        }
        return smallOptions;
    }

    /**
     * Thumbnails skip the memory cache and decode at 4 bytes per pixel; IN_SAMPLE_INT lets the
     * decoder shrink by any integer factor, not only by powers of two.
     */
    static DisplayImageOptions buildThumbnailOptions(int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }

}
