/*
 * Fetches a list of collage templates for a category and type from a remote endpoint, choosing the
 * endpoint by device language. getParams signs each request with a key derived from the device id.
 * parseResponse stores the raw JSON in CacheManager under a key built from url, category and type,
 * then turns it into a TemplateListResponse of CollageProject items. loadCachedResponse parses
 * that stored text again, so an earlier result can be shown without a network call.
 */
package com.torrorex.photo.collagewiz.request;

import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torrorex.photo.cache.CacheManager;
import com.torrorex.photo.collagewiz.model.CollageProject;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PuzzleRequest extends ApiRequest {

    public static final int SORT_NEWEST = 1;
    public static final int SORT_POPULAR = 2;
    public static final int SORT_RANDOM = 3;

    private int type;
    private int categoryId = 1;

    private TemplateListResponse cachedResult;

    private List<Integer> selectedIds;

    private Context context;

    /**
     * Sets the base-class url to the international endpoint. The cache key is built from this
     * field, so both locales share the same key.
     */
    public PuzzleRequest(Context context, int categoryId, int type, List<Integer> selectedIds) {
        this.context = context;
        this.categoryId = categoryId;
        this.type = type;
        interfaceName = "puzzle";
        id = 101;

        // 国际
        url = "http://en.photoapi.example/api/puzzle.php";
        this.selectedIds = selectedIds;
    }

    @Override
    public String getUrl() throws Exception {
        // Compares only language codes, so any Chinese-language locale gets the domestic endpoint,
        // whatever its country.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            // 国内地址
            return "http://zh.photoapi.example/api/puzzle.php";
        }

        return super.getUrl();
    }

    /**
     * Sends device, app and locale details together with the category id and type; installtime
     * comes from the base-class helper.
     */
    @Override
    public RequestParams getParams() {
        RequestParams params =  new RequestParams();
        String uid = DeviceUtils.getUniqueId(context);
        params.put("uid", uid);
        params.put("type", type);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", "" + PackageUtils.getVersionCode(context));
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("date", "" + System.currentTimeMillis());
        params.put("channel", "1");
        params.put("cid", categoryId);
        params.put("country", Locale.getDefault().getCountry());

        params.put("data", buildData());

        // The key is the MD5 of the MD5 of uid followed by a fixed suffix, so it depends only on
        // the device id.
        String key = uid + "YOUR_KEY_SALT";
        key = Md5Utils.md5(key);
        key = Md5Utils.md5(key);
        params.put("key", key);

        return params;
    }

    private String buildData() {
        return "";
    }

    /**
     * Reads the body once, caches it when non-empty, and returns the parsed result. A read failure
     * prints the stack trace and returns null. A non-empty body is cached even if it later fails
     * to parse.
     */
    @Override
    protected BaseResult parseResponse(Response response) {
        TemplateListResponse result = null;
        try {
            String jsonText = response.body().string();

            // 缓存结果
            if (!TextUtils.isEmpty(jsonText)) {
                // With categoryId 5 and type 2, the key is url + "_5_2".
                CacheManager.getInstance(context)
                        .put(url + "_" + categoryId + "_" + type, jsonText);
            }

            result = parseResponse(jsonText);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * An errorcode field gives resultCode -1 with no templates; otherwise resultCode is 200. A
     * data array with no entries returns null rather than an empty list, and any JSON error also
     * returns null. Missing item fields leave the CollageProject defaults in place, and the
     * optional check string goes to checkCode.
     */
    private TemplateListResponse parseResponse(String jsonText) {
        TemplateListResponse result = new TemplateListResponse();

        try {
            JSONObject object = new JSONObject(jsonText);
            if (object.has("errorcode")) {
                result.resultCode = -1;
            } else {
                result.resultCode = 200;
                if (object.has("data")) {
                    JSONArray array = object.getJSONArray("data");
                    if (array == null) {
                        return null;
                    }

                    int length = array.length();
                    if (length <= 0) {
                        return null;
                    }

                    result.templates = new ArrayList<>();

                    for (int i = 0; i < length; i++) {
                        CollageProject item = new CollageProject();
                        item.sortOrder = CollageProject.TYPE_PUBLISHED;
                        JSONObject sub = array.getJSONObject(i);

                        if (sub.has("aid")) {
                            item.projectId = sub.getInt("aid");
                        }

                        if (sub.has("img")) {
                            item.thumbnailUrl = sub.getString("img");
                        }

                        if (sub.has("url")) {
                            item.url = sub.getString("url");
                        }

                        if (sub.has("c")) {
                            // The c value is stored as is in layoutType, whose default is
                            // LAYOUT_GRID.
                            item.layoutType = sub.getInt("c");
                        }

                        result.templates.add(item);
                    }
                }

                if (object.has("check")) {
                    result.checkCode = object.getString("check");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }


    /**
     * Reads by the same key that parseResponse writes, and returns null when nothing is stored;
     * the parser's null cases apply to the cached text too.
     */
    public TemplateListResponse loadCachedResponse() {
        String jsonText = CacheManager.getInstance(context)
                .get(url + "_" + categoryId + "_" + type);

        if (!TextUtils.isEmpty(jsonText)) {
            return parseResponse(jsonText);
        } else {
            return null;
        }
    }
}
