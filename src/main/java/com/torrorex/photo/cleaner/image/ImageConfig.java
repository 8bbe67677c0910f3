package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.b.a.h;
import com.b.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;

/**
 * 
 * @description 画像管理のクラス
 * 
 */
public class ImageConfig {

	private static d_2 loader;
	static c_2 errorOptions;
	private static c_2 plainOptions;
	static c_2 breakpicOptions;

	/**
	 * 写真の読み込み
	 */
	public static d_2 getImageLoader(Context context) {
		// Built once on first call; later calls ignore context and return the same loader.
		if (loader == null) {
			c_2.a_2 builder = new c_2.a_2();
			builder.a(com.b.a.b.a.d.EXACTLY_STRETCHED);
			builder.b(true);
			builder.d(true);
			builder.e(true);
			// Default options decode to RGB_565, while the named option sets below use ARGB_8888.
			builder.a(Bitmap.Config.RGB_565);
			c_2 options = builder.d();
			File cacheDir = FileNaming.getImageCacheDir(context);
			e_2 configuration = new e_2.a_2(context).a(4).b(3).a()
					.a(g.FIFO).a(new h()).a(options).f(41943040)
					.c(CacheSettings.diskCacheConfig).b(new com.b.a.a.a.a.c(cacheDir)).h(1000).c();
			loader = d_2.a();
			loader.a(configuration);
		}
		return loader;
	}

	/**
	 * 通知を受けるとリセットされるオプション
	 * 
	 * @return c_2
	 */
	public static c_2 getErrorOptions() {
		if (errorOptions == null) {
			errorOptions = new c_2.a_2().b(ThemeUtils.getPlaceholderImage())
					.d(ResourceIds.ColorRes.error)
					.a(Bitmap.Config.ARGB_8888).b(true).d(true).e(true)
					.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2).a(com.b.a.b.g.b.a_2.middle).d();
		}
		// A new reset listener is added on every call, not only when the options are built. Any
		// progress event then clears errorOptions so the next call rebuilds it with the current
		// placeholder.
		ProgressNotifier.getInstance().addListener(new ErrorOptionsReset());
		return errorOptions;
	}

	/**
	 * 通常のオプションImageを表示
	 * 
	 * @return c_2
	 */
	public static c_2 getPlainOptions() {
		// Never cleared, so these options are built only once.
		if (plainOptions == null) {
			plainOptions = new c_2.a_2().a(Bitmap.Config.ARGB_8888)
					.b(false).d(false)
					.e(true).a(com.b.a.b.g.b.a_2.nor)
					.a(com.b.a.b.a.d.EXACTLY_STRETCHED).d();
		}
		return plainOptions;
	}

	/**
	 * breakpicOptionsで画像を表示する
	 */
	public static c_2 getBreakpicOptions() {
		if (breakpicOptions == null) {
			breakpicOptions = new c_2.a_2().b(ThemeUtils.getPlaceholderImage())
					.d(ResourceIds.DrawableRes.clean_breakpic)
					.a(Bitmap.Config.ARGB_8888).b(true).d(true).e(true)
					.a(com.b.a.b.g.b.a_2.small).a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2).d();
		}
		ProgressNotifier.getInstance().addListener(new BreakpicOptionsReset());
		return breakpicOptions;
	}
}
