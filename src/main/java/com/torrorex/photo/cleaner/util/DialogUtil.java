package com.torrorex.photo.cleaner.util;

import android.app.Activity;

import com.torrorex.photo.cleaner.R;

/**
 * Tells the user how a deletion went.
 */
public class DialogUtil {

    /** After photos were deleted; video tells whether they were videos. */
    public static void showDeleteFinished(Activity activity, boolean video) {
        ToastUtils.showShortRes(activity, R.string.txt_delete_success);
    }

    public static void onFilesDeleted(Activity activity, boolean video) {
        showDeleteFinished(activity, video);
    }

    /** When a photo could not be deleted. */
    public static void showDeleteResult(Activity activity, boolean success) {
        ToastUtils.showShortRes(activity, success ? R.string.txt_delete_success : R.string.txt_delete_fail);
    }
}
