/*
 * Reads device facts through Android system services: model and OS release, IMEI, Wi-Fi MAC
 * address and ANDROID_ID. getDeviceFingerprint combines the last three, blanks any value that
 * fails its checks, and hashes the joined string. It also opens the SMS composer and tests the
 * configured locale's language.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

	private static final String	EMULATOR_ANDROID_ID	= "9774d56d682e549c";
	private static List<String>	IMEI_BLACKLIST		= new ArrayList<String>();
	static {
		IMEI_BLACKLIST.add("358673013795895");
		IMEI_BLACKLIST.add("004999010640000");
		IMEI_BLACKLIST.add("00000000000000");
		IMEI_BLACKLIST.add("000000000000000");
	}

	public static String getDeviceDescription() {
		return getModel() + " " + getOsVersion();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Accepts only non-empty values of at least 10 characters that are absent from IMEI_BLACKLIST,
	 * so a 9-digit string is rejected.
	 */
	public static boolean isValidImei(String imei) {
		return TextUtils.isEmpty(imei) == false && imei.length() >= 10//
				&& IMEI_BLACKLIST.contains(imei) == false;
	}

	/**
	 * getDeviceId需要权限 android.permission.READ_PHONE_STATE
	 */
	public static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return "";
		}
		return telephonyManager.getDeviceId();
	}

	/**
	 * 由 IMEI、ANDROID_ID 和 MAC 地址拼接后取 MD5，作为设备标识
	 */
	public static String getDeviceFingerprint(Context context) {
		String imei = getImei(context);
		// An invalid IMEI becomes empty, so the hash then depends only on the other two parts.
		if (DeviceInfo.isValidImei(imei) == false || TextUtils.isEmpty(imei)) {
			imei = "";// 别乱传
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The ID is lowercased before the comparison, so a match with EMULATOR_ANDROID_ID in any
		// letter case is also blanked.
		if (TextUtils.isEmpty(androidId) || EMULATOR_ANDROID_ID.equals(androidId.toLowerCase())) {
			androidId = "";
		}

		String macAddress = DeviceInfo.getMacAddress(context);
		if (TextUtils.isEmpty(macAddress)) {
			macAddress = "";// 别乱传
		}
		// The parts are joined without separators, so the same characters split differently
		// between parts give the same hash input.
		String data = imei + androidId + macAddress;
		return Md5Utils.md5(data);
	}

	/**
	 * 获取MAC地址，取不到时返回null
	 */
	public static String getMacAddress(Context context) {
		// If the Wi-Fi service is missing, the call throws inside the try and is caught, so result
		// stays null; any exception yields null.
		String result = null;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo == null) {
				return null;
			}
			result = wifiInfo.getMacAddress();
			if (TextUtils.isEmpty(result))
				result = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 打开系统短信发送界面
	public static void sendSms(Context context, String num, String content) {
		Uri uri = Uri.parse("smsto:");
		// Without a number the uri stays a bare smsto:, and the SENDTO intent has no recipient.
		if (!TextUtils.isEmpty(num)) {
			uri = Uri.parse("smsto:" + num);
		}

		// ACTION_SENDTO with an smsto URI targets messaging apps, and the body goes in the
		// sms_body extra only when it is non-empty.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		if (!TextUtils.isEmpty(content))
			intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}

	public static boolean isChineseLocale(Context ctx) {
		String language = ctx.getResources().getConfiguration().locale.getLanguage();
		// Uses endsWith, so a language code such as zh returns true.
		return language.endsWith("zh");
	}
}
