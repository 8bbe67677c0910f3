package com.torrorex.photo.editor.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.util.Locale;

/**
 * Ad and feature switches of the editor, the locale check and the storage-access requests.
 * No ad service is bundled: no ad is available and none is shown.
 */
public class AdUtil {

    public static final int REQUEST_STORAGE_ACCESS = 1001;
    public static final int REQUEST_DOCUMENT_TREE = 1002;

    public static boolean isAdAvailable() {
        return false;
    }

    public static void showAd(View view) {
    }

    public static boolean isCaricatureDisabled() {
        return false;
    }

    public static boolean isChineseLocale() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    /** The share menu with the WeChat friend and timeline choices, offered where WeChat is used. */
    public static boolean isMenuEnabled() {
        return isChineseLocale();
    }

    public static boolean is64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static void openStorageAccess(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_STORAGE_ACCESS);
    }

    public static void openDocumentTree(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_DOCUMENT_TREE);
    }
}
