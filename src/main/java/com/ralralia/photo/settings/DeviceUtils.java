/*
 * Reads and flips device settings through Android system services and the Settings.System table:
 * Wi-Fi, Bluetooth, airplane mode, ringer and vibrate behaviour, auto-rotation and screen
 * brightness, plus memory and CPU-count readings. Instance methods use the Context given at
 * construction and fetch each service manager on first use, then reuse it; the static helpers take
 * a Context on every call. Vibrate state lives in the VIBRATE_WHEN_RINGING setting on SDK levels
 * above ICE_CREAM_SANDWICH_MR1 and in the AudioManager vibrate setting below that, so every
 * ringer-related method branches on the SDK level. Component states are reported as ComponentState
 * values.
 */
package com.ralralia.photo.settings;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {

	private static final String TAG = "deviceutils";
	/**
	 * Fallback returned by getScreenBrightness when the setting cannot be read; it lies inside the
	 * brightness setting's 0-255 range.
	 */
	public static final int DEFAULT_BRIGHTNESS = 250;

	/**
	 * COMP_DISABLE covers cases that are neither on nor off: no Bluetooth adapter, Bluetooth
	 * turning on, or an unrecognised Wi-Fi state.
	 */
	public static enum ComponentState {
		COMP_ON, COMP_OFF, COMP_DISABLE
	};
	
	public static enum ComponentType {
		COMP_WIFI, COMP_GPS, COMP_GPRS, COMP_FLIGHT, COMP_BLUE, COMP_RING, COMP_SCREEN, COMP_VIB, COMP_LED, COMP_SHAKE
	};

	/**
	 * These managers start null and are filled by their getters on first call. The context must be
	 * non-null, since every getter and settings call goes through it.
	 */
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager = null;
	private Vibrator vibrator = null;
	private AudioManager audioManager;
	private Context context;

	public DeviceUtils(Context context) {
		this.context = context;
	}

	/**
	 * Returns the Audio Manager
	 */
	public AudioManager getAudioManager() {
		// The service is looked up once; later calls return the same cached instance.
		if (audioManager == null)
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		return audioManager;
	}

	/**
	 * Returns the Connectivity Manager
	 */
	public ConnectivityManager getConnectivityManager() {
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager;
	}

	/**
	 * Returns the WiFi Manager
	 */
	public WifiManager getWifiManager() {
		if (wifiManager == null)
			wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
		return wifiManager;
	}

	/**
	 * Holds used and total byte counts and a derived free percentage. Percent is recomputed only
	 * by accumulate or set directly, not by setUsed or setTotal.
	 */
	public static class MemoryStat {
		public static long BYTES_PER_MB = 1l * 1024 * 1024;

		private long used = 0;
		private long total = 0;
		private int percent = 0;

		public void accumulate(long cachedmem) {
			// Skips the update when no total is known, which also keeps the division below from
			// dividing by zero.
			if (total <= 0)
				return;
			used += cachedmem;
			// With at most 513 MB total, used is capped at 400 MB. Example: total 512 MB, used 380
			// MB plus 60 MB cached gives 440, capped to 400, so percent = 100 - 40000/512 = 100 -
			// 78 = 22.
			if ((total <= 513l * BYTES_PER_MB) && (used > 400l * BYTES_PER_MB)) {
				used = 400l * BYTES_PER_MB;
			}
			// Free share by integer division, floored at 10. Example: total 1024 MB and used 768
			// MB give 100 - 75 = 25; used 1000 MB gives 100 - 97 = 3, which is raised to 10.
			percent = 100 - (int) ((used * 100) / total);
			if (percent < 10)
				percent = 10;
		}

		public void setCached(long cache) {
		}

		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}

		public long getTotal() {
			return total;
		}

		public void setTotal(long total) {
			this.total = total;
		}

		public long getUsed() {
			return used;
		}

		public long getFree() {
			// Negative if used was set above total.
			return total - used;
		}

		public void setUsed(long used) {
			this.used = used;
		}

		public void accumulateDelta(long cacheDelta) {
			accumulate(cacheDelta);
		}
	}

	/**
	 * Fills used with ActivityManager's availMem and total with the kernel MemTotal figure.
	 * Percent here gets neither the 10 floor nor the 400 MB cap that accumulate applies.
	 */
	public static MemoryStat getMemoryStat(Context context) {
		MemoryStat memoryStat = new MemoryStat();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		memoryStat.setUsed(mi.availMem);

		long memory = 0;
		try {
			// /proc/meminfo读出的内核信息进行解释
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String totalString = bufferedReader.readLine();// meminfo的第一行为MemTotal:
															// 937220 kB
			String[] strArray = totalString.split("\\s+");
			// The second whitespace-separated token is the kB count, multiplied to bytes: 937220 ×
			// 1024 = 959,713,280.
			memory = Long.valueOf(strArray[1]) * 1024;
			bufferedReader.close();
		} catch (IOException e) {
		}
		// If reading failed, total stays 0 and percent is set to 0 instead of dividing by zero.
		memoryStat.setTotal(memory);
		memoryStat.setPercent(memory > 0 ? 100 - (int) ((memoryStat.getUsed() * 100) / memory)
				: 0);
		return memoryStat;
	}

	/**
	 * Returns the Vibrator
	 */
	public Vibrator getVibrator() {
		// If the lookup throws, the field stays null, null is returned and the next call tries
		// again.
		if (vibrator == null)
			try {
				vibrator = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return vibrator;
	}

	public void release() {
	}

	public void toggleWifi() {
		WifiManager wm = getWifiManager();
		// Only the settled states act; ENABLING, DISABLING and UNKNOWN leave Wi-Fi as it is. The
		// calls use the wifiManager field, which getWifiManager has just filled.
		switch (wm.getWifiState()) {

		case WifiManager.WIFI_STATE_ENABLED: {
			wifiManager.setWifiEnabled(false);
			break;
		}
		case WifiManager.WIFI_STATE_DISABLED: {
			wifiManager.setWifiEnabled(true);
			break;
		}

		}
	}
	
	/**
	 * Same toggle against a caller-supplied manager; the cached field is not touched.
	 */
	public void toggleWifi(WifiManager wm) {
		switch (wm.getWifiState()) {

		case WifiManager.WIFI_STATE_ENABLED: {
			wm.setWifiEnabled(false);
			break;
		}
		case WifiManager.WIFI_STATE_DISABLED: {
			wm.setWifiEnabled(true);
			break;
		}

		}
	}

	/**
	 * Toggles the Bluetooth setting
	 */
	public boolean toggleBluetooth() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			return false;
		}
		// OFF and TURNING_ON both request enable, ON requests disable, and TURNING_OFF does
		// nothing. False comes back on every path, including when there is no adapter.
		switch (bluetoothAdapter.getState()) {
		case BluetoothAdapter.STATE_OFF:
		case BluetoothAdapter.STATE_TURNING_ON:
			bluetoothAdapter.enable();
			break;
		case BluetoothAdapter.STATE_ON:
			bluetoothAdapter.disable();
			break;
		}
		return false;
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean toggleAirplaneMode() {
		boolean needClose = true;
		// From SDK 18 on, the setting is not written; the wireless settings screen is opened
		// instead. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 4.3
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			needClose = true;
		} else {
			// A missing setting reads as 1, so the write below turns it to 0. The broadcast's
			// state extra is true exactly when the newly written value is 1.
			int mode = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 1);
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, (mode == 0) ? 1 : 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", mode == 0);
			context.sendBroadcast(intent);
			needClose = false;
		}

		// True when a settings screen was opened, false when the setting was flipped directly.
		return needClose;
	}

	/**
	 * Opens the location source settings screen in a new task and reports true regardless of
	 * outcome.
	 */
	public boolean openLocationSettings() {
		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	//Ringer Mode & Vibrate Setting 
    // Ringer Mode : Normal, Vibrate, Silent
    // Vibrate Settings : Vibrate when ringing, Vibrate for nofications
	@SuppressWarnings("deprecation")
	private void setVibrateMode(AudioManager am) {
		// The ringer is forced to normal first. Vibrate is then switched on through
		// VIBRATE_WHEN_RINGING plus the ringer vibrate setting on newer SDKs, or through the
		// notification vibrate setting on older ones.
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.VIBRATE_WHEN_RINGING, 1);
			am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
		} else {
			am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
		}
	}

	@SuppressWarnings("deprecation")
	private void setSilentMode(AudioManager am) {
		// Mirror of setVibrateMode: writes 0 and VIBRATE_SETTING_OFF, leaving the ringer in
		// normal.
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.VIBRATE_WHEN_RINGING, 0);
			am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
		} else {
			am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
		}
	}

	/**
	 * RINGER MODE : Normal, Vibrate, Silent
	 */
	public void toggleSoundMode() {
		// Delegates to cycleRingerMode with the cached AudioManager.
		cycleRingerMode(getAudioManager());
	}

	@SuppressWarnings("deprecation")
	public void cycleRingerMode(AudioManager audioManager) {
		// On newer SDKs this walks a four-step cycle. Starting in normal with VIBRATE_WHEN_RINGING
		// at 1: normal goes to vibrate; vibrate goes to normal with the flag cleared; normal with
		// flag 0 goes to silent; silent goes to normal with the flag set, back at the start.
		int mode = audioManager.getRingerMode();
		switch (mode) {
		case AudioManager.RINGER_MODE_SILENT: {
			setVibrateMode(audioManager);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

			break;
		}
		case AudioManager.RINGER_MODE_VIBRATE: {
			setSilentMode(audioManager);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			break;
		}
		case AudioManager.RINGER_MODE_NORMAL: {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				// A missing VIBRATE_WHEN_RINGING reads as 1, so normal moves to vibrate.
				boolean shouldVibrate = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.VIBRATE_WHEN_RINGING, 1) == 1;
				if (!shouldVibrate) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				} else {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				}
			} else {
				int vibrateSetting = audioManager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
				// ONLY_SILENT is treated like ON. Any other value leaves the ringer mode
				// unchanged.
				switch (vibrateSetting) {
				case AudioManager.VIBRATE_SETTING_OFF: {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					break;
				}
				case AudioManager.VIBRATE_SETTING_ON:
				case AudioManager.VIBRATE_SETTING_ONLY_SILENT: {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				}
				}
			}
		}
		}
	}

	public void toggleAutoRotate() {
		// A missing setting reads as 0. Any value other than 1 is written back as 1.
		int shouldAutoRotate = Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION,
				shouldAutoRotate == 1 ? 0 : 1);
	}

	/**
	 * RINGER MODE : Normal, Vibrate, Silent
	 */
	public void reverseRingerMode() {
		reverseRingerMode(getAudioManager());
	}

	@SuppressWarnings("deprecation")
	public void reverseRingerMode(AudioManager audioManager) {
		// Silent and vibrate swap directly. In normal mode the ringer stays normal and only the
		// vibrate setting is inverted: off becomes on through setVibrateMode, on becomes off
		// through setSilentMode.
		int mode = audioManager.getRingerMode();
		switch (mode) {
		case AudioManager.RINGER_MODE_SILENT: {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			break;
		}
		case AudioManager.RINGER_MODE_VIBRATE: {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			break;
		}
		case AudioManager.RINGER_MODE_NORMAL: {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				boolean shouldVibrate = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.VIBRATE_WHEN_RINGING, 1) == 1;
				if (!shouldVibrate) {
					setVibrateMode(audioManager);
				} else {
					setSilentMode(audioManager);
				}
			} else {
				int vibrateSetting = audioManager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
				// On older SDKs both ON and ONLY_SILENT count as on and are switched off; unlisted
				// values change nothing.
				switch (vibrateSetting) {
				case AudioManager.VIBRATE_SETTING_OFF: {
					setVibrateMode(audioManager);
					break;
				}
				case AudioManager.VIBRATE_SETTING_ON: {
					setSilentMode(audioManager);
					break;
				}
				case AudioManager.VIBRATE_SETTING_ONLY_SILENT: {
					setSilentMode(audioManager);
					break;
				}
				}
			}
		}
		}
	}

	@SuppressWarnings("deprecation")
	private boolean isVibrateSettingOn() {
		boolean shouldVibrate = false;
		// Newer SDKs default a missing VIBRATE_WHEN_RINGING to 1, so an unset value reports true.
		// Older SDKs report true for ON and ONLY_SILENT.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			shouldVibrate = Settings.System.getInt(context.getContentResolver(),
					Settings.System.VIBRATE_WHEN_RINGING, 1) == 1;
		} else {
			int vibrateSetting = getAudioManager()
					.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
			switch (vibrateSetting) {
			case AudioManager.VIBRATE_SETTING_ON: {
				shouldVibrate = true;
				break;
			}
			case AudioManager.VIBRATE_SETTING_OFF:
				break;
			case AudioManager.VIBRATE_SETTING_ONLY_SILENT: {
				shouldVibrate = true;
				break;
			}
			}
		}
		return shouldVibrate;
	}

	public boolean isVibrateEnabled() {
		return isVibrateSettingOn();
	}

	public boolean isSoundModeNormal() {
		return getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public boolean isAirplaneModeOff() {
		// A missing AIRPLANE_MODE_ON reads as 0 here, so an unset value reports off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 0;
	}

	public boolean isMobileDataOn() {
		return isMobileDataOn(getConnectivityManager());
	}

	public boolean isMobileDataOn(ConnectivityManager conManager) {
		boolean isMobileDataEnabled = false;
		try {
			// getMobileDataEnabled is looked up by reflection on the manager's runtime class. A
			// missing method, an access failure or a null result ends in the catch, and false is
			// returned.
			isMobileDataEnabled = (Boolean) conManager.getClass()
					.getDeclaredMethod("getMobileDataEnabled").invoke(conManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isMobileDataEnabled;
	}

	public boolean isGpsEnabled(LocationManager manager) {
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}


	public boolean isFeatureDisabled() {
		return false;
	}

	public boolean isAutoRotateOff() {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
	}

	/**
	 * 获得当前屏幕的亮度模式
	 * 
	 * @param context
	 * @return 0表示手动模式，1表示自动模式
	 */
	public static int getScreenBrightnessMode(Context context) {
		int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
		try {
			// getInt without a default throws when the setting is absent; the catch then leaves
			// the manual-mode default.
			mode = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {
			Log.e(TAG, "获得当前屏幕的亮度模式失败：", e);
		}
		return mode;
	}

	/**
	 * 设置当前屏幕的亮度模式
	 * 
	 * @param context
	 * @param value
	 *            0表示手动模式，1表示自动模式
	 */
	public static void setScreenBrightnessMode(Context context, int value) {
		try {
			// Writing system settings can throw, for example without write-settings permission;
			// failures are only logged.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, value);
		} catch (Exception e) {
			Log.e(TAG, "设置当前屏幕的亮度模式失败：", e);
		}
	}

	/**
	 * 获得当前系统的亮度值（0-255）
	 * 
	 * @param context
	 */
	public static int getScreenBrightness(Context context) {
		int brightness = DEFAULT_BRIGHTNESS;
		try {
			// Same no-default read; on failure DEFAULT_BRIGHTNESS is returned.
			brightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			Log.e(TAG, "获得当前系统的亮度值失败：", e);
		}
		return brightness;
	}

	/**
	 * 设置当前系统的亮度值（0－255）
	 * 
	 * @param context
	 * @param value
	 *            0－255
	 */
	public static void setScreenBrightness(Context context, int value) {
		try {
			// The value is written without range checks. notifyChange on the setting's URI then
			// alerts content observers registered for it.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, value);

			Uri uri = Settings.System
					.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			context.getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			Log.e(TAG, "设置当前系统的亮度值失败：", e);
		}
	}

	
	public ComponentState getWifiState() {
		return getWifiComponentState(getWifiManager());
	}
	
	public ComponentState getWifiComponentState(WifiManager wm) {
		ComponentState state = null;
		// Transitional states are folded into their target: DISABLING counts as off and ENABLING
		// as on. UNKNOWN or any other value gives COMP_DISABLE.
		switch (wm.getWifiState()) {
		case WifiManager.WIFI_STATE_DISABLED:
		case WifiManager.WIFI_STATE_DISABLING: {
			state = ComponentState.COMP_OFF;
			break;
		}
		case WifiManager.WIFI_STATE_ENABLED:
		case WifiManager.WIFI_STATE_ENABLING: {
			state = ComponentState.COMP_ON;
			break;
		}
		default: {
			state = ComponentState.COMP_DISABLE;
			break;
		}
		}
		return state;
	}

	/**
	 * Returns the state of the Bluetooth component
	 */
	public ComponentState getBluetoothState() {
		ComponentState state = null;
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			// Not available
			state = ComponentState.COMP_DISABLE;
		} else {
			// Unlike Wi-Fi, TURNING_ON maps to COMP_DISABLE, while TURNING_OFF and unknown states
			// map to COMP_OFF.
			switch (bluetoothAdapter.getState()) {
			case BluetoothAdapter.STATE_OFF:
				state = ComponentState.COMP_OFF;
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				state = ComponentState.COMP_DISABLE;
				break;
			case BluetoothAdapter.STATE_ON:
				state = ComponentState.COMP_ON;
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
			default:
				state = ComponentState.COMP_OFF;
				break;
			}
		}
		return state;
	}

	public static int getCpuCoreCount() {
		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			// The count is the number of entries CpuFilter accepts. If the directory cannot be
			// listed, listFiles gives null, the length access throws, and the catch returns 1.
			return files.length;
		} catch (Exception e) {
			// Default to return 1 core
			return 1;
		}
	}

}
