package com.ralralia.photo.util;

import android.graphics.Bitmap;

import com.ralralia.myphoto.R;

/**
 * Each getter builds its options on first call and returns that same cached instance afterwards.
 */
public final class ImageOptions {

	static com.b.a.b.c_2 photoOptions;
	static com.b.a.b.c_2 plainOptions;
	static com.b.a.b.c_2 roundedOptions;
	static com.b.a.b.c_2 squareOptions;

	public static com.b.a.b.c_2 getPhotoOptions() {
		if (photoOptions == null) {
			photoOptions = new com.b.a.b.c_2.a_2()
					.b(R.drawable.loading)
					.c(R.drawable.breakpic)
					.d(R.drawable.breakpic)
					.b(true)
					.d(true)
					.a(Bitmap.Config.RGB_565)
					.e(true)
					.a(com.b.a.b.a.d.IN_SAMPLE_INT)
					.a(new com.b.a.b.c.f()).d();
		}
		return photoOptions;
	}

	public static com.b.a.b.c_2 getPlainOptions() {
		if (plainOptions == null) {

			plainOptions = new com.b.a.b.c_2.a_2()
					.b(true)
					.a(Bitmap.Config.RGB_565)
					.e(true)
					.a(com.b.a.b.a.d.IN_SAMPLE_INT)
					.a(new com.b.a.b.c.f()).d();
		}
		return plainOptions;
	}


	public static com.b.a.b.c_2 getRoundedOptions() {
		if (roundedOptions == null) {
			roundedOptions = buildRoundedOptions(100);
		}
		return roundedOptions;
	}

	/**
	 * Differs from getRoundedOptions only in the radius passed: 0 instead of 100.
	 */
	public static com.b.a.b.c_2 getSquareOptions() {
		if (squareOptions == null) {
			squareOptions = buildRoundedOptions(0);
		}
		return squareOptions;
	}

	/**
	 * Decodes as ARGB_8888, keeping an alpha channel, unlike the RGB_565 photo and plain options.
	 */
	static com.b.a.b.c_2 buildRoundedOptions(int radius) {
		return new com.b.a.b.c_2.a_2()
				.b(false).a(new com.b.a.b.c.c(radius))
				.a(Bitmap.Config.ARGB_8888).a(com.b.a.b.a.d.IN_SAMPLE_INT)
				.e(true).d();
	}

}
