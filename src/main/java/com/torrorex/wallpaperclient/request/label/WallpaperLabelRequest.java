/*
 * Fetches labels, each with a nested list of categories. It uses the same locale-based host switch
 * and signed parameter set as the category request. parseResponse reads the "data" array into
 * Category objects, and their "cateList" entries become Wallpaper objects, collected in a
 * WallpaperLabelResponse.
 */
package com.torrorex.wallpaperclient.request.label;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.wallpaperclient.model.Category;
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.wallpaperclient.util.DeviceInfo;
import com.torrorex.wallpaperclient.util.Md5Utils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperLabelRequest extends ApiRequest {

    public WallpaperLabelRequest(Context context) {
        url = "http://en.gallery.example/shiguang/api/wallpaper_cate_albums.php";
        id = 1032;
        this.interfaceName = "WallpaperLabelRequest";
        this.context = context;
    }

    @Override
    public String getUrl() throws Exception {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Only the language is compared; any Chinese locale picks the Chinese host, and others use
        // super.getUrl().
        if (Locale.CHINA.getLanguage().equals(lang)) {
            return "http://zh.res.example/shiguang/api/wallpaper_cate_albums.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceInfo.getDeviceFingerprint(context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(context) + "");
        params.put("date", System.currentTimeMillis() + "");
        params.put("country", Locale.getDefault().getCountry());
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("channel", "1");
        // Only the uid is signed: the key is the MD5 of the uid plus a fixed salt string.
        String md5 = Md5Utils.md5(uid + "YOUR_SIGN_SALT");
        params.put("key", md5);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        // Writes the whole raw response body to the log at error level before parsing.
        Log.e("123", "jsonStr:" + jsonStr);

        WallpaperLabelResponse result = new WallpaperLabelResponse();
        JSONObject jsonObj = new JSONObject(jsonStr);
        // A missing "data" key or an empty string gives a response with labels still null, an
        // empty array returns null, and otherwise every element goes through parseLabel.
        if (jsonObj.has("data")) {

            String strData = jsonObj.getString("data");
            if (!TextUtils.isEmpty(strData)) {
                JSONArray jsonArr = new JSONArray(strData);
                if (jsonArr.length() <= 0)
                    return null;
                int num = jsonArr.length();
                for (int i = 0; i < num; i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    parseLabel(json, result);
                }
            }
        }
        if (jsonObj.has("check")) {

        }
        return result;
    }

    /**
     * Maps label "id" to id and "name" to title, and each cateList entry's "id" to timestamp and
     * "name" to name. wallpapers is assigned only when cateList is non-empty. Because addLabel
     * runs last, a JSONException anywhere, such as cateList not being an array or an entry not
     * being an object, drops the whole label.
     */
    private void parseLabel(JSONObject json, WallpaperLabelResponse result) {
        if (json != null) {
            Category labelItem = new Category();
            try {
                if (json.has("id")) {
                    labelItem.id = json.getString("id");
                }
                if (json.has("name")) {
                    labelItem.title = json.getString("name");
                }

                List<Wallpaper> list = new ArrayList<>();
                if (json.has("cateList")) {
                    JSONArray cateJsonArr = json.getJSONArray("cateList");
                    if (cateJsonArr.length() > 0) {
                        int cateNum = cateJsonArr.length();
                        for (int i = 0; i < cateNum; i++) {
                            JSONObject cateItemJson = cateJsonArr.getJSONObject(i);
                            Wallpaper cateItem = new Wallpaper();
                            if (cateItemJson.has("id")) {
                                cateItem.timestamp = cateItemJson.getString("id");
                            }
                            if (cateItemJson.has("name")) {
                                cateItem.name = cateItemJson.getString("name");
                            }
                            list.add(cateItem);
                        }
                        labelItem.wallpapers = list;
                    }
                }
                result.addLabel(labelItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private Context context;

}
