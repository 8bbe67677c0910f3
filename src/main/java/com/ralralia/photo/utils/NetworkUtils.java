/*
 * Classifies current connectivity by asking ConnectivityManager about the Wi-Fi network first and
 * the mobile network second. The int codes in the three static fields are the values
 * getNetworkType returns.
 */
package com.ralralia.photo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static int typeMobile = 0;
    public static int typeWifi   = 1;
    public static int typeNone   = -1;

    /**
     * True when either Wi-Fi or mobile reports connected; other network types are never consulted.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return true;
        } else {
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null && ni.isConnected()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @return 0: mobile, 1: wifi, -1: none 
     */
    public static int getNetworkType(Context context) {
        // Wi-Fi is checked first, so a device connected to both networks returns 1. A null
        // NetworkInfo counts as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return typeWifi;
        } else {
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null && ni.isConnected()) {
                return typeMobile;
            } else {
                return typeNone;
            }
        }
    }

}
