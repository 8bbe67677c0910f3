/*
 * Shows a recommendation list in two WebViews and installs packages that the pages offer for
 * download. onCreate builds the remote list URL from the channel, app label, version name and
 * system language. It then loads a bundled local page and, when Wi-Fi or mobile data is connected,
 * the remote page. A download started in either view is handed to DownloadManager and saved in the
 * public Downloads directory under the last segment of its URL; the completion receiver then opens
 * the saved file with the package-archive MIME type. Back steps through the remote view's history
 * before leaving the activity.
 */
package com.ralralia.photo.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.myphoto.R;
import com.ralralia.photo.util.AppHelper;

import java.io.File;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
	WebView webview_local;
	WebView webview_service;
	RelativeLayout layoutHeader;
	ImageView ivLeft;
	TextView tvTitle;
	TextView tvRight;
	ImageView ivRight;
	View layout_root;
	LoadingDialog loadingDialog;
	private DownloadManager downloadManager;

	/**
	 * Remote list URL built in onCreate; reloaded after each download starts.
	 */
	private String outUrl;
	boolean hideNet;

	/**
	 * Registered in onDownloadStart for download-complete broadcasts; looks up the finished
	 * download by id and starts installation only on STATUS_SUCCESSFUL.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// A missing id extra defaults to 0.
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);

				Cursor cur = downloadManager.query(query);
				if (null != cur) {
					int columnIndex = cur
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (cur.moveToFirst()) {
						int status = cur.getInt(columnIndex);
						String file_url = cur
								.getString(cur
										.getColumnIndex(DownloadManager.COLUMN_URI));
						String file_path = "";
						try {
							// The local path is rebuilt from the last segment of the download URI,
							// the same name onDownloadStart used as the destination in the public
							// Downloads directory; if that segment is empty, file_path stays
							// empty.
							String docid = file_url
									.substring(file_url.lastIndexOf("/") + 1);
							if (!"".equals(docid)) {
								File dirFile = Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
								file_path = dirFile + "/" + docid;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						switch (status) {
						case DownloadManager.STATUS_PAUSED:
							break;
						case DownloadManager.STATUS_PENDING:
							break;
						case DownloadManager.STATUS_RUNNING:
							break;
						case DownloadManager.STATUS_SUCCESSFUL:
							installApk(RecommendActivity.this, file_path);

							break;
						case DownloadManager.STATUS_FAILED:
							break;
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appName = getApplicationName();
		String version = getVersionName();
		String lan = getLan();
		// Query parameters are the channel name from resources and a fixed t=1, followed by fr, v
		// and l, each appended only when non-null and non-empty.
		String url = "http://www.photoapp.example/api/recommendList.php?c="
				+ getString(R.string.channel_name) + "&t=" + 1;
		if (appName != null && !"".equals(appName)) {
			url += "&fr=" + appName;
		}
		if (version != null && !"".equals(version)) {
			url += "&v=" + version;
		}
		if (lan != null && !"".equals(lan)) {
			url += "&l=" + lan;
		}
		outUrl = url;
		if (TextUtils.isEmpty(outUrl)) {
			this.finish();
			return;
		}
		setContentView(R.layout.activity_recommend);
		initView();
		ivLeft.setImageResource(R.drawable.btn_back_selector);

		ivRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);
		tvTitle.setText(R.string.txt_title_recommend);

		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// Loading dialog shown as the pages begin to load.
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.show();

		// remove the injected JavaScript interface from both web views
		webview_local.removeJavascriptInterface("searchBoxJavaBredge_");
		webview_service.removeJavascriptInterface("searchBoxJavaBredge_");

		// Both pages run JavaScript; the local view and the remote view get different web and
		// chrome clients.
		webview_local.getSettings().setJavaScriptEnabled(true);
		webview_service.getSettings().setJavaScriptEnabled(true);

		webview_local.setWebViewClient(new RecommendWebViewClient(this));
		webview_service.setWebViewClient(new RecommendWebViewClientSimple(this));

		webview_local.setWebChromeClient(new RecommendChromeClient(this));
		webview_service.setWebChromeClient(new RecommendProgressChromeClient(this));

		webview_local.setDownloadListener(new DownloadStartListener());
		webview_service.setDownloadListener(new DownloadStartListener());

		getRecommend();

	}

	private class DownloadStartListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Toast.makeText(RecommendActivity.this,
					R.string.txt_start_download, Toast.LENGTH_SHORT).show();
			// Any Exception or Error below is caught and printed, so a failure skips the remaining
			// steps without closing the activity.
			try {
				// The last URL path segment becomes the file name in the public Downloads
				// directory; the receiver rebuilds the same path from it.
				String docId = url.substring(url.lastIndexOf("/") + 1);
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(url));
				request.allowScanningByMediaScanner();// 允许媒体扫描器扫描下载的文件

				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, docId);
				downloadManager.enqueue(request);
				// After queuing, both views are reloaded and the completion receiver is
				// registered; this happens on every download start.
				webview_service.loadUrl(outUrl);
				loadLocal();
				registerReceiver(receiver, new IntentFilter(
						DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

	}

	private void initView() {
		layout_root = this.findViewById(R.id.layout_root);
		layoutHeader = findViewById(R.id.layout_root);
		ivLeft = findViewById(R.id.iv_left);
		tvTitle = findViewById(R.id.tv_title);
		tvRight = findViewById(R.id.tv_right);
		ivRight = findViewById(R.id.iv_right);
		webview_local = findViewById(R.id.webview_local);
		webview_service = findViewById(R.id.webview_service);
		ivLeft.setOnClickListener(this);
	}

	/**
	 * Returns the application label from the package manager, cast to String.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager
				.getApplicationLabel(applicationInfo);
	}

	/**
	 * Returns null only when the package lookup throws.
	 */
	private String getVersionName() {
		String versionName = null;
		PackageManager manager = this.getPackageManager();
		try {

			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

			versionName = String.valueOf(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private String getLan() {
		return AppHelper.getSystemLanguage();
	}

	/**
	 * The bundled page always loads; the remote list loads only with an active connection.
	 */
	private void getRecommend() {
		loadLocal();
		if (CheckWifiNetWork()) {
			webview_service.loadUrl(outUrl);
		}

	}

	void loadLocal() {

		if (AppHelper.isSimplifiedChinese()) {
			webview_local.loadUrl("file:///android_asset/recommend/recommendList.html");
		} else {
			webview_local
					.loadUrl("file:///android_asset/recommend/recommendListen.html");
		}

	}

	/**
	 * Reads status and local file name for one download: success opens the installer, failure
	 * removes the entry and other states do nothing; the cursor is closed in finally even if a
	 * step throws.
	 */
	final void queryDownloadStatus(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				// column for download status
				int columnIndex = cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = cursor.getInt(columnIndex);
				// column for get the path
				columnIndex = cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
				String savedFilePath = cursor.getString(columnIndex);
				switch (status) {
				case DownloadManager.STATUS_SUCCESSFUL:
					installApk(mContext, savedFilePath);
					break;
				case DownloadManager.STATUS_FAILED:
					downloadManager.remove(downloadId);
					break;
				case DownloadManager.STATUS_PENDING:
					break;
				case DownloadManager.STATUS_PAUSED:
					break;
				case DownloadManager.STATUS_RUNNING:
					break;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left) {
			this.onBackPressed();
		}

	}

	@Override
	public void onBackPressed() {
		// Only the remote view's history is used; the local view never consumes Back.
		if (webview_service.canGoBack()) {
			webview_service.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * True when Wi-Fi is connected, otherwise when mobile data is connected; any other network
	 * type counts as offline.
	 */
	public boolean CheckWifiNetWork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isCon = false;
		NetworkInfo activeNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 判断是否wifi
		isCon = activeNetInfo != null && activeNetInfo.isConnected();
		if (!isCon) { // 如果wifi未连接，则判断是否为数据网络
			activeNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			isCon = activeNetInfo != null && activeNetInfo.isConnected();
		}
		return isCon;
	}

	/**
	 * Opens the file through an ACTION_VIEW intent with the package-archive MIME type so the
	 * system installer handles it; the given context starts the activity.
	 */
	public static void installApk(Context mContext, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
