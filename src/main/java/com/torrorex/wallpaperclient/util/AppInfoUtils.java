/*
 * Static helpers for app-level values: meta-data strings cached after first read, the package's
 * first install time, compact date and time strings, and activity enter and leave reports passed
 * to logEvent with the context's package and class names.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppInfoUtils {
    public static void logEvent(Context context, String packageName, String className, String methodName) {
    }

    /**
     * An empty string marks "not yet loaded", and getAppKey fills it on first call; if the lookup
     * yields null, null is kept and returned on later calls without another lookup, since
     * "".equalsIgnoreCase(null) is false.
     */
    public static String appKey="";
    public static String channel="";

    public static String getAppKey(Context context){
        if("".equalsIgnoreCase(appKey)){
            appKey=PackageUtils.getMetaData(context,"TOOL_APPKEY");
        }
        return appKey;
    }
    public static String getChannel(Context context){
        if("".equalsIgnoreCase(channel)){
            channel=PackageUtils.getMetaData(context,"TOOL_CHANNEL");
        }
        return channel;
    }
    public static long getFirstInstallTime(Context context){
        // Stays 0 when the package lookup throws, so 0 is the not-found result; otherwise it holds
        // milliseconds since the epoch.
        long firstInstallTime=0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            firstInstallTime= packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }
    public static void logEventCode(Context context, int code, String value) {

    }

    public static void onActivityEnter(Context context) {
        // The runtime class name of the passed context, so an Activity reports its own subclass.
        String cls = context.getClass().getName();
        logEvent(context, context.getPackageName(), cls, "enter");
    }

    public static void onActivityLeave(Context context) {
        String cls = context.getClass().getName();
        logEvent(context, context.getPackageName(), cls, "leave");
    }

    public static void logActivityEvent(Context context,String className, String methodName) {
        logEvent(context, context.getPackageName(), className, methodName);
    }

    public static String formatDate(Date dt) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe; the result is
        // eight zero-padded digits, year then month then day, in the default time zone.
        SimpleDateFormat datefm = new SimpleDateFormat("yyyyMMdd");
        return datefm.format(dt);
    }

    public static String formatTime(Date dt) {
        SimpleDateFormat timefm = new SimpleDateFormat("HHmmss");
        return timefm.format(dt);
    }
}
