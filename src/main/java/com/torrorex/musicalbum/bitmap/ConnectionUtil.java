/*
 * Reports network state from ConnectivityManager, always checking Wi-Fi before mobile data, and
 * decides from the device locale whether sharing asks which route to take first.
 */
package com.torrorex.musicalbum.bitmap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrorex.musicalbum.device.DeviceInfo;

public class ConnectionUtil {
    /**
     * Return codes of getNetworkType; TYPE_NONE means neither Wi-Fi nor mobile is connected.
     */
    public static int TYPE_NONE = -1;
    public static int TYPE_MOBILE = 0;
    public static int TYPE_WIFI = 1;

    /**
     * True when Wi-Fi or mobile reports connected; other network kinds are not looked at, so a
     * device that is only on them gets false.
     */
    public static boolean isConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null || !wifiInfo.isConnected()) {
            // Reached only when Wi-Fi has no entry (null) or is not connected.
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.isConnected()) {
                connected = true;
            }
        } else {
            connected = true;
        }
        return connected;
    }

    /**
     * Whether sharing asks first which way to go (text, WeChat session or timeline): on a Chinese
     * locale, where WeChat is offered.
     */
    public static boolean shouldConfirm(Context context) {
        return DeviceInfo.isChineseLocale(context);
    }

    /**
     * Uses the same order as isConnected, so a device on both networks reports TYPE_WIFI.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null || !wifiInfo.isConnected()) {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A null mobile entry counts the same as a disconnected one.
            return (mobileInfo == null || !mobileInfo.isConnected()) ? TYPE_NONE : TYPE_MOBILE;
        }
        return TYPE_WIFI;
    }
}
