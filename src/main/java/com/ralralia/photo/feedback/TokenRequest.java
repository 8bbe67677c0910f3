/*
 * Asks the token endpoint for a token for this device and parses it into a TokenResult. Like the
 * feedback requests, it switches to a mirror host for Chinese locales, and the base request type
 * drives the calls.
 */
package com.ralralia.photo.feedback;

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
		url = "http://www.photo-app.example/app/gettoken.php";
	}

	@Override
	public String getUrl() throws Exception {
		if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage()))
			return "http://zh.photo-mirror.example/app/gettoken.php";
		return super.getUrl();
	}
	
	@Override
	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		// uid
		params.put("uid", DeviceUtils.getDeviceUniqueId(context));
		// type
		params.put("type", "1");
		params.put("language", Locale.getDefault().getLanguage());// language
		return params;
	}

	@Override
	protected BaseResult parseResponse(Response response) throws Exception {
		TokenResult result = new TokenResult();

		String jsonStr = response.body().string();

		JSONObject rootJson = new JSONObject(jsonStr);
		// msg must be a JSON object here; getJSONObject throws for any other value, and that
		// exception propagates out of parseResponse.
		if (rootJson.has("msg")) {
			JSONObject msgJson = rootJson.getJSONObject("msg");

			// If msg or its token key is missing, the result's token stays null.
			if (msgJson != null && msgJson.has("token")) {
				String token = msgJson.getString("token");
				result.setToken(token);
			}
		}

		return result;
	}

}
