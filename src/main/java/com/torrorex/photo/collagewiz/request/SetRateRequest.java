/*
 * Sends a rating for an item, identified by id and type, to a remote endpoint chosen by device
 * language. The parameters repeat the template request's device and app fields and carry the same
 * doubly hashed key. The reply body is read and discarded, so the result is always null.
 */
package com.torrorex.photo.collagewiz.request;

import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import android.content.Context;
import android.os.Build;

import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.Locale;

public class SetRateRequest extends ApiRequest {

    private int rateId;
    private String rateType;
    private Context context;

    /**
     * id 400 and interfaceName are set for the base class, and url holds the international
     * endpoint.
     */
    public SetRateRequest(Context context, int rateId, String rateType) {
        this.context = context;
        this.interfaceName = "setrate";
        this.rateId = rateId;
        this.rateType = rateType;

        id = 400;
        // 国际版
        url = "http://en.photoapi.example/api/setrate.php";

    }

    @Override
    public String getUrl() throws Exception {
        // Matches on language only, as PuzzleRequest does, so any Chinese-language locale uses the
        // domestic endpoint and others defer to the base class.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            // 国内地址
            return "http://zh.photoapi.example/api/setrate.php";
        }

        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params =  new RequestParams();
        String uid = DeviceUtils.getUniqueId(context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", "" + PackageUtils.getVersionCode(context));
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("date", "" + System.currentTimeMillis());
        params.put("channel", "1");
        params.put("country", Locale.getDefault().getCountry());

        String key = uid + "YOUR_KEY_SALT";
        key = Md5Utils.md5(key);
        key = Md5Utils.md5(key);
        params.put("key", key);
        // The key depends only on uid; the rated item's id and type are sent alongside it.
        params.put("id", rateId);
        params.put("type", rateType);

        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        response.body().string();
        return null;
    }
}
