/*
 * Sends a rating for one music item. getParams builds the same common device, version and locale
 * fields and double-MD5 key as the other requests here, then adds the fixed type "music" and the
 * music id. parseResponse returns null without reading the response body.
 */
package com.torrorex.musicalbum.network;

import android.content.Context;
import android.os.Build;

import com.ralralia.photo.util.PackageUtils;
import com.torrorex.musicalbum.device.DeviceInfo;
import com.torrorex.musicalbum.device.HashUtil;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.Locale;

public class MusicRateRequest extends ApiRequest {
    private Context context;
    private String musicId;

    public MusicRateRequest(Context context, String musicId) {
        this.id = 1;
        // This is the same interfaceName string that SaveAlbumRequest uses.
        this.interfaceName = "UpMyAlbumRequest";
        this.context = context;
        this.musicId = musicId;
    }

    @Override
    public String getUrl() throws Exception {
        // Only the language code is compared; every non-"zh" language gets the second host.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/api/setrate.php";
        }
        return " http://en.gallery.example/api/setrate.php";
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        /**
         * 用户唯一id
         */
        String uid = DeviceInfo.getDeviceId(context);
        // The key below is derived from this same uid value.
        params.put("uid", uid);

        /**
         * 系统版本
         */
        params.put("sysver", Build.VERSION.RELEASE);

        /**
         * APP版本号（例如14）
         */
        int versioncode = PackageUtils.getVersionCode(context);
        params.put("ver", "" + versioncode);

        /**
         * 当前时间
         * 毫秒,例如1402142416306
         */
        params.put("date", System.currentTimeMillis() + "");


        /**
         * 国家简码
         */
        String country = Locale.getDefault().getCountry();
        params.put("country", country);


        /**
         * 手机型号（例如ISW11HT）
         */
        params.put("mobilemodel", Build.DEVICE);

        /**
         * 安装时间
         */
        params.put("installtime", getFirstInstallTime(context));

        /**
         * 渠道
         */
        params.put("channel", "1");

        /**
         * key值：uid拼接盐值后连续进行两次MD5
         */
        String key = HashUtil.md5(HashUtil.md5(uid + "YOUR_KEY_SALT"));
        params.put("key", key);

        // type is fixed to "music", and the "id" parameter carries the musicId given to the
        // constructor.
        params.put("type", "music");

        params.put("id", musicId);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        // The body is left unread and no result object is built, so callers get null.
        return null;
    }
}
