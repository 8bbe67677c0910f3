/*
 * Supplies fixed key strings for the camera's settings in the shared preferences; the resolution
 * and flash keys end in the camera id, so each camera keeps its own value.
 */
package com.torrorex.photo.camerawiz;

/**
 * The keys of the camera's settings in the default shared preferences (xml/preferences).
 */
public class PreferenceKeys {

    public static String getImmersiveModePreferenceKey() {
        return "preference_immersive_mode";
    }

    public static String getKeepDisplayOnPreferenceKey() {
        return "preference_keep_display_on";
    }

    public static String getShowWhenLockedPreferenceKey() {
        return "preference_show_when_locked";
    }

    public static String getMaxBrightnessPreferenceKey() {
        return "preference_max_brightness";
    }

    public static String getResolutionValuePreferenceKey() {
        return "preference_resolution_value";
    }

    /** The picture size chosen for one camera, as "width height". */
    public static String getResolutionPreferenceKey(int cameraId) {
        // Camera 1, for example, uses "camera_resolution_1"; Preview reads the value by splitting
        // it on a single space.
        return "camera_resolution_" + cameraId;
    }

    public static String getPreviewSizePreferenceKey() {
        return "preference_preview_size";
    }

    public static String getLocationPreferenceKey() {
        return "preference_location";
    }

    public static String getFlashPreferenceKey(int cameraId) {
        // Holds the mode in the screen's form, such as "flash_auto", because that is the form
        // Preview saves.
        return "flash_value_" + cameraId;
    }
}
