/*
 * Collects device details: model and OS release text, a hashed device identifier, a way to open an
 * SMS composer, and a check for a Chinese locale. getDeviceId calls getImei and getMacAddress and
 * reads the Android ID. It blanks any part that fails its check, then hashes the joined parts with
 * HashUtil.md5. All members are static, and the only state is the fixed set of rejected values.
 */
package com.torrorex.musicalbum.device;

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

    /**
     * 视为无效的 android id
     */
    private static final String FAKE_ANDROID_ID = "9774d56d682e549c";

    /**
     * 视为无效的 IMEI
     */
    private static List<String> INVALID_IMEIS = new ArrayList<String>();
    static {
        // isValidImei rejects these values by exact, case-sensitive whole-string match through
        // List.contains.
        INVALID_IMEIS.add("358673013795895");
        INVALID_IMEIS.add("004999010640000");
        INVALID_IMEIS.add("00000000000000");
        INVALID_IMEIS.add("000000000000000");
    }

    public static String getDeviceDescription() {
        // Joins the two parts with one space, so a model X1 with release 9 gives "X1 9".
        return getModel() + " " + getOsVersion();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isValidImei(String imei) {
        // Null or empty input, fewer than ten characters, or a listed value gives false; any
        // unlisted string of ten or more characters passes.
        return !(TextUtils.isEmpty(imei) || imei.length() < 10 || INVALID_IMEIS
                .contains(imei));
    }

    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Gives an empty string when the telephony service is unavailable; otherwise it returns
        // whatever getDeviceId reports, which can be null.
        return telephonyManager == null ? "" : telephonyManager.getDeviceId();
    }

    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // A rejected IMEI adds nothing to the hash input instead of adding its own value.
        if (!isValidImei(imei) || TextUtils.isEmpty(imei)) {
            imei = "";
        }
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The rejected Android ID is matched after lowercasing, so upper-case forms of it are
        // rejected too.
        if (androidId == null || TextUtils.isEmpty(androidId)
                || FAKE_ANDROID_ID.equals(androidId.toLowerCase())) {
            androidId = "";
        }
        String mac = getMacAddress(context);
        if(mac == null|| TextUtils.isEmpty(mac))
            mac = "";

        // Empty parts drop out of the concatenation, so devices with no usable IMEI, Android ID or
        // MAC all hash the same input and share one identifier.
        return HashUtil.md5(imei+androidId+mac);
    }

    public static String getMacAddress(Context context)
    {
        String mac = null;
        // Any exception, such as a null WifiManager, is caught and printed, and the method returns
        // the null that mac still holds.
        try
        {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null)
            {
                return null;
            }

            mac = info.getMacAddress();
            // An empty address is normalised to null, so callers see null for every failure case.
            if (TextUtils.isEmpty(mac))
            {
                mac = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return mac;
    }


    /**
     * With empty numbers the intent has a bare smsto: Uri. startActivity throws
     * ActivityNotFoundException if no app handles the intent.
     */
    public static void sendSms(Context context, String numbers, String subject) {
        Uri uri = Uri.parse("smsto:");
        if (!TextUtils.isEmpty(numbers))
            uri = Uri.parse("smsto:" + numbers);

        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        if (!TextUtils.isEmpty(subject))
            intent.putExtra("sms_body", subject);

        context.startActivity(intent);
    }

    public static boolean isChineseLocale(Context context) {
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        // Uses endsWith, so any language code that ends in zh counts as Chinese.
        return lang.endsWith("zh");
    }
}
