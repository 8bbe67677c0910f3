/*
 * Gives static access to app identity values and start-up bookkeeping. getAppKey and getChannel
 * fetch a value through PackageUtils.getMetaData once and cache it in a public static field,
 * fetching again only while that field holds the empty string. onAppStart records the first active
 * time through AppPrefs on a first run, then passes the process id and package name to
 * reportProcess. The enter, leave and three-argument report methods all funnel into the
 * four-argument reportEvent with the package name filled in.
 */
package com.ralralia.photo.settings;

import android.content.Context;
import com.torrorex.wallpaperclient.util.PackageUtils;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppInfo {

    public static String appKey = "";
    public static String channel = "";

    public static String getAppKey(Context context) {
        if ("".equalsIgnoreCase(appKey)) {
            appKey = PackageUtils.getMetaData(context, "TOOL_APPKEY");
        }
        return appKey;
    }

    public static String getChannel(Context context) {
        if ("".equalsIgnoreCase(channel)) {
            channel = PackageUtils.getMetaData(context, "TOOL_CHANNEL");
        }
        return channel;
    }

    /**
     * Returns PackageInfo.firstInstallTime, in milliseconds since the epoch, for this app's own
     * package, or 0 if the lookup throws NameNotFoundException.
     */
    public static long getFirstInstallTime(Context context) {
        long firstInstallTime = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo firstInstallTimePkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = firstInstallTimePkgInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static void onAppStart(Context context) {
        // isFirst defaults to 0, so a fresh install takes this branch; any Exception or Error
        // while recording is dropped so start-up still reaches the process report.
        if (AppPrefs.getFirstRun(context) == 0) {
            try {
                markActiveTimeIfUnset(context);
            } catch (Exception e) {

            } catch (Error e) {

            }

        }

        int pid = android.os.Process.myPid();
        String name = context.getPackageName();
        try {
            reportProcess(context, pid, name);
        } catch (Exception e) {
        } catch (Error e) {

        }
    }

    public static void reportProcess(Context context, int pid, String processName) {
    }

    /**
     * A new SimpleDateFormat per call avoids sharing one across threads; output is year, month and
     * day as eight digits.
     */
    public static String formatDate(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(d);
    }

    public static String formatTime(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        return sdf.format(d);
    }

    /**
     * Writes only while activetime still reads 0, so later starts keep the first value.
     */
    public static void markActiveTimeIfUnset(Context context) {
        if (AppPrefs.getActiveTime(context) == 0) {
            long curTime = System.currentTimeMillis();
            AppPrefs.setActiveTime(context, System.currentTimeMillis());

        }
    }

    public static void reportLeave(Context context) {
        String className = context.getClass().getName();
        reportEvent(context, context.getPackageName(), className, "leave");
    }

    public static void reportEnter(Context context) {
        String className = context.getClass().getName();
        reportEvent(context, context.getPackageName(), className, "enter");
    }

    public static void reportEvent(Context context, String label, String action) {
        reportEvent(context, context.getPackageName(), label, action);
    }

    public static void reportEvent(Context context, String appName, String label, String action) {
    }



}
