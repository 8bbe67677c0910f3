/*
 * Reports whether Wi-Fi or mobile data is connected, checking only those two transports through
 * ConnectivityManager.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 0;
	public static int TYPE_NONE = -1;

	/**
	 * Wi-Fi is tried first, and mobile is queried only if Wi-Fi is absent or disconnected; a null
	 * NetworkInfo for a transport counts as not connected, so a device with neither returns false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean result = false;
		NetworkInfo info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			result = info.isConnected();
		}
		if (!result) {
			info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {
				result = info.isConnected();
			}
		}
		return result;
	}

	/**
	 * Returns TYPE_WIFI if Wi-Fi is connected, TYPE_MOBILE if mobile data is
	 * connected, otherwise TYPE_NONE.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean result = false;
		NetworkInfo info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			result = info.isConnected();
			if (result) {
				return TYPE_WIFI;
			}
		}
		// Reached when Wi-Fi info is missing or disconnected, so Wi-Fi wins when both are up.
		info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null) {
			result = info.isConnected();
			if (result) {
				return TYPE_MOBILE;

			}
		}
		return TYPE_NONE;
	}

}
