package com.torrorex.photo.editor.util;

import android.graphics.Bitmap;

import com.b.a.b.c_2;

public final class DisplayOptions {
	static c_2 roundedOptions;
	static c_2 plainOptions;
	static c_2 displayOptions;
	static c_2 listOptions;

	/**
	 * Built on the first call and shared afterwards. The rounded variant passes 100 to
	 * createOptions and the plain one passes 0.
	 */
	public static c_2 getRoundedOptions() {
		if(null == roundedOptions) {
			roundedOptions = createOptions(100);
		}
		return roundedOptions;
	}
	public static c_2 getPlainOptions() {
		if(null == plainOptions) {
			plainOptions = createOptions(0);
		}
		return plainOptions;
	}

	static c_2 createOptions(int round) {
		return new c_2.a_2()
				.b(false)
				.a(new com.b.a.b.c.c(round))
				.a(Bitmap.Config.ARGB_8888)
				.a(com.b.a.b.a.d.IN_SAMPLE_INT)
				.e(true)
				.d();
	}
}
