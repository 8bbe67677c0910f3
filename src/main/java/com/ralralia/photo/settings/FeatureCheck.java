package com.ralralia.photo.settings;

import android.content.Context;

/**
 * Whether the festive (ceremony) background styles are offered: they are stored as an int style
 * in the preferences, which every supported version can keep.
 */
class FeatureCheck {
	static boolean isSupported(Context context) {
		return context != null;
	}
}
