/*
 * Typed getters and setters over the default "share_data" preferences. They cover the numeric
 * password and its fake counterpart, a security question and answer, the internal and external SD
 * paths, reset bookkeeping, an upgrade flag and the last selected bucket. Each pair shares one key
 * string. Each getter passes a typed default so PrefsHelper picks the matching reader and the cast
 * on the result holds.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;

public final class SecurityPrefs {

    public static String getNumPwd(Context context) {
        // Returns "" when nothing is stored. If a non-String value is stored under this key,
        // SharedPreferences throws ClassCastException.
        return (String) PrefsHelper.getDefaultValue(context, "num_pwd", "");
    }

    public static void setNumPwd(Context context, String pwd) {
        PrefsHelper.putDefaultValue(context, "num_pwd", pwd);
    }

    public static String getNumFakePwd(Context context) {
        return (String) PrefsHelper.getDefaultValue(context, "num_fake_pwd", "");
    }

    public static void setNumFakePwd(Context context, String pwd) {
        PrefsHelper.putDefaultValue(context, "num_fake_pwd", pwd);
    }

    public static String getQuestion(Context context) {
        return (String) PrefsHelper.getDefaultValue(context, "question", "");
    }

    public static void setQuestion(Context context, String question) {
        PrefsHelper.putDefaultValue(context, "question", question);
    }

    public static String getAnswer(Context context) {
        return (String) PrefsHelper.getDefaultValue(context, "answer", "");
    }

    public static void setAnswer(Context context, String answer) {
        PrefsHelper.putDefaultValue(context, "answer", answer);
    }

    public static String getInternalSdPath(Context context) {
        // StorageVolumes.saveSdPaths writes this from the first volume path.
        return (String) PrefsHelper.getDefaultValue(context, "intsd", "");
    }

    public static void setInternalSdPath(Context context, String path) {
        PrefsHelper.putDefaultValue(context, "intsd", path);
    }

    public static String getExternalSdPath(Context context) {
        // Returns "" when unset, or when saveSdPaths found that the second volume mirrored the
        // first.
        return (String) PrefsHelper.getDefaultValue(context, "extsd", "");
    }

    public static void setExternalSdPath(Context context, String path) {
        PrefsHelper.putDefaultValue(context, "extsd", path);
    }

    public static String getResetDate(Context context) {
        return (String) PrefsHelper.getDefaultValue(context, "reset_date", "");
    }

    public static void setResetDate(Context context, String data) {
        PrefsHelper.putDefaultValue(context, "reset_date", data);
    }

    public static int getResetNum(Context context) {
        // The Integer default makes PrefsHelper read with getInt, so the cast unboxes an int,
        // which is 0 when unset.
        return (Integer) PrefsHelper.getDefaultValue(context, "reset_num", 0);
    }

    public static void setResetNum(Context context, int num) {
        PrefsHelper.putDefaultValue(context, "reset_num", num);
    }

    public static boolean isUpgradeCompatible(Context context) {
        return (Boolean) PrefsHelper.getDefaultValue(context, "upgrade_compatible", false);
    }

    /**
     * Only ever writes true; clearing the flag takes removeDefaultValue or clearDefault.
     */
    public static void setUpgradeCompatible(Context context) {
        PrefsHelper.putDefaultValue(context, "upgrade_compatible", true);
    }

    public static void setBucketLastSelect(Context context, String key) {
        PrefsHelper.putDefaultValue(context, "bucket_last_select", key);
    }

    public static String getBucketLastSelect(Context context) {
        return (String) PrefsHelper.getDefaultValue(context, "bucket_last_select", "");
    }

}
