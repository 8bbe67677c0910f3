package com.torrorex.photo.decorate.loader;

import android.graphics.Bitmap;

import com.b.a.b.a.d;
import com.b.a.b.a.e;
import com.b.a.b.c.c;
import com.b.a.b.c.f;
import com.b.a.b.c_2;
import com.torrorex.photo.decorate.DecorateResources;

/**
 * 图片显示配置类
 */
public class ImageOptions {

    /**
     * Each set is built on its first request, then the same instance is returned on every later
     * call.
     */
    static c_2 defaultOptions;
    static c_2 plainOptions;
    static c_2 thumbnailOptions;
    static c_2 smallOptions;

    public static c_2 getDefaultOptions() {
        if (defaultOptions == null) {
            e targetSize = new e(1, 1);
            defaultOptions = new c_2.a_2()
                    .b(DecorateResources.DrawableImages.ic_launcher)
                    .c(DecorateResources.DrawableImages.ic_launcher)
                    .d(DecorateResources.DrawableImages.ic_launcher)
                    .b(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .e(true)
                    .a(d.IN_SAMPLE_INT)
                    .a(new f())
                    .e(false)
                    .d();
        }
        return defaultOptions;
    }

    public static c_2 getPlainOptions() {
        if (plainOptions == null) {
            // Like the default set, but it gives no ic_launcher drawables.
            plainOptions = new c_2.a_2()
                    .b(true)
                    .a(Bitmap.Config.RGB_565)
                    .e(true)
                    .a(d.IN_SAMPLE_INT)
                    .a(new f())
                    .d();
        }
        return plainOptions;
    }

    public static c_2 getThumbnailOptions() {
        if (thumbnailOptions == null) {
            thumbnailOptions = ImageOptions.buildThumbnailOptions(100);
        }
        return thumbnailOptions;
    }

    public static c_2 getSmallOptions() {
        if (smallOptions == null) {
            smallOptions = ImageOptions.buildThumbnailOptions(0);
        }
        return smallOptions;
    }

    /**
     * The thumbnail and small sets differ only in the round value passed here: 100 for thumbnails
     * and 0 for small.
     */
    static c_2 buildThumbnailOptions(int round) {
        return new c_2.a_2()
                .b(false)
                .a(new c(round))
                .a(Bitmap.Config.ARGB_8888)
                .a(d.IN_SAMPLE_INT)
                .e(true)
                .d();
    }

}
