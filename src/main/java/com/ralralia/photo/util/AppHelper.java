/*
 * Static helpers for app-level UI and system tasks: reading the default locale's language, opening
 * a map at a coordinate, showing the storage-missing alert dialogs, and building and broadcasting
 * a home-screen shortcut that opens SplashActivity. addShortcut takes its broadcast content from
 * createShortcutIntent. checkWallpaper asks WallpaperPrefs whether the wallpaper shortcut is still
 * pending and records that it was shown before requesting it through ShortcutUtils.
 */
package com.ralralia.photo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torrorex.wallpaperclient.util.ShortcutUtils;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;
import com.ralralia.myphoto.R;
import com.ralralia.photo.activity.SplashActivity;

import java.util.Locale;

public final class AppHelper {

    /**
     * 获取手机当前系统语言。 例如：简体中文为zh,English为en
     *
     * @return 语言的ISO 639alpha-2或alpha-3代码 例如：简体中文为zh,English为en
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Only the language part is compared, so any locale whose language is zh returns true,
     * including zh_TW as well as zh_CN.
     */
    public static boolean isSimplifiedChinese() {
        return getSystemLanguage().equalsIgnoreCase(
                Locale.SIMPLIFIED_CHINESE.getLanguage());
    }

    /**
     * Builds a geo:lat,lng URI, e.g. latitude 31.2 and longitude 121.5 give geo:31.2,121.5, and
     * starts whatever app handles it. Returns false if starting the activity throws, such as when
     * no app handles the URI.
     */
    public static boolean openMap(Context ctx, double latitude, double longitude) {
        boolean launched = false;
        try {
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
                    + latitude + "," + longitude));

            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(mapIntent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return launched;
    }

    /**
     * 没有外置SD时，提示
     */
    public static void showStorageTip(final Context context) {
        if (null == context) {
            return;
        }

        // 如果activity已经被销毁或者正在销毁中，放弃显示提示框
        if (context instanceof Activity
                && ((Activity) context).isFinishing()) {
            return;
        }

        // The dialog has only an OK button, and that button just dismisses it.
        new AlertDialog.Builder(context).setTitle(android.R.string.dialog_alert_title)
                .setMessage(context.getString(R.string.tip_noextsdw))
                .setPositiveButton(android.R.string.ok, null).show();

    }

    /**
     * Runs the same null and finishing checks as showStorageTip. Here OK runs StorageTipOkListener
     * with this activity, and a Cancel button only dismisses the dialog.
     */
    public static void showStorageTipWithAction(final Activity activity) {
        if (null == activity) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title)
                .setMessage(activity.getString(R.string.tip_noextsdw_5))
                .setPositiveButton(android.R.string.ok, new StorageTipOkListener(activity))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Sends the intent from createShortcutIntent as a broadcast; a launcher that receives the
     * INSTALL_SHORTCUT action creates the icon.
     */
    public static void addShortcut(final Activity activity) {
        Intent shortcut = createShortcutIntent(activity);

        // 发送广播去创建快捷方式
        activity.sendBroadcast(shortcut);
    }

    /**
     * 首次时创建壁纸快捷方式
     */
    public static void checkWallpaper(final Activity activity) {
        boolean isFirst = WallpaperPrefs.isOneKeyShortCutFirst(activity);
        if (isFirst) {
            WallpaperPrefs.markOneKeyShortCutShown(activity);
            ShortcutUtils.addShortcut(activity);
        }
    }

    /**
     * 创建桌面快捷方式的参数
     */
    public static Intent createShortcutIntent(final Activity activity) {
        // 单击快捷方式时开启的activity
        Intent intent = new Intent();
        intent.setClass(activity, SplashActivity.class);

        // EXCLUDE_FROM_RECENTS keeps the task started from the shortcut out of the recents list.
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the tap look like a normal launcher start.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 创建快捷方式的Intent
        Intent shortcut = new Intent();
        // 不允许重复创建
        shortcut.putExtra("duplicate", false);
        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(activity, R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // 快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);// 快捷方式的动作
        // This is the broadcast action the launcher listens for; the extras above give the icon,
        // the label and the intent to run on tap.
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        return shortcut;
    }

}
