/*
 * Builds the splash ad query for an ad server and turns the JSON reply into an AdQueryResult of
 * AdInfo entries. The base ApiRequest is expected to call getUrl, getParams and parseResponse. The
 * constructor sets the interface name, the request id and the default endpoint, and the URL
 * override falls back to that endpoint. The parameters describe the device, app version, install
 * time, channel and country, plus a key derived from the device id.
 */
package com.ralralia.photo.ad.query;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;
import com.ralralia.photo.model.AdInfo;
import com.ralralia.photo.utils.AppInfoUtils;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.ralralia.photo.utils.DigestUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdQueryRequest extends ApiRequest {

    /**
     * Used by getParams for the device id, version code, install time and channel lookups.
     */
    private Context context;

    public AdQueryRequest(Context context) {
        this.context = context;

        interfaceName = "splash";
        id = 1024;
        url = "http://global.ads.example/api/query_ad.php";
    }

    @Override
    public String getUrl() throws Exception {
        // The endpoint is chosen by device language alone. A default locale with Chinese as its
        // language gets the cn host whatever its country, and every other locale uses the url
        // field set in the constructor.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://cn.ads.example/api/query_ad.php";
        }

        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uniqueId = DeviceUtils.getUniqueId(context);
        params.put("uid", uniqueId);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(context) + "");
        params.put("mobilemodel", Build.DEVICE);
        // getFirstInstallTime is inherited from ApiRequest.
        params.put("installtime", getFirstInstallTime(context));
        // The send time goes as epoch milliseconds in a decimal string.
        params.put("date", System.currentTimeMillis() + "");
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("country", Locale.getDefault().getCountry());

        // The key is the MD5 hex digest of the MD5 hex digest of the uid followed by a fixed
        // suffix. So it depends only on the device id, not on the date or the other parameters.
        params.put("key", DigestUtils.md5Hex(DigestUtils.md5Hex(uniqueId + "KEY_SALT_PLACEHOLDER")));
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        AdQueryResult result = new AdQueryResult();

        // The whole body is read into memory as one string. A body that is not a JSON object makes
        // the JSONObject constructor throw, and that exception propagates to the caller.
        String content = response.body().string();
        JSONObject obj = new JSONObject(content);
        if (obj.has("data")) {
            // "data" is read as a string and then parsed again as a JSON array. A missing key or
            // an empty string leaves the result with no ads, so its ads field stays null.
            String data = obj.getString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONArray array = new JSONArray(data);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // An entry that fails to parse comes back null and is skipped, so the
                    // remaining entries are still added. getJSONObject itself throws if an element
                    // is not an object.
                    AdInfo info = parseAd(array.getJSONObject(i));
                    if (info != null) {
                        result.addAd(info);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Copies each optional key into a new AdInfo, and any key that is missing keeps AdInfo's
     * default. A JSONException, for example "aid" holding something that is not an integer,
     * discards the whole entry and returns null.
     */
    private AdInfo parseAd(JSONObject obj) {
        AdInfo info = null;
        try {
            info = new AdInfo();
            if (obj.has("aid")) {
                info.id = obj.getInt("aid");
            }

            if (obj.has("img")) {
                info.imageUrl = obj.getString("img");
            }

            if (obj.has("thumb")) {
                info.thumbUrl = obj.getString("thumb");
            }

            if (obj.has("type")) {
                info.type = obj.getInt("type");
            }

            if (obj.has("url")) {
                info.linkUrl = obj.getString("url");
            }

            if (obj.has("f")) {
                info.flag = obj.getInt("f");
            }

            if (obj.has("d")) {
                info.delay = obj.getInt("d");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
}
