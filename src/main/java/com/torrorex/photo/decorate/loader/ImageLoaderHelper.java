package com.torrorex.photo.decorate.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.a.a.c;
import com.b.a.a.b.a.f;
import com.b.a.b.a.d;
import com.b.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.c.h;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.FileUtils;

import java.io.File;

public class ImageLoaderHelper {

    /**
     * All sizes are in bytes. DISK_CACHE_SIZE is 40 * 1,048,576 = 41,943,040.
     */
    public static final int KB_SIZE = 1024;
    public static final int MB_SIZE = KB_SIZE * KB_SIZE;
    public static final int DISK_CACHE_SIZE = 40 * MB_SIZE;
    static d_2 imageLoader;

    /**
     * The memory cache gets a quarter of the heap limit. For example, a 256 MB maximum heap gives
     * 64 MB. This is computed once, when the class loads.
     */
    private static final int maxMemory = (int)Runtime.getRuntime().maxMemory();
    public static final int MEMORY_CACHE_SIZE = maxMemory / 4;

    /**
     * synchronized, so concurrent first calls build only one loader. The loader is then reused
     * until LoaderResetListener clears it.
     */
    public synchronized static d_2 getImageLoader(final Context context) {
        if (imageLoader == null) {
            File cacheDir = FileUtils.getCacheDir(context);
            if (cacheDir == null) {
                cacheDir = h.a(context);
            }
            final c_2 options = new c_2.a_2()
                    .b(ThemeUtils.getPlaceholderRes())
                    .d(DecorateResources.DrawableImages.decorate_image_loading)
                    .b(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(d.IN_SAMPLE_POWER_OF_2)
                    .e(true)
                    .d();
            final e_2.a_2 builder =
                    new e_2.a_2(context)
                            .a(4)
                            .a(options)
                            .a()
                            .a(new f(5 * MB_SIZE))
                            .c(MEMORY_CACHE_SIZE)
                            .b(new c(cacheDir))
                            .f(DISK_CACHE_SIZE)
                            .a(g.LIFO)
                            .h(100);
            imageLoader = d_2.a();
            imageLoader.a(builder.c());
        }
        // A new listener is added on every call, not only when the loader is built. The next
        // progress event clears imageLoader, so the call after that rebuilds it.
        ProgressNotifier.getInstance().addListener(new LoaderResetListener());
        return imageLoader;
    }

    static c_2 displayOptions = null;

    public static c_2 getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new c_2.a_2()
                    .b(ThemeUtils.getPlaceholderRes())
                    .d(ThemeUtils.getPlaceholderRes())
                    .b(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(d.IN_SAMPLE_POWER_OF_2)
                    .e(true)
                    .d();
        }
        // Same pattern: each call adds a listener that clears these options on the next progress
        // event.
        ProgressNotifier.getInstance().addListener(new OptionsResetListener());
        return displayOptions;
    }


}
