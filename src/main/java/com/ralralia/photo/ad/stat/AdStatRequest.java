/*
 * Reports a count and a state for one ad id to the ad server's stat endpoint. It follows the same
 * steps as the query request: the constructor sets the interface name, request id and default URL,
 * and getUrl swaps the host for Chinese-language devices. getParams sends the same device fields
 * and derived key, plus the ad id and a JSON "data" payload. The reply body is read and dropped,
 * and no result object is produced.
 */
package com.ralralia.photo.ad.stat;

import android.content.Context;
import android.os.Build;

import com.ralralia.photo.util.PackageUtils;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.ralralia.photo.utils.DigestUtils;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;
import com.ralralia.photo.settings.AppInfo;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdStatRequest extends ApiRequest {

    private Context context;
    /**
     * state and count are only sent, inside the payload built by buildStatData.
     */
    private int state;
    private int count;
    private int adId;

    public AdStatRequest(Context context, int aid, int state, int count) {
        this.context = context;
        this.state = state;
        this.count = count;
        this.adId = aid;

        interfaceName = "splashStat";
        id = 1025;
        url = "http://global.ads.example/api/stat_ad.php";
    }

    @Override
    public String getUrl() throws Exception {
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://cn.ads.example/api/stat_ad.php";
        }

        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uniqueId = DeviceUtils.getUniqueId(context);
        params.put("uid", uniqueId);
        // "id" carries the ad id passed to the constructor as aid.
        params.put("id", adId);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(context) + "");
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("date", System.currentTimeMillis() + "");
        // The channel here comes from AppInfo, whereas the query request uses AppInfoUtils.
        params.put("channel", AppInfo.getChannel(context));
        params.put("country", Locale.getDefault().getCountry());

        // This value is null if building the payload threw a JSONException.
        params.put("data", buildStatData());

        params.put("key", DigestUtils.md5Hex(DigestUtils.md5Hex(uniqueId + "KEY_SALT_PLACEHOLDER")));
        return params;
    }

    /**
     * Wraps one object in a one-element array and sends both numbers as strings. For example,
     * count 3 and state 1 give an array whose single object has "c" set to "3" and "s" set to "1".
     * Returns null on JSONException.
     */
    private String buildStatData() {
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("c", count + "");
            obj.put("s", state + "");
            array.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return array.toString();
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        // Reads the body to the end; the null return means the caller gets no parsed result.
        response.body().string();

        return null;
    }
}
