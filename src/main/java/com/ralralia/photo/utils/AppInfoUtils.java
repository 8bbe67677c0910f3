/*
 * Supplies app identity data: the key and channel read lazily from manifest meta-data, the
 * first-install time from PackageManager, compact date and time strings, and event-report entry
 * points keyed by package and class name. channel and appKey are process-wide caches shared by
 * their getters and can also be assigned directly.
 */
package com.ralralia.photo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppInfoUtils {
    
    /**
     * The empty string marks "not read yet"; getChannel fills it on its first call that sees it
     * empty.
     */
    public static String channel = "";
    public static String appKey = "";
    
    /**
     * While the cached value is still empty, each call reads the manifest again; once it holds a
     * non-empty string, that string is returned without any lookup.
     */
    public static String getAppKey(Context context){
        if("".equalsIgnoreCase(appKey)){
            appKey = ManifestMetaReader.getMetaDataString(context, "TOOL_APPKEY");
        }
        return appKey;
    }
    
    public static String getChannel(Context context){
        if("".equalsIgnoreCase(channel)){
            channel = ManifestMetaReader.getMetaDataString(context, "TOOL_CHANNEL");
        }
        return channel;
    }
    
    /**
     * Returns PackageInfo.firstInstallTime in milliseconds since the epoch, or 0 when the package
     * lookup throws NameNotFoundException.
     */
    public static long getFirstInstallTime(Context context) {
    	long firstInstallTime = 0;
    	try {
			android.content.pm.PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			firstInstallTime = packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return firstInstallTime;
    }
    
    public static void reportEvent(Context context, int eventId, String flag) {
    }
    
    /**
     * Builds a new formatter per call, so no formatter is shared between threads; yyyyMMdd gives
     * eight digits, and formatTime gives six digits with a 24-hour clock.
     */
    public static String formatDate(Date d){
    	return new SimpleDateFormat("yyyyMMdd").format(d);
    }
    public static String formatTime(Date d){
    	return new SimpleDateFormat("HHmmss").format(d);
    }
    
    /**
     * Sends the runtime class name of the given context with the event "enter"; logLeave sends
     * "leave". Both pass the context's own package name.
     */
    public static void logEnter(Context context) {
    	String className = context.getClass().getName();
    	reportEventFull(context, context.getPackageName(), className, "enter");
    }
    
    public static void logLeave(Context context) {
    	String className = context.getClass().getName();
    	reportEventFull(context, context.getPackageName(), className, "leave");
    }
    
    public static void reportEventForPackage(Context context, String tag, String pn) {
    	reportEventFull(context, context.getPackageName(), tag, pn);	
    }
    
    public static void reportEventFull(Context context, String packageName, String tag, String event) {
    }
    
    
}
