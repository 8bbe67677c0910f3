/*
 * Reads this app's package data from PackageManager and starts other apps or components. The
 * version getters differ in what they return on failure: getAppVersionInfo gives null,
 * getVersionCode -1, getVersionCodeSafe 0 and getVersionName an empty string. launchApp uses the
 * package's launch intent, while startComponent targets an explicit class. getCurrentProcessName
 * matches this process's pid against the running process list.
 */
package com.ralralia.photo.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtils {

    /**
     * Returns the package name, version name and version code separated by three and then two
     * spaces, e.g. "pkg   1.2  12". Any exception leaves the result null.
     */
    public static String getAppVersionInfo(Context context) {
        String versionInfo = null;
        try {
            String packageName = context.getPackageName();

            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            versionInfo = packageName + "   " + versionName + "  " + versionCode;
        } catch (Exception e) {
        }
        return versionInfo;
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = -1;
        String pkName = ctx.getPackageName();
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean launchApp(Context ctx, String pkName) {
        boolean launched = false;
        // The launch intent is null when the package is not installed or has no launcher activity;
        // in that case nothing starts and false is returned.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkName);
        if (intent == null) {
            launched = false;
        } else {

            // NEW_TASK allows a non-Activity context to start the app. CLEAR_TOP and
            // RESET_TASK_IF_NEEDED reuse an existing task of that app and clear the activities
            // above its launch activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ctx.startActivity(intent);

            launched = true;
        }

        return launched;
    }

    /**
     * Returns true whenever startActivity returns. If the component cannot be found, startActivity
     * throws and the exception reaches the caller.
     */
    public static boolean startComponent(Context ctx, String pkName, String clsName) {
        ComponentName cn = new ComponentName(pkName, clsName);
        Intent intent = new Intent();
        intent.setComponent(cn);
        ctx.startActivity(intent);
        return true;
    }

    /**
     * Returns null when no running process has this pid; the result is also logged under the
     * SysInfo tag.
     */
    public static String getCurrentProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : mgr.getRunningAppProcesses()) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }

        Log.i("SysInfo", String.format("当前进程名为：%s\t进程pid为：%s", processName, "" + pid));

        return processName;
    }

    public static int getVersionCodeSafe(Context ctx) {
        int versionCode = 0;// 默认值
        PackageManager pm = ctx.getPackageManager();

        try {
            versionCode = pm.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";

        PackageManager pm = context.getPackageManager();

        try {
            // A missing package leaves the result as the empty string.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES
                            | PackageManager.GET_INTENT_FILTERS
                            | PackageManager.GET_SIGNATURES
                            | PackageManager.GET_PERMISSIONS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }
}
