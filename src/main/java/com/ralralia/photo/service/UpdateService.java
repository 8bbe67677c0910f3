/*
 * Checks a server for a newer build of this app, downloads the APK in the background and posts a
 * notification that opens the installer. It also keeps a lock-screen receiver registered and a
 * one-shot Timer task queued. Each start command schedules the timer task and re-registers the
 * receiver. Unless a check is already running, it also starts UpdateCheckThread, which runs
 * checkServerUpdate, then handleUpdateInfo, then applyUpdate, which ends in the signature check
 * and the install prompt. The downloaded version and path live in AppSettings, so a later check
 * reuses a complete file instead of fetching it again.
 */
package com.ralralia.photo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.torrorex.photo.cleaner.util.TimeUtils;
import com.torrorex.wallpaperclient.ui.receiver.OneKeyLockScreenReceiver;
import com.ralralia.myphoto.R;
import com.ralralia.photo.app.GalleryActivity;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.model.UpdateInfo;
import com.ralralia.photo.update.UpdateUrlProvider;
import com.ralralia.photo.settings.AppInfo;
import com.ralralia.photo.util.AppSettings;
import com.ralralia.photo.util.NetworkUtil;
import com.ralralia.photo.util.StorageUtils2;
import com.ralralia.photo.util.UpdateAlarm;
import com.ralralia.photo.util.UpdateChecker;
import com.ralralia.photo.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;

public class UpdateService extends Service {
	
	private static final String TAG = UpdateService.class.getSimpleName();

	/**
	 * Set to the service itself in onCreate; helpers running on UpdateCheckThread read settings
	 * and resources through it too.
	 */
	Context context;
	OneKeyLockScreenReceiver receiver;
	
