/*
 * Reports a log location for this device under action log. It sends the same device, app and
 * language fields as the add request and reads back only a status.
 */
package com.ralralia.photo.feedback;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.httplibrary.util.DeviceUtils;
import com.ralralia.photo.util.PackageUtils;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONObject;

public class FeedbackLogRequest extends ApiRequest {
	private Context context;

	private String logUrl;

	/**
	 * logUrl is stored as given and passed to the logurl parameter in getParams.
	 */
	public FeedbackLogRequest(Context context, String logUrl) {
		this.context = context;
		interfaceName = "feedback";
		// This request id differs from the add and list requests, which share 1026.
		id = 1028;
		url = "http://www.photo-app.example/app/feedbackapp.php";
		this.logUrl = logUrl;
	}

	@Override
	public String getUrl() throws Exception {
		// Language-only match: every Chinese locale goes to the mirror host.
		if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage()))
			return "http://zh.photo-mirror.example/app/feedbackapp.php";
		return super.getUrl();
	}

	@Override
	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		// uid
		params.put("uid", DeviceUtils.getDeviceUniqueId(context));
		// action
		params.put("action", "log");
		// versionName
		params.put("version", "" + PackageUtils.getVersionName(context));
		// appname
		params.put("appname", context.getPackageName());
		// language
		params.put("language", Locale.getDefault().getLanguage());
		// platform
		params.put("platform", Build.VERSION.RELEASE);
		// brand
		params.put("brand", Build.BRAND);
		// logurl
		params.put("logurl", this.logUrl);
		return params;
	}

	@Override
	protected BaseResult parseResponse(Response response) throws Exception {
		FeedbackLogResult result = new FeedbackLogResult();

		String jsonStr = response.body().string();

		Log.e("netlog", "jsonStr>>" + jsonStr);
		JSONObject rootJson = new JSONObject(jsonStr);
		// Only status is read; other keys are ignored, and a missing status leaves it null.
		if (rootJson.has("status")) {
			String status = rootJson.getString("status");
			result.setStatus(status);
		}
		return result;
	}

}
