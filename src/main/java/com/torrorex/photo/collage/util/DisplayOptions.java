package com.torrorex.photo.collage.util;

import android.graphics.Bitmap;

import com.b.a.b.c_2;
import com.torrorex.musicalbum.Resources;

/**
 * Option sets for the image loader are built lazily on first use and then shared by every caller.
 */
public class DisplayOptions {

	static c_2 iconOptions;
	static c_2 simpleOptions;
	static c_2 thumbOptions;
	static c_2 previewOptions;

	public static c_2 getIconOptions() {
		if (iconOptions == null) {
			com.b.a.b.a.d scale = com.b.a.b.a.d.IN_SAMPLE_INT;
			com.b.a.b.a.e size = new com.b.a.b.a.e(1, 1);
			// Icon and simple sets use RGB_565, with no alpha channel and 2 bytes per pixel.
			iconOptions = new c_2.a_2()
					.b(Resources.Drawable2.ic_launcher)
					.c(Resources.Drawable2.ic_launcher)
					.d(Resources.Drawable2.ic_launcher)
					.b(true)
					.d(true)
					.a(Bitmap.Config.RGB_565)
					.e(true)
					.a(scale)
					.a(new com.b.a.b.c.f())
					.e(false)
					.d();
		}
		return iconOptions;
	}

	public static c_2 getSimpleOptions() {
		if (simpleOptions == null) {
			com.b.a.b.a.d scale = com.b.a.b.a.d.IN_SAMPLE_INT;
			simpleOptions = new c_2.a_2()
					.b(true)
					.a(Bitmap.Config.RGB_565)
					.e(true)
					.a(scale)
					.a(new com.b.a.b.c.f())
					.d();
		}
		return simpleOptions;
	}

	public static c_2 getThumbOptions() {
		if (thumbOptions == null) {
			// Thumbnails pass corner radius 100; previews pass 0.
			thumbOptions = buildRoundedOptions(100);
		}
		return thumbOptions;
	}

	public static c_2 getPreviewOptions() {
		if (previewOptions == null) {
			previewOptions = buildRoundedOptions(0);
		}
		return previewOptions;
	}

	/**
	 * Rounded sets use ARGB_8888 rather than RGB_565.
	 */
	static c_2 buildRoundedOptions(int cornerRadius) {
		com.b.a.b.a.d scale = com.b.a.b.a.d.IN_SAMPLE_INT;
		return new c_2.a_2()
				.b(false)
				.a(new com.b.a.b.c.c(cornerRadius))
				.a(Bitmap.Config.ARGB_8888)
				.a(scale)
				.e(true)
				.d();
	}
}
