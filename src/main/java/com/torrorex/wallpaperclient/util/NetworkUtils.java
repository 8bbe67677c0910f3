/*
 * Classifies connectivity by asking ConnectivityManager about Wi-Fi first, then mobile; any other
 * transport counts as disconnected.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static int	NETWORK_WIFI		= 1;
	public static int	NETWORK_MOBILE		= 0;
	public static int	NETWORK_NONE		= -1;

	/**
	 * Returns true when either Wi-Fi or mobile reports connected; mobile is queried only when
	 * Wi-Fi is not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected()) {
			return true;
		}
		else {
			ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (ni != null && ni.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same order as isNetworkConnected, so when both are up NETWORK_WIFI (1) wins over
	 * NETWORK_MOBILE (0); if neither is up it returns NETWORK_NONE (-1).
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected()) {
			return NetworkUtils.NETWORK_WIFI;
		}
		else {
			ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (ni != null && ni.isConnected()) {
				return NetworkUtils.NETWORK_MOBILE;
			}
		}
		return NetworkUtils.NETWORK_NONE;
	}
}
