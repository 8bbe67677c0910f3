/*
 * Requests a token. It sends the device unique id from DeviceUtils, a fixed type "1" and the
 * language code, without the key or common fields the other requests here send. parseResponse
 * copies "msg.token" into a TokenResult.
 */
package com.torrorex.musicalbum.network;

import android.content.Context;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.httplibrary.util.DeviceUtils;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONObject;

public class TokenRequest extends ApiRequest {
    private Context context;
    public TokenRequest(Context context) {
        this.context = context;
        interfaceName = "gettoken";
        id = 1027;
        url = "http://www.tools.example/app/gettoken.php";
    }

    @Override
    public String getUrl() throws Exception {
        String lan = Locale.getDefault().getLanguage();
        // "zh" languages get a fixed host; all others fall back to ApiRequest.getUrl, after the
        // constructor has set the url field.
        if(Locale.CHINA.getLanguage().equals(lan)){
            return "http://zh.gallery.example/app/gettoken.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("uid", DeviceUtils.getDeviceUniqueId(context));
        params.put("type", "1");
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        TokenResult result = new TokenResult();
        String jsonStr = response.body().string();
        JSONObject jsonObject = new JSONObject(jsonStr);
        // If "msg" or its "token" is absent, the result is still returned, with a null token. A
        // "msg" that is not an object throws.
        if(jsonObject.has("msg")){
            JSONObject msg = jsonObject.getJSONObject("msg");
            if(msg != null && msg.has("token")){
                String token = msg.getString("token");
                result.setToken(token);
            }
        }
        return result;
    }

}
