package com.torrorex.photo.privacylib.image;

import android.content.Context;

/**
 * The time (milliseconds, as text) at which the PIN pad was last locked after too many wrong PINs.
 */
public class LockTimeStore {

    public static void saveLockTime(Context context, String time) {
        PrefsHelper.putDefaultValue(context, "lock_time", time);
    }

    public static String getLockTime(Context context) {
        return (String) PrefsHelper.getDefaultValue(context, "lock_time", "");
    }
}
