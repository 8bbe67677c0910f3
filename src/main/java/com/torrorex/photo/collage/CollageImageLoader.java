package com.torrorex.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.c.h;
import com.torrorex.musicalbum.R;
import com.torrorex.photo.collage.util.FileUtil;

import java.io.File;

public class CollageImageLoader {
	
	public static final int CACHE_KB   = 1024;
	public static final int CACHE_MB   = 1024 * 1024;
	public static final int CACHE_SIZE = 40 * CACHE_MB;

	private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
	public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;

	static c_2 displayOptions = null;
	
	public synchronized static d_2 getImageLoader(Context context) {
		if(imageLoader == null) {
			if(FileUtil.getCollageCacheDir(context) == null) {
				h.a(context);
			}
			c_2 options = new c_2.a_2()
												.b(R.drawable.collage_image_loading)
												.d(R.drawable.collage_image_loading)
												.b(true)
												.d(true)
												.a(Bitmap.Config.RGB_565) // Bitmap配置
												.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2) 
												.e(true)
												.d();
            File file = com.torrorex.musicalbum.bitmap.FileUtil.getCacheDir(context);
            e_2 configuration = new e_2.a_2(context)
													.a(4)
													.b(3)
													.a()
													.a(options)
													.f(50 * 1024 * 1024)
													.a(com.b.a.b.a.g.FIFO)
													.a(new g(2097152))
													.c(268435455)
													.h(1000)
													.b(new com.b.a.a.a.a.c(file))
													.a(new com.b.a.b.d.a_2(context))
													.c();
            imageLoader = d_2.a();
            imageLoader.a(configuration);
		}
		
		return imageLoader;
	}
	
	public static c_2 getDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = new c_2.a_2()
					.b(R.drawable.collage_image_loading)
					.d(R.drawable.collage_image_loading)
					.b(true)
					.d(true)
					.a(Bitmap.Config.RGB_565) // Bitmap配置
					.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2) 
					.e(true)
					.d();
		}
		return displayOptions;
	}
	
	public static void clearCache(Context context) {
		d_2 mLoader = getImageLoader(context);
		if(mLoader != null) {
			mLoader.f().c();
			mLoader.c().b();
		}
	}
	
	private static d_2 imageLoader;
}
