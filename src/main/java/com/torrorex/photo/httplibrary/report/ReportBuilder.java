/*
 * Builds a JSON object of device identifiers, system build values, the app code, the current time
 * and today's date under short fixed keys. Extras added by the caller are put last. An extra whose
 * key matches a fixed key therefore replaces that value. Any JSONException makes buildJson return
 * null rather than a partial object.
 */
package com.torrorex.photo.httplibrary.report;

import android.content.Context;
import android.os.Build;

import com.torrorex.photo.httplibrary.SdkConfig;
import com.torrorex.photo.httplibrary.util.DeviceUtils;
import com.torrorex.photo.httplibrary.util.DeviceUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据报文构建器
 */
public class ReportBuilder {
	protected Context context;
	private List<RequestParam> extras = new ArrayList<RequestParam>();

	public ReportBuilder(Context context) {
		this.context = context;
	}

	public void addExtra(RequestParam param) {
		extras.add(param);
	}

	public JSONObject buildJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("b", DeviceUtils.getImei(context));
			json.put("c", SdkConfig.appCode);
			json.put("d", DeviceUtils2.getDeviceInfo(context));
			json.put("i", DeviceUtils2.getDeviceDetail(context));
			json.put("u", DeviceUtils.getWifiMacAddress(context));
			json.put("h", Build.PRODUCT);
			json.put("g", Build.VERSION.RELEASE);
			// Milliseconds since the epoch at build time.
			json.put("x", System.currentTimeMillis());
            json.put("au", DeviceUtils.getRandomDeviceId(context));
			json.put("w",formatDate());
			if (extras != null && !extras.isEmpty()) {
				for (RequestParam extra : extras) {
					// org.json removes the key when the value is null, so an extra with a null
					// value drops any earlier entry under that name.
					json.put(extra.key, extra.value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json;
	}

	private String formatDate() {
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads. It uses the default time zone and gives an eight-digit year-month-day string.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(new Date());
	}
}
