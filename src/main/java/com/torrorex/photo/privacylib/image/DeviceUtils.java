/*
 * Gathers device details: model and OS release, an IMEI filtered against a fixed reject list, the
 * Android ID and the Wi-Fi MAC address. getDeviceId concatenates those three identifiers, blanking
 * any that are missing or rejected, and returns their MD5 through StringUtils. It also opens an
 * SMS composer and checks the UI language.
 */
package com.torrorex.photo.privacylib.image;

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

public class DeviceUtils {

    /**
     * An Android ID value that getDeviceId discards; the device's value is lowercased before the
     * comparison.
     */
    private static final String BLACKLISTED_ANDROID_ID = "9774d56d682e549c";

    /**
     * IMEIs that isValidImei rejects even when they pass the length check. The static block below
     * fills this once.
     */
    private static List<String> INVALID_IMEIS = new ArrayList<>();
    
    static {
    	INVALID_IMEIS.add("358673013795895");
    	INVALID_IMEIS.add("004999010640000");
    	INVALID_IMEIS.add("00000000000000");
    	INVALID_IMEIS.add("000000000000000");
    }

    public static String getDeviceInfo() {
        return getModel() + " " + getOsVersion();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * An IMEI is valid when it is non-empty, at least 10 characters long and not in INVALID_IMEIS.
     * For example, a 15-character value not on the list passes, while "12345" fails on length.
     */
    public static boolean isValidImei(String imei) {
        return !StringUtils.isEmpty(imei)
                && imei.length() >= 10
                && !INVALID_IMEIS.contains(imei);
    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        return tm.getDeviceId();
    }

    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        if (!isValidImei(imei) || StringUtils.isEmpty(imei)) {
            imei = "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(androidId)
                || BLACKLISTED_ANDROID_ID.equals(androidId.toLowerCase())) {
            androidId = "";
        }
        String macAddress = getMacAddress(context);
        if (StringUtils.isEmpty(macAddress)) {
            macAddress = "";
        }

        // Blanked parts add nothing to the concatenation, so the hash depends only on the sources
        // that were present and usable.
        String dataString = imei + androidId + macAddress;

        return StringUtils.md5(dataString);
    }

    public static String getMacAddress(Context context) {
        String address = null;
        try {
            // Any failure here, including a missing Wi-Fi service, is caught and logged, and the
            // method returns null.
            WifiManager wifiMgr = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                address = wifiInfo.getMacAddress();
                if (StringUtils.isEmpty(address)) {
                    address = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    public static void sendSms(Context context, String phoneNumber, String smsBody) {
        // Without a number, the bare "smsto:" URI opens the composer with no recipient. The body
        // extra is added only when it is non-empty.
        Uri uri = Uri.parse("smsto:");
        if (!TextUtils.isEmpty(phoneNumber)) {
            uri = Uri.parse("smsto:" + phoneNumber);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (!TextUtils.isEmpty(smsBody)) {
            intent.putExtra("sms_body", smsBody);
        }
        context.startActivity(intent);
    }

    public static boolean isChineseLocale(Context context) {
       String lang = context.getResources().getConfiguration().locale.getLanguage();
        return lang.endsWith("zh");
    }

}
