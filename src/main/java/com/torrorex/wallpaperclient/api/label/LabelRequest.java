/*
 * Fetches the label list. It uses the same language-based host choice and signed device parameters
 * as the other requests, plus an optional "newtime" taken from preferences. parseResponse expects
 * "data" to hold a JSON object. It copies that object's "newtime" into the result and turns each
 * element of its "list" array into a label string via parseLabel. The returned newTime is only
 * carried on the LabelResult; nothing here writes it back to preferences.
 */
package com.torrorex.wallpaperclient.api.label;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.wallpaperclient.util.DeviceInfo;
import com.torrorex.wallpaperclient.util.Md5Utils;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelRequest extends ApiRequest {
    private Context context;

    public LabelRequest(Context context) {
        this.url = "http://en.gallery.example/shiguang/api/newfcate.php";
        this.id = 1032;
        this.interfaceName = "WallpaperLabelRequest";
        this.context = context;
    }

    @Override
    public String getUrl() throws Exception {
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/shiguang/api/newfcate.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceInfo.getDeviceFingerprint(this.context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", "" + PackageUtils.getVersionCode(this.context));
        params.put("date", "" + System.currentTimeMillis());
        params.put("country", Locale.getDefault().getCountry());
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(this.context));
        params.put("channel", "1");
        params.put("key", Md5Utils.md5(Md5Utils.md5(uid + "KEY_SALT_PLACEHOLDER")));
        // The newtime parameter is sent only when preferences hold a non-empty value, so a first
        // request omits it entirely.
        String newTime = WallpaperPrefs.getOneImageNewTime(this.context);
        if (!TextUtils.isEmpty(newTime)) {
            params.put("newtime", newTime);
        }
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        LabelResult result = new LabelResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("data")) {
            String dataStr = jsonObject.getString("data");
            // If "data" is not JSON object text, this constructor throws JSONException, and the
            // exception leaves parseResponse rather than returning a partial result.
            JSONObject dataObject = new JSONObject(dataStr);
            if (dataObject.has("newtime")) {
                String newTime = dataObject.getString("newtime");
                if (!TextUtils.isEmpty(newTime)) {
                    Log.e("123", "newTime:" + newTime);
                    result.setNewTime(newTime);
                }
            }
            if (dataObject.has("list")) {
                String listStr = dataObject.getString("list");
                if (!TextUtils.isEmpty(listStr)) {
                    JSONArray array = new JSONArray(listStr);
                    int length = array.length();
                    // An empty list returns early, but the result may still carry the newTime set
                    // just above.
                    if (length <= 0) {
                        return result;
                    }
                    for (int i = 0; i < length; i++) {
                        parseLabel(array.getJSONObject(i), result);
                    }
                }
            }
        }
        if (jsonObject.has("check")) {
        }
        return result;
    }

    /**
     * An element without "id" still adds a label: the empty string it starts with. The list can
     * therefore contain "" entries, which hasLabels counts as present.
     */
    private void parseLabel(JSONObject jsonObject, LabelResult result) {
        if (jsonObject != null) {
            String label = "";
            try {
                if (jsonObject.has("id")) {
                    label = jsonObject.getString("id");
                }
                result.addLabel(label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
