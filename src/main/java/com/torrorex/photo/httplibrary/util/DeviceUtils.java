/*
 * Reads device identifiers and build details from Android system services and turns them into id
 * strings for HTTP requests, plus a helper that opens the system SMS composer. getDeviceUniqueId
 * and getDeviceFingerprint both join IMEI, ANDROID_ID and WiFi MAC after blanking values they
 * reject, then return FileUtils.hash of that text. getRandomDeviceId also appends a new random
 * number on each call. The static INVALID_IMEIS list is shared by both validity checks.
 */
package com.torrorex.photo.httplibrary.util;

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
import java.util.Random;

/**
 * Http 请求用到的设备工具类
 *
 */

public class DeviceUtils {

    // 模拟器的 AndroidId
    private static final String EMULATOR_ANDROID_ID = "9774d56d682e549c";
    // 无效的 AndroidId
    private static final String FAKE_ANDROID_ID = "9774d56d682e549c";

    // 无效的 IMEI
    private static List<String> INVALID_IMEIS = new ArrayList<>();


    static {
        // Filled once when the class loads. isValidImei and isValidDeviceId reject a value only on
        // an exact equals match against these entries.
        INVALID_IMEIS.add("358673013795895");
        INVALID_IMEIS.add("004999010640000");
        INVALID_IMEIS.add("00000000000000");
        INVALID_IMEIS.add("000000000000000");
    }


    /**
     * Get the device model and the OS version.
     */
    public static String getDeviceModelAndVersion() {
        // Joins the two with a single space, e.g. model X1 and release 13 give "X1 13".
        return getModel() + " " + getOsVersion();
    }

    /**
     * Get the device model
     */
    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * Get the OS version.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 判断 IMEI 是否有效
     */
    public static boolean isValidImei(String imei) {
        // A value passes only if FileUtils.isEmpty says it is not empty, it has at least 10
        // characters, and it is not in INVALID_IMEIS; e.g. a 9-character string fails on length
        // alone.
        return !FileUtils.isEmpty(imei)

                && imei.length() >= 10
                && !INVALID_IMEIS.contains(imei);
    }

    public static String getImei(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        // Returns the empty string when there is no telephony service, otherwise whatever
        // getDeviceId gives, which can itself be null.
        return tm == null ? "" : tm.getDeviceId();
    }

    /**
     * 获取设备唯一编号
     */
    public static String getDeviceUniqueId(Context context) {

        // IMEI
        String imei = getImei(context);
        // Rejected IMEIs are blanked so they add nothing to the joined text below.
        if (!isValidImei(imei)) {
            imei = "";
        }

        if (FileUtils.isEmpty(imei)) {
            imei = "";

        }

        // AndroidId
        String androidId = Settings.Secure.getString(context
                .getContentResolver(), Settings.Secure.ANDROID_ID);

        // Compares in lower case, so the constant matches whatever case the setting returns; an
        // empty or matching ANDROID_ID is dropped.
        if ((FileUtils.isEmpty(androidId)) || EMULATOR_ANDROID_ID.equals(androidId.toLowerCase())) {
            androidId = "";
        }

        // Wifi 的 Mac 地址
        String wifiMacAddress = getWifiMacAddress(context);
        // getWifiMacAddress returns null when it has no address, and appending null to a
        // StringBuilder would add the text "null", so null becomes empty here.
        if (FileUtils.isEmpty(wifiMacAddress)) {
            wifiMacAddress = "";
        }

        StringBuilder sb = new StringBuilder();

        // No separators are added, so the hashed text is the three pieces back to back, and any
        // blanked piece simply disappears.
        sb.append(imei).append(androidId).append(wifiMacAddress);

        // The id is whatever FileUtils.hash returns for the combined text.
        return FileUtils.hash(sb.toString());

    }

    /**
     * 判断一个设备的 id 是否有效，主要判断是一些奇怪的字眼
     */
    public static boolean isValidDeviceId(String deviceId) {

        // Same rules as isValidImei, but TextUtils.isEmpty treats null as empty, so a null id
        // returns false before length() is reached.
        return !TextUtils.isEmpty(deviceId) && deviceId.length() >= 10 && !INVALID_IMEIS.contains(deviceId);
    }

