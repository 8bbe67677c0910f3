/*
 * Reports connectivity by probing only the Wi-Fi and mobile networks, Wi-Fi first; any other
 * transport counts as no network.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 0;
	public static int TYPE_NONE = -1;
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(networkInfo != null && networkInfo.isConnected()){
			return true;
		}
		return false;
	}
	/**
	 * Returns TYPE_WIFI when Wi-Fi is connected, even if mobile is too. Returns TYPE_MOBILE only
	 * when Wi-Fi is not connected and mobile is, and TYPE_NONE otherwise.
	 */
	public static int getNetworkType (Context context) {
		int type = TYPE_NONE;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			type = TYPE_WIFI;
		} else {
			networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(networkInfo != null && networkInfo.isConnected()){
				type = TYPE_MOBILE;
			}else{
				type = TYPE_NONE;
			}
		}
		return type;
	}
}
