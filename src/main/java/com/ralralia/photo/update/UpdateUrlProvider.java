package com.ralralia.photo.update;

import android.content.Context;

import com.ralralia.photo.settings.AppInfo;
import com.ralralia.photo.settings.AppPrefs;
import com.ralralia.photo.util.PackageUtils;
import com.ralralia.photo.util.UpdateChecker;

import java.net.URL;

/**
 * Asks the update server (address kept in AppPrefs) about the newest version of this app and
 * returns its answer: a JSON text with status and msg {version, versioncode, intro, size, url}.
 */
public class UpdateUrlProvider {
	private final Context context;

	public UpdateUrlProvider(Context context) {
		this.context = context;
	}

	/**
	 * @param channel the install channel, or null for the manifest's
	 * @return the server's answer, "" when it can't be reached
	 */
	public String fetchUpdateInfo(Context context, String channel) {
		if (channel == null) {
			channel = AppInfo.getChannel(context);
		}
		try {
			URL url = new URL("http://" + AppPrefs.getUpdateUrl(context) + "?pkg=" + context.getPackageName()
					+ "&vc=" + PackageUtils.getVersionCode(context) + "&channel=" + channel);
			return UpdateChecker.fetchUrlContent(url);
		} catch (Exception e) {
			return "";
		}
	}
}
