/*
 * Builds the bubble sticker request for one category, supplies its signed form parameters, and
 * turns the JSON reply into a BubbleInfoResult of network stickers. The constructor fixes the
 * endpoint from the locale and the category. That url plus the category id form the cache key, so
 * parseResponse stores a successful raw reply under the same key that loadCached later reads. The
 * network path and the cache path share one parser, so cached text yields the same shape of result
 * as a fresh reply.
 */
package com.torrorex.photo.sticker.bubble;

import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import android.content.Context;
import android.text.TextUtils;

import com.torrorex.photo.cache.CacheManager;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.sticker.model.Sticker;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         用于获取网络气泡数据
 * 
 */
public class BubbleInfoRequest extends ApiRequest {
	/**
	 * Sent as the sid parameter, copied into resultType on success, and part of the cache key.
	 */
	private int categoryId = 0;
	private Context context;
	/**
	 * Sent as the data parameter; the public constructor leaves it empty.
	 */
	private String data;
	

    /**
     * The locale picks the Chinese or English host. For category 33 a second locale check replaces
     * the url with the bubble_top endpoint, which also changes the cache key.
     */
    public BubbleInfoRequest(Context context, int categoryId) {
        this.context = context;
        this.interfaceName = "frame";
        this.id = 200;
        if (DeviceUtils.isChineseLocale(context)) {
            this.url = "http://zh.res.photo-service.example/api/bubble_info.php";
        } else {
            this.url = "http://en.gallery.photo-service.example/api/bubble_info.php";
        }

        this.data = "";
        this.categoryId = categoryId;
        if(categoryId == 33){
        	// 置顶气泡数据
        	if(DeviceUtils.isChineseLocale(context)){
                this.url = "http://zh.res.photo-service.example/api/bubble_top.php";
            } else {
                this.url = "http://en.gallery.photo-service.example/api/bubble_top.php";
            }
        }
    }
    
    private BubbleInfoRequest(Context context, String data) {
        this.context = context;
        this.interfaceName = "frame";
        this.id = 200;

        if (DeviceUtils.isChineseLocale(context)) {
            this.url = "http://zh.res.photo-service.example/api/bubble.php";
        } else {
            this.url = "http://en.gallery.photo-service.example/api/bubble.php";
        }

        this.data = data;
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceUtils.getUniqueId(this.context);
        params.put("uid", uid);
        params.put("sysver", android.os.Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(this.context) + "");
        params.put("mobilemodel", android.os.Build.DEVICE);

        params.put("installtime", getFirstInstallTime(this.context));
        params.put("date", System.currentTimeMillis() + "");
        params.put("channel", "1");
        params.put("country", Locale.getDefault().getCountry());

        final String salt = "KEY_SALT_PLACEHOLDER";
        final String key = uid + salt;
        params.put("key", Md5Utils.md5(Md5Utils.md5(key)));
        params.put("data", this.data);
        params.put("sid", categoryId+"");
        params.put("group", "1");
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonText = response.body().string();
        BubbleInfoResult result = parseInfo(jsonText);
        if (!TextUtils.isEmpty(jsonText) && result.resultCode == 200) {
            CacheManager.getInstance(context).put(this.url+"_"+categoryId, jsonText);
        }
        return result;
    }


    /**
     * The presence of an errorcode key alone marks failure with -1, whatever its value; otherwise
     * resultCode is 200 and resultType takes the category id. items stays null when there is no
     * data key and is an empty list for an empty array.
     */
    private BubbleInfoResult parseInfo(String jsonText) throws JSONException {
        BubbleInfoResult result = new BubbleInfoResult();
        JSONObject json = new JSONObject(jsonText);
        if (json.has("errorcode")) {
            result.resultCode = -1;
        } else {
            result.resultCode = 200;
            if (json.has("data")) {
                JSONArray itemsJson = json.getJSONArray("data");
                result.items = new ArrayList<Sticker>();
                JSONObject itemObject;
                for (int i = 0; i < itemsJson.length(); i++) {
                    itemObject = itemsJson.getJSONObject(i);
                    // A JSONException from one entry is printed and that entry skipped, so the
                    // rest of the list survives; an element that is not an object throws before
                    // this try and aborts the whole parse.
                    try {
                    	Sticker item = parseItem(itemObject);
                        result.items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (json.has("check")) {
                result.check = json.getString("check");
            }
            result.resultType = categoryId;
        }
        return result;
    }


    /**
     * Every sticker is marked as network-sourced; aid fills the id, img the name and url the
     * category, and missing keys leave Sticker's defaults.
     */
    private Sticker parseItem(JSONObject object) throws JSONException {
    	Sticker item = new Sticker();
    	item.setGroup(Sticker.StickerSource.NET);
    	if(object.has("aid")){
    		item.setId(object.getInt("aid"));
    	}
        if (object.has("img")) {
        	item.setName(object.getString("img"));
        }
        if (object.has("url")) {
        	item.setCategory(object.getString("url"));
        }
        return item;
    }
    


    /**
     * Reads the same key parseResponse writes, so it finds data only after a successful fetch for
     * this url and category. It returns null when nothing is cached or the cached text fails to
     * parse.
     */
    public BubbleInfoResult loadCached() {
        String jsonText = CacheManager.getInstance(context).get(this.url+"_"+categoryId);
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                return parseInfo(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
