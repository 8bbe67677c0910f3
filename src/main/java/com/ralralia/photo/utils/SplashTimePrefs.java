/*
 * Persists two splash timestamps as longs in the default preference file under fixed keys; each
 * getter returns 0 when its key was never written.
 */
package com.ralralia.photo.utils;

import android.content.Context;

public final class SplashTimePrefs {
    /**
     * value must be non-null, because null reaches PrefsUtils.putValue's fallback
     * value.toString(); the same holds for setLastSplashShowTime.
     */
    public static void setLastRequestSplashTime(Context context, Long value) {
        PrefsUtils.putDefaultValue(context, "last_request_splash_time", value);
    }
    public static long getLastRequestSplashTime(Context context) {
    	return (Long)PrefsUtils.getDefaultValue(context, "last_request_splash_time", 0L);
    }

    public static void setLastSplashShowTime(Context context, Long value) {
        PrefsUtils.putDefaultValue(context, "last_splash_show_time", value);
    }
    public static long getLastSplashShowTime(Context context) {
    	return (Long)PrefsUtils.getDefaultValue(context, "last_splash_show_time", 0L);
    }
}
