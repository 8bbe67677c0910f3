/*
 * Adds or removes a launcher shortcut that opens OneKeyChangeWallpaperActivity by broadcasting the
 * launcher's install or uninstall action, with the target intent, a drawable icon resource and a
 * label from a string resource. Both methods build the same extras and differ only in the action.
 */
package com.torrorex.wallpaperclient.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.ui.activity.OneKeyChangeWallpaperActivity;

public class ShortcutUtils {
    public static void addShortcut(Activity activity) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.setFlags(0x00800000);
        // A false "duplicate" asks the launcher not to create a second copy of the same shortcut.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity, OneKeyChangeWallpaperActivity.class));
        // A resource reference rather than a bitmap, resolved through the activity's package.
        Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, AppResources.DrawableRes.onekeychange);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(AppResources.StringRes.menu_change_wallpaper));
        activity.sendBroadcast(shortcutIntent);
    }

    public static void removeShortcut(Activity activity) {
        // Keep the target intent and label in step with addShortcut, since this request names the
        // shortcut through these same extras.
        Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcutIntent.setFlags(0x00800000);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity, OneKeyChangeWallpaperActivity.class));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, AppResources.DrawableRes.onekeychange);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(AppResources.StringRes.menu_change_wallpaper));
        activity.sendBroadcast(shortcutIntent);
    }
}
