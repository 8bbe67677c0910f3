/*
 * Network checks and a URL helper: a prefix test for HTTP(S) URLs, connectivity checks that ask
 * ConnectivityManager about Wi-Fi first and mobile second, and a thumbnail URL built from a string
 * resource.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrorex.wallpaperclient.AppResources;

public class NetworkUtils2 {

    /**
     * The class's own return codes for getNetworkType.
     */
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_NONE = -1;

    public static final boolean isHttpUrl(String url) {
        boolean isOk = false;
        if (url != null && !"".equals(url.trim())) {
            url = url.trim();

            if (url.startsWith("http://") || url.startsWith("https://")) {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Check if there is any connectivity
     */
    public static boolean isNetworkConnected(Context cx) {
        ConnectivityManager cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only Wi-Fi and mobile are queried, so other transports count as not connected.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A connected mobile network alone is enough.
            return (networkInfo != null && networkInfo.isConnected());
        }
    }

    /**
     * Check the type of network, 0: mobile network 1: WiFi network -1: none
     */
    public static int getNetworkType(Context cx) {
        ConnectivityManager cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi wins when both are connected.
        if (networkInfo != null && networkInfo.isConnected()) {
            return TYPE_WIFI;
        }

        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return TYPE_MOBILE;
        }
        return TYPE_NONE;
    }

    /**
     * 拼接字符串生成URL
     *
     * @param cx             Context
     * @param filePath       图片存放的路径
     * @param widthPixels    x像素
     * @param heightPixels   y像素
     */
    public static String getThumbUrl(Context cx, String filePath, int widthPixels, int heightPixels) {
        // Puts path, width and height into the format resource in that order.
        return cx.getString(AppResources.StringRes.thumb_url_format_str, filePath, widthPixels, heightPixels);
    }
}
