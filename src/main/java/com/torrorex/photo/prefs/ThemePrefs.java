/*
 * Reads and writes the theme type in the default preferences file, and returns 1 when it is unset.
 */
package com.torrorex.photo.prefs;

import android.content.Context;

public final class ThemePrefs {

    public static int getThemeType(Context context) {
        return (Integer) PrefsUtil.getValue(context, "theme_type", 1);
    }

    public static void setThemeType(Context context, int value) {
        PrefsUtil.putValue(context, "theme_type", value);
    }
}