	private PendingIntent pendingIntent = null;
	private NotificationManager notificationManager = null;
	private Notification notification = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			startForeground(4097, new Notification());
		}
	}

	/**
	 * Created lazily by scheduleUpdateTimer and reused, so tasks from repeated start commands
	 * share one timer thread until onDestroy cancels it.
	 */
	private Timer updateTimer = null;

	/**
	 * Set on the main thread before the check thread starts and cleared by that thread when it
	 * ends, so start commands arriving mid-check do not launch a second check.
	 */
	private boolean updating = false;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Every start command schedules a one-shot task on the service's Timer that fires
		// 30 seconds later.
		scheduleUpdateTimer();

		if (!updating) {
			updating = true;
			new UpdateCheckThread().start();
		}
		restartLockReceiver();
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	
	/**
	 * Unregisters the previous receiver before registering a fresh one, so repeated start commands
	 * do not stack registrations.
	 */
	public void restartLockReceiver() {
		if (receiver != null) {
			receiver.unregister(context);
			receiver = null;
		}
		receiver = new OneKeyLockScreenReceiver();
		receiver.register(context);
	}

	private void scheduleUpdateTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
		}
		updateTimer.schedule(new UpdateTimerTask(this), 30000);
	}

	@Override
	public void onDestroy() {
		
		// The alarm is cancelled first, so the call below re-arms it from a cleared state; it is
		// skipped when AppInfo.getChannel returns "33".
		UpdateAlarm.cancelUpdateAlarm(context);
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			stopForeground(true);
		}
		if (!"33".equals(AppInfo.getChannel(context))) {
			UpdateAlarm.startUpdateAlarm(context);
		}
		if (receiver != null) {
			receiver.unregister(context);
			receiver = null;
		}
		super.onDestroy();
	}

	class UpdateCheckThread extends Thread {
		@Override
		public void run() {
			
			MediaDao.importPrivacyLabels(context);
			checkServerUpdate();
			// Cleared whether or not an update was found, letting the next start command launch a
			// new check.
			updating = false;
		}
	}

	/**
	 * Stops on an empty reply, an unparseable one, or a version code not above the installed one;
	 * e.g. installed 12 with server 12 stops here, while server 13 goes on to applyUpdate.
	 */
	private void handleUpdateInfo(String updateInfoString) {
		if (updateInfoString == null || "".equals(updateInfoString)) {
			return;
		}
		UpdateInfo updateInfo = UpdateChecker.parseUpdateInfo(updateInfoString);
		if (updateInfo == null) {
			return;
		}
		int versionCode = PackageUtils.getVersionCode(context);
		if (updateInfo.getVersionCode() <= versionCode) {
			return;
		}

		applyUpdate(updateInfo);

	}

	private void checkServerUpdate() {
		
		if (NetworkUtil.getNetworkType(context) == NetworkUtil.TYPE_NONE) {
			return;
		}
		
		UpdateUrlProvider urlProvider = new UpdateUrlProvider(context);
		String updateInfo = urlProvider.fetchUpdateInfo(context, null);
		if (TextUtils.isEmpty(updateInfo)) {
			return;
		}
		handleUpdateInfo(updateInfo);
	}
	
	public boolean isDaytime() {
		int hour = Integer.valueOf(TimeUtils.getCurrentHour());
		// Both bounds are strict, so hours 7 through 21 give true and hours 6 and 22 give false.
		return  (hour > 6 && hour < 22);
	}
	
	/**
	 * Down load apk in background  
	 * @param updateInfo
	 */
	public void applyUpdate(UpdateInfo updateInfo) {

		String updatedVersion = AppSettings.getUpdateVersion(context);
		String version = updateInfo.getVersion();
		File lastUpdatedFile = new File(AppSettings.getUpdatePath(context));
		// Downloads when the server version differs from the last one fetched or the recorded file
		// is gone; otherwise the stored APK is reused.
		if (!updatedVersion.equals(version)
				|| !lastUpdatedFile.exists()) {
			// The target sits in the APK directory, named with the app name followed by
			// StorageUtils2.generateApkName.
			String toPath = StorageUtils2.getApkDirPath(context) + File.separator + getString(R.string.app_name)
					+ StorageUtils2.generateApkName();
			File to = new File(toPath);
			try {
				// Version and path are recorded only when downloadFile confirms a complete file,
				// so a partial download leaves the earlier record and the next check downloads
				// again.
				if (downloadFile(context, updateInfo.getUrl(), to)) {
					AppSettings.setUpdateVersion(context, updateInfo.getVersion());
					AppSettings.setUpdatePath(context, toPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The path is read back from settings, so this finds either the file just downloaded or
		// one kept from an earlier check.
		File apkFile = new File(AppSettings.getUpdatePath(context));
		if (apkFile.exists()) {
			String showVersion = AppSettings.getVersionShowDialog(context);
			// Prompting needs a version differing from the one stored under getVersionShowDialog
			// and an archive that passes the package and signature check.
			if (!showVersion.equals(updateInfo.getVersion())
					&& isSignedAsThisApp(apkFile)) {
				installIfNeeded(apkFile);
			}
		}
	}

	/**
	 * Checks that the archive is this app and carries the same signing certificates
	 * @param file
	 */
	private boolean isSignedAsThisApp(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// Rejects an unreadable archive, one without signatures, or one for another package before
		// comparing anything.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so
			// count and order of certificates must both match.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * If need to notify the user , check user's operate
	 * @param file
	 */
	private void installIfNeeded(File file) {
		String day = AppSettings.getServiceUpdateDate(context);
		String currentDay = TimeUtils.formatDate(new Date());
		if (day == null || !day.equals(currentDay)) {
			if (isDaytime()) {
				// The date is stored only when the notification is shown, so a check at 23:00
				// leaves the day open and a daytime check later that day still prompts.
				AppSettings.setServiceUpdateDate(context, currentDay);
				showInstallNotification(file);
			}
		}
	}
	
	/**
	 * Notify in status for update
	 * @param file
	 */
	public void showInstallNotification(File file) {
		// Creates the manager and notification here if showUpdateNotification has not run in this
		// instance. Both use id 0, so each replaces the
		// other.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
		}
		notificationManager.cancel(0);
		if (notificationManager != null) {
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			// Tapping fires an ACTION_VIEW intent for the file with the APK MIME type, which hands
			// it to the system installer.
			pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.setLatestEventInfo(context,
					context.getString(R.string.app_name),
					context.getString(R.string.txt_click_installation),
					pendingIntent);
			notificationManager.notify(0, notification);
		}
	}
	
    /**
     * Notify in status bar to download in background
     * @param updateInfo
     */
	public void showUpdateNotification(String updateInfo) {
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.putExtra("updateInfo", updateInfo);
		pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = context
				.getText(R.string.txt_click_installationed_gprs);
		notification.setLatestEventInfo(context,
				context.getText(R.string.app_name),
				context.getText(R.string.txt_click_installationed_gprs),
				pendingIntent);
		notificationManager.notify(0, notification);
	}

	/**
	 * Download file to path
	 * @param context
	 * @param downloadUrl
	 * @param destFile
	 */
	public boolean downloadFile(Context context, String downloadUrl,
			File destFile) throws Exception {
		// Returns true only when a known, non-zero Content-Length equals the bytes written; e.g. a
		// length of 1000 with 1000 bytes read gives true, with 800 read gives false.
		HttpURLConnection conn = null;
		InputStream inputstream = null;
		FileOutputStream outputstream = null;
		long bytetotal = 0;
		int filesize = 0;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Identity encoding keeps the body uncompressed, so getContentLength matches the bytes
			// actually read.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// An unknown length comes back as -1; bytetotal never goes negative, so such downloads
			// end as false.
			filesize = conn.getContentLength();
			int responseCode = conn.getResponseCode();
			// The exception is caught below like any other failure in this try block, so a 404
			// ends as a false return rather than reaching the caller.
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			inputstream = conn.getInputStream();
			outputstream = new FileOutputStream(destFile, false);
			byte[] buffer = new byte[4096];
			int readsize = 0;
			while ((readsize = inputstream.read(buffer)) > 0) {
				outputstream.write(buffer, 0, readsize);
				bytetotal += readsize;
			}
		} catch (Exception e) {
			// Connect and copy errors are only printed, and the size check below decides the
			// result; only failures while closing reach the caller.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (inputstream != null) {
				inputstream.close();
			}
			if (outputstream != null) {
				outputstream.close();
			}
		}

		if (filesize == 0) {
			return false;
		}

		return (bytetotal == filesize);
	}

}
