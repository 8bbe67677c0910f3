/*
 * Sends a new feedback entry with optional image URLs and reads back the feedback records the
 * server returns. The constructor sets the inherited interface name, request id and default
 * address. getUrl, getParams and parseResponse are overrides, so the base request type decides
 * when they run. parseFeedback turns each returned JSON entry into a FeedbackRecord.
 */
package com.ralralia.photo.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.httplibrary.util.DeviceUtils;
import com.ralralia.photo.util.PackageUtils;
import com.squareup.okhttp.Response;
import com.ralralia.photo.model.FeedbackImage;
import com.ralralia.photo.model.FeedbackRecord;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackAddRequest extends ApiRequest {
	private Context context;
	private FeedbackRecord feedback;
	private List<FeedbackImage> imageUrls;

	/**
	 * feedback must be non-null by the time getParams runs, because its content is read without a
	 * check; imageUrls may be null or empty.
	 */
	public FeedbackAddRequest(Context context, FeedbackRecord feedback, List<FeedbackImage> imageUrls) {
		this.context = context;
		interfaceName = "feedback";
		id = 1026;
		url = "http://www.photo-app.example/app/feedbackapp.php";
		this.feedback = feedback;
		this.imageUrls = imageUrls;
	}

	@Override
	public String getUrl() throws Exception {
		// Only the language part is compared, so any Chinese locale, zh_CN or zh_TW alike, uses
		// the mirror host; every other language falls back to the base implementation.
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
		params.put("action", "add");
		// versionName
		params.put("version", "" + PackageUtils.getVersionName(context));
		// appname
		params.put("appname", context.getPackageName());
		// content
		params.put("content", feedback.content);
		// language
		params.put("language", Locale.getDefault().getLanguage());
		// platform
		params.put("platform", Build.VERSION.RELEASE);
		// brand
		params.put("brand", Build.BRAND);

		// contact
		if (feedback.contact != null && !feedback.contact.isEmpty())
			params.put("contact", feedback.contact);

		// type
		int type = FeedbackRecord.TYPE_TEXT;

		// urls
		if (imageUrls != null && !imageUrls.isEmpty()) {
			// Each URL is prefixed with a comma and the first character is dropped afterwards: for
			// URLs a and b the loop builds ",a,b" and sends "a,b".
			String urls = "";
			for (int i = 0; i < imageUrls.size(); i++) {
				urls += "," + imageUrls.get(i).url;
			}
			params.put("urls", urls.substring(1));
			// Any attached image makes the whole entry an image feedback.
			type = FeedbackRecord.TYPE_IMAGE;
		}

		params.put("type", "" + type);

		return params;
	}

	@Override
	protected BaseResult parseResponse(Response response) throws Exception {
		FeedbackAddResult result = new FeedbackAddResult();

		String jsonStr = response.body().string();

		Log.e("netlog", "jsonStr>>" + jsonStr);
		JSONObject rootJson = new JSONObject(jsonStr);
		if (rootJson.has("status")) {
			String status = rootJson.getString("status");
			result.setStatus(status);
		}

		if (rootJson.has("msg")) {
			// msg is read as text and parsed again as a JSON array; an empty value skips parsing,
			// which leaves items null rather than an empty list.
			String recordJsonStr = rootJson.getString("msg");
			if (!TextUtils.isEmpty(recordJsonStr)) {
				JSONArray recordJsonArray = new JSONArray(recordJsonStr);
				int recordCount = recordJsonArray.length();
				for (int i = 0; i < recordCount; i++) {
					JSONObject recordJson = recordJsonArray.getJSONObject(i);
					FeedbackRecord record = parseFeedback(recordJson);
					// Entries that failed to parse come back null and are skipped.
					if (record != null)
						result.addItem(record);
				}
			}
		}

		return result;
	}

	/**
	 * ID, type and role arrive as strings and are converted here; a non-numeric value throws
	 * NumberFormatException, which is caught so the method returns null instead of failing the
	 * whole reply.
	 */
	private FeedbackRecord parseFeedback(JSONObject recordJson) {
		FeedbackRecord record = null;
		try {
			record = new FeedbackRecord();
			if (recordJson.has("ID")) {
				record.id = Long.valueOf(recordJson.getString("ID"));
			}
			if (recordJson.has("contact")) {
				record.contact = recordJson.getString("contact");
			}
			if (recordJson.has("content")) {
				record.content = recordJson.getString("content");
			}
			if (recordJson.has("content")) {
				record.content = recordJson.getString("content");
			}
			if (recordJson.has("type")) {
				record.type = Integer.valueOf(recordJson.getString("type"));
			}
			if (recordJson.has("role")) {
				record.role = Integer.valueOf(recordJson.getString("role"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			record = null;
		}
		return record;
	}

}
