/*
 * Static device, window and package helpers that callers use on their own; no method needs another
 * to be called first. The one piece of shared state is lastCheckTime, which only isDoubleClick
 * reads and writes, under the class lock, so taps arriving together see one reference time.
 */
package com.torrorex.photo.cleaner.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrorex.photo.cleaner.image.ImageConfig;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DeviceUtils {
	private static long lastCheckTime;
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isSimplifiedChinese(){
		// Only the language part is compared, so any locale with that language gives true,
		// whatever its country.
		return getSystemLanguage().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getLanguage());
	}

	public static void setFullscreen(Window window) {
		WindowManager.LayoutParams attrs = window.getAttributes();
		// FLAG_FULLSCREEN is OR-ed into the current attributes so flags that are already set are
		// kept.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setAttributes(attrs);
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Passing the same flag as value and mask turns on translucent navigation and leaves
			// every other flag alone; this runs only on KitKat and later.
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	public static void hideSystemUi(Window window) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final View decorView = window.getDecorView();
			// The visibility is written only when it differs from the full immersive-sticky
			// combination, so repeated calls leave a view that already matches untouched.
			if((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != decorView.getSystemUiVisibility()) {
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
	}
	
	public static boolean isNotArmV7() {
		String arch = Build.CPU_ABI;
		// An empty ABI gives false; otherwise the result is true unless "v7a" appears after the
		// first character, e.g. "armeabi-v7a" has index 8 and gives false, while "x86" has -1 and
		// gives true.
		return TextUtils.isEmpty(arch)?false: arch.indexOf("v7a") <= 0;
	}
	
	public static int nextRandom(int bound) {
		// bound must be positive or nextInt throws IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(bound);
	}

	public static int randomDelayMillis() {
		// The result lies from 200 to 399 inclusive.
		return 200+nextRandom(200); 
	}
	public static boolean isAppInstalled(Context ctx, String appPackage) {
		PackageInfo info = null;
		try {
			info = ctx.getPackageManager().getPackageInfo(appPackage, 0);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null != info;
	}

	public static String getAppVersionName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		// If the lookup fails, the empty string is returned.
		String version = "";
		try {
			PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static void releaseMemory(Context ctx) {
		// The image loader's memory cache is cleared first so its bitmaps can be reclaimed by the
		// collection requested next.
		ImageConfig.getImageLoader(ctx).clearMemoryCache();
		System.gc();
		System.runFinalization();
	}

	public static String getTopPackageName(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
		// Only the most recent task is requested; the package comes from the top activity of the
		// first entry.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		return null != tasks ? tasks.get(0).topActivity.getPackageName() : null;
	}
	public static String getTopClassName(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		return null != tasks ? tasks.get(0).topActivity.getClassName() : null;
	}

	/**
	 * A screen that is only covered keeps its running job; one that is closing stops it.
	 */
	public static boolean shouldKeepActor(Activity activity) {
		return !activity.isFinishing();
	}

	public static boolean isTestDevice(Context ctx) {
		return false;
	}

	public static boolean isActivityBlocked(Activity activity) {
		return false;
	}

	public static void loadLibraryFromFiles(Context ctx, String filename) {
		String filePath = "";
		// The library is looked for by name in the app's private files directory; load errors are
		// printed and not rethrown, so the caller gets no sign of failure.
		File  pluginFile = new File(ctx.getFilesDir(), filename);
		try{
			filePath = pluginFile.getAbsolutePath();
			System.load(filePath);
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public synchronized static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		// Example: taps at 5000 and 5600 ms give true for the second, and the reference stays
		// 5000; a tap at 6100 is 1100 ms later, gives false and moves the reference to 6100.
		boolean isDouble = Math.abs(currentTime - lastCheckTime) < 1000;
		// the reference time only moves on when the click is not a double click
		if (!isDouble) {
			lastCheckTime = currentTime;
		}
		return isDouble;
	}


}
