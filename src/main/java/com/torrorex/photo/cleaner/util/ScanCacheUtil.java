/*
 * Three launchers open scan screens with no extras. Three boolean settings are kept in the default
 * preferences through PreferenceUtils, under the keys below. The launchers and the settings don't
 * depend on each other.
 */
package com.torrorex.photo.cleaner.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrorex.photo.cleaner.activity.CleanerBigPhotoActivity;
import com.torrorex.photo.cleaner.activity.CleanerSimilarPhotoActivity;
import com.torrorex.photo.cleaner.activity.CleanerUselessPhotoActivity;

/**
 * Starts the cleaner's scans and keeps their settings: whether a scan covers every folder or only
 * the camera's, and the settings switches of slimming and of the similar-photo scan.
 */
public class ScanCacheUtil {
    /**
     * These strings are the stored preference names, so renaming one loses the user's saved
     * choice.
     */
    private static final String SCAN_ALL = "SCAN_ALL";
    private static final String SLIM_ENABLED = "SLIM_ENABLED";
    private static final String SIMILAR_ENABLED = "SIMILAR_ENABLED";

    /**
     * Opens the big-photo screen with no extras, so that screen decides what it scans.
     */
    public static void startCleanScan(Activity activity) {
        activity.startActivity(new Intent(activity, CleanerBigPhotoActivity.class));
    }

    public static void startSimilarScan(Activity activity) {
        activity.startActivity(new Intent(activity, CleanerSimilarPhotoActivity.class));
    }

    public static void startUselessScan(Activity activity) {
        activity.startActivity(new Intent(activity, CleanerUselessPhotoActivity.class));
    }

    public static void setScanAll(Context context, boolean all) {
        PreferenceUtils.putValueInDefault(context, SCAN_ALL, all);
    }

    public static boolean isScanAll(Context context) {
        // Reads false until setScanAll has stored a value.
        return PreferenceUtils.getBooleanDefault(context, SCAN_ALL, false);
    }

    public static boolean isSlimEnabled(Context context) {
        // Unlike the folder setting, slimming reads as on until the user turns it off.
        return PreferenceUtils.getBooleanDefault(context, SLIM_ENABLED, true);
    }

    public static void setSlimEnabled(Context context, boolean enabled) {
        PreferenceUtils.putValueInDefault(context, SLIM_ENABLED, enabled);
    }

    public static boolean isSimilarEnabled(Context context) {
        // Also reads as on until the user turns it off.
        return PreferenceUtils.getBooleanDefault(context, SIMILAR_ENABLED, true);
    }

    public static void setSimilarEnabled(Context context, boolean enabled) {
        PreferenceUtils.putValueInDefault(context, SIMILAR_ENABLED, enabled);
    }
}
