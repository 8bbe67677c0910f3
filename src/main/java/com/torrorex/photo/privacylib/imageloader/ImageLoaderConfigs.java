package com.torrorex.photo.privacylib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.FileUtil;

import java.io.File;

/**
 * The loader and the option sets are built lazily and shared. Each is cleared by its reset
 * listener on a ProgressNotifier event and rebuilt on the next get call.
 */
public class ImageLoaderConfigs {

	static d_2 loader;
	static c_2 smallOptions;
	static c_2 middleOptions;
	static c_2 normalOptions;

	public static d_2 getLoader(Context context) {
		if (loader == null) {
			loader = createLoader(context, true);
		}
		ProgressNotifier.getInstance().addListener(
				new DefaultLoaderReset());
		return loader;
	}

	/**
	 * With enableTheme false, the themed loading image is left out. Every image and thumbnail is
	 * read through VideoAwareImageDownloader.
	 */
	public static d_2 createLoader(Context context, boolean enableTheme) {
		c_2.a_2 builder = new c_2.a_2();
		if (enableTheme) {
			builder.b(ThemeUtils.loadingImage());
		}
		builder.a(com.b.a.b.a.d.EXACTLY_STRETCHED);
		builder.b(true);
		builder.d(true);
		builder.e(true);
		// Default decodes use RGB_565. The middle, small and normal options use ARGB_8888.
		builder.a(Bitmap.Config.RGB_565);
		c_2 defaultOptions = builder.d();
		File cacheDir = FileUtil.getCacheDir(context);
		e_2 config = new e_2.a_2(context)
				.a(4)
				.b(3)
				.a()
				.a(defaultOptions)
				.f(52428800)
				.a(com.b.a.b.a.g.FIFO)
				.a(new com.b.a.a.b.a.g(2097152))
				.c(268435455)
				.h(1000)
				.b(new com.b.a.a.a.a.c(cacheDir))
				.a(new VideoAwareImageDownloader(context))
				.c();
		d_2 oLoader = d_2.a();
		oLoader.a(config);
		return oLoader;
	}
	
	/**
	 * The middle marker set here is the extra value that VideoAwareImageDownloader checks to pick
	 * the scaled decode.
	 */
	public static c_2 getMiddleOptions() {
		if (middleOptions == null) {
			middleOptions = new c_2.a_2()
					.b(ThemeUtils.loadingImage())
					.d(PrivacyLibResources.Color2.error)
					.a(Bitmap.Config.ARGB_8888)
					.b(true)
					.d(true)
					.e(true)
					.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.a(com.b.a.b.g.b.a_2.middle)
					.d();
		}
		ProgressNotifier.getInstance().addListener(
				new MiddleOptionsReset());
		return middleOptions;
	}
	
	/**
	 * Uses the nor marker, which VideoAwareImageDownloader serves as the raw file, and shows no
	 * loading image.
	 */
	public static c_2 getNormalOptions() {
		if (normalOptions == null) {
			normalOptions = new c_2.a_2()
					.a(Bitmap.Config.ARGB_8888)
					.b(false)
					.d(false)
					.e(true)
					.a(com.b.a.b.g.b.a_2.nor)
					.a(com.b.a.b.a.d.EXACTLY_STRETCHED)
					.d();
		}
		ProgressNotifier.getInstance().addListener(
				new NormalOptionsReset());
		return normalOptions;
	}
	
	/**
	 * The small marker selects a 200 px target in VideoAwareImageDownloader when j is unset.
	 * Failures show breakpic.
	 */
	public static c_2 getSmallOptions() {
		if (smallOptions == null) {
			smallOptions = new c_2.a_2()
					.b(ThemeUtils.loadingImage())
					.d(PrivacyLibResources.drawable2.breakpic)
					.a(Bitmap.Config.ARGB_8888)
					.b(true)
					.d(true)
					.e(true)
					.a(com.b.a.b.g.b.a_2.small)
					.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		ProgressNotifier.getInstance().addListener(
				new SmallOptionsReset());
		return smallOptions;
	}
}