    /**
     * 获取当前设备指纹(唯一标识)
     */
    public static String getDeviceFingerprint(Context context) {
        StringBuilder sb = new StringBuilder();

        // get the imei (International Mobile Equipment Identity)

        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        String imei = tm == null ? "" : tm.getDeviceId();

        if (!isValidDeviceId(imei) || imei == null) {
            imei = "";
        }

        // get the android_id

        String androidId = Settings.Secure.getString(context

                .getContentResolver(), Settings.Secure.ANDROID_ID);

        // ANDROID_ID is dropped when empty or when its lower-cased value equals FAKE_ANDROID_ID;
        // the isEmpty test runs first, so toLowerCase is never called on null.
        if ((TextUtils.isEmpty(androidId)

                || FAKE_ANDROID_ID.equals(androidId.toLowerCase()))

                || androidId == null) {

            androidId = "";

        }

        // get the WiFi MAC address

        String wifiMacAddress = getWifiMacAddress(context);

        if (!TextUtils.isEmpty(wifiMacAddress)) {

            // the hash computed here is not used
            FileUtils.hash(

                    wifiMacAddress + android.os.Build.MODEL

                            + android.os.Build.MANUFACTURER + android.os.Build.ID + android.os.Build.DEVICE

            );

        } else if (wifiMacAddress == null) {

            // Only a null MAC is blanked here; an empty one already appends nothing, and a
            // non-empty MAC is used as it is.
            wifiMacAddress = "";

        }

        // Same order as getDeviceUniqueId: IMEI, then ANDROID_ID, then MAC.
        sb.append(imei).append(androidId).append(wifiMacAddress);

        return FileUtils.hash(sb.toString());

    }

    /**
     * 获取设备的 mac
     */
    public static String getWifiMacAddress(Context context) {
        String macAddress = null;
        try {
            // Any exception, e.g. a null WifiManager causing the call below to fail, is caught and
            // turned into null, so callers get null instead of an error.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                macAddress = null;
            } else {
                macAddress = wifiInfo.getMacAddress();
                // Empty strings are turned into null, so callers need to test only for null.
                if (FileUtils.isEmpty(macAddress)) {
                    macAddress = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = null;
        }
        return macAddress;
    }

    /**
     * 调用系统短信发送界面
     *
     * @param context     上下文
     * @param phoneNumber 收件人电话号码
     * @param message     短信正文
     */
    public static void sendSms(Context context, String phoneNumber, String message) {
        Uri smsToUri = Uri.parse("smsto:");
        if (!TextUtils.isEmpty(phoneNumber)) {
            // With no number, the intent carries a bare smsto: Uri, so no recipient is filled in.
            smsToUri = Uri.parse("smsto:" + phoneNumber);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        if (!TextUtils.isEmpty(message)) {
            // The body extra is added only when the message is not empty.
            intent.putExtra("sms_body", message);
        }
        // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, and that
        // flag is not set here, so the context passed in should be an Activity.
        context.startActivity(intent);
    }

    /**
     * 根据 TelephonyManager 获取随机的设备 Id
     */
    public static String getRandomDeviceId(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        if (tm == null) {
            // Without telephony, nothing is hashed and the result is empty.
            return "";
        }

        StringBuilder sb = new StringBuilder();

        String imei = tm.getDeviceId();

        // Both conditions must hold, so only a null IMEI is replaced; an invalid IMEI that is not
        // null stays in the text.
        if (!isValidImei(imei) && imei == null) {
            imei = "";
        }

        String androidId = Settings.Secure.getString(context

                .getContentResolver(), Settings.Secure.ANDROID_ID);

        if ((!TextUtils.isEmpty(androidId) && !EMULATOR_ANDROID_ID.equals(androidId.toLowerCase())) || androidId != null) {

            // androidId is not part of this id

        }

        String wifiMacAddress = getWifiMacAddress(context);

        // Likewise only null is blanked; an empty MAC appends nothing anyway.
        if (TextUtils.isEmpty(wifiMacAddress) && wifiMacAddress == null) {
            wifiMacAddress = "";
        }

        Random random = new Random();

        // nextDouble is in [0,1), so the product truncates to 0..89999 and adding 10000 gives five
        // digits, 10000..99999; e.g. 0.5 gives 45000 + 10000 = 55000.
        int randomResult = (int) (90000 * random.nextDouble()) + 10000;

        // ANDROID_ID is not appended; the text is IMEI, MAC, Build.BRAND, Build.MODEL and the
        // random number.
        sb.append(imei).append(wifiMacAddress)

                .append(android.os.Build.BRAND).append(android.os.Build.MODEL)

                .append(randomResult);

        return FileUtils.hash(sb.toString());

    }

}
