/*
 * Fetches the frame entries for one category from a remote API, turns the JSON reply into a
 * FrameListResult of FrameLayer items, and caches the raw reply. The constructor picks the
 * endpoint, with category 11 using the "top" endpoint. getUrl may swap in a regional host, and
 * getParams builds the signed form. parseResponse and loadCachedResult both go through
 * parseResult, so a cached reply yields the same kind of result as a fresh one.
 */
package com.torrorex.photo.decorate.frame;

import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.cache.CacheManager;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameInfoRequest extends ApiRequest {
    private Context context;
    private FrameListResult result;
    private int categoryId;
    private List<Integer> ids;

    public FrameInfoRequest(Context context, int categoryId, List<Integer> ids) {
        this.context = context;
        this.interfaceName = "frame";// 接口名字
        this.categoryId = categoryId;
        this.ids = ids;
        // Request id 100 and interface name "frame" set this request apart from SetRateRequest,
        // which uses 400.
        this.id = 100;
        this.url = "http://api.photoapp.example/api/frame_info.php";
        // Category 11 selects the top-list endpoint and every other id uses the info endpoint. The
        // url chosen here also becomes part of the cache key.
        if(this.categoryId == 11) {
            this.url = "http://api.photoapp.example/api/frame_top.php";
        }
    }

    @Override
    public String getUrl() throws Exception {
        // When the device language is Chinese, a regional host is returned, with the endpoint
        // still chosen by category. Every other locale falls back to the inherited getUrl.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            if (categoryId == 11) {
                return "http://cn.photoapp.example/api/frame_top.php";
            } else {
                return "http://cn.photoapp.example/api/frame_info.php";
            }
        } else {
            return super.getUrl();
        }
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceUtils.getUniqueId(context);
        params.put("uid", uid);
        params.put("sysver", android.os.Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(context) + "");
        params.put("mobilemodel", android.os.Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("date", System.currentTimeMillis() + "");
        params.put("channel", "1");
        params.put("country", Locale.getDefault().getCountry());
        // 明文加密
        String salted = uid + "API_SALT_PLACEHOLDER";// 加上盐
        // The key is MD5 applied twice, md5(md5(uid + salt)), so it differs per device but stays
        // the same on every request from that device.
        String md5Str = Md5Utils.md5(salted);
        String key = Md5Utils.md5(md5Str);
        params.put("key", key);
        // 请求的数据
        params.put("data", getData());
        params.put("sid", categoryId + "");
        params.put("group", "1");

        return params;
    }

    private String getData() {
        return "";
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        FrameListResult result = parseResult(jsonStr);
        // Only replies that parse to a non-null result with code 200 are cached. Error replies and
        // empty data lists never overwrite a stored entry.
        if (!TextUtils.isEmpty(jsonStr) && result != null && result.resultCode == 200) {
            // 存数据
            String cacheKey = url + "_" + categoryId;
            // The key uses the url field set in the constructor, not getUrl. For example, category
            // 5 is stored under "<info endpoint>_5" whatever the locale host, and loadCachedResult
            // builds the same key.
            CacheManager.getInstance(context).put(cacheKey, jsonStr);
        }
        return result;
    }

    private FrameListResult parseResult(String jsonStr) throws JSONException {
        FrameListResult result = new FrameListResult();
        Log.e("FrameRequest", "jsonStr>>" + jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Any "errorcode" key marks the reply as failed with code -1, and resultType is left
        // unset.
        if (jsonObject.has("errorcode")) {
            result.resultCode = -1;
            //解析出错.errorcode
        } else { // 正常请求回来了
            result.resultCode = 200;
            if (jsonObject.has("data")) {// 有数据
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty data array returns null instead of a result, so parseResponse skips
                // caching it. A missing "data" key instead gives code 200 with frames left unset.
                if (jsonArray == null) {
                    return null;
                }
                int len = jsonArray.length();
                if (len <= 0) {
                    return null;
                }
                result.frames = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // parse. Only field errors inside parseItem are absorbed per item.
                    JSONObject object = jsonArray.getJSONObject(i);
                    FrameLayer item = parseItem(object);
                    if (item != null) {
                        result.frames.add(item);
                    }
                }
                // "check" is read only when the data array is non-empty.
                if (jsonObject.has("check")) {
                    result.check = jsonObject.getString("check");
                }
            }
            result.resultType = categoryId;
        }
        return result;
    }

    private FrameLayer parseItem(JSONObject object) {
        // mode is always 1. aid, img and url map to index, overlayPath and backgroundPath, and
        // each keeps its default when absent. A type error, such as a non-numeric aid, makes the
        // item null so the loop skips it.
        FrameLayer item = new FrameLayer();
        item.mode = 1;
        try {
            if (object.has("aid")) {
                item.index = object.getInt("aid");
            }
            if (object.has("img")) {
                item.overlayPath = object.getString("img");
            }
            if (object.has("url")) {
                item.backgroundPath = object.getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Returns the parsed cached reply for this url and category. It returns null when nothing is
     * cached, when the stored text is empty, when the JSON fails to parse, or when the cached data
     * array is empty.
     */
    public FrameListResult loadCachedResult() {
        //从缓存中获取，若有则解析
        String cached = CacheManager.getInstance(context).get(url + "_" + categoryId);
        if (!TextUtils.isEmpty(cached)) {
            try {
                return parseResult(cached);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
