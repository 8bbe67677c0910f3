/*
 * Schedules and cancels a repeating alarm that starts UpdateService, and checks running services
 * by class name. startUpdateAlarm starts the service at once, then registers a six-hourly inexact
 * RTC_WAKEUP alarm. cancelUpdateAlarm rebuilds an equal PendingIntent so that AlarmManager can
 * find and remove that alarm.
 */
package com.ralralia.photo.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralralia.photo.service.UpdateService;

import java.util.List;

/**
 * 检查更新定时器，通过AlarmManager定时启动UpdateService。
 * 
 */
public class UpdateAlarm {

	/**
	 * 6 h × 60 min × 60 s × 1000 ms = 21,600,000 ms; the final 1000L makes the last multiplication
	 * long.
	 */
	private static final long AUTO_UPDATE_INTERVAL_MS = 6 * 60 * 60 * 1000L;

	/**
	 * 判断UpdateService是否正常运行
	 * 
	 * @param context 上下文
	 * @return true 正常运行；false 未运行
	 */
	public static boolean isUpdateServiceRunning(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		// Integer.MAX_VALUE asks for every running service rather than a capped number.
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo serviceInfo : list) {
			if (UpdateService.class.getName().equals(serviceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断是否有类名包含screenshot的服务在运行
	 */
	public static boolean isScreenshotServiceRunning(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo serviceInfo : list) {
			String classname = serviceInfo.service.getClassName();
			// Case-insensitive substring match, so a class named ScreenShotObserver would also
			// count.
			if (classname != null && classname.toLowerCase().contains("screenshot")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 创建检查更新定时器
	 * 
	 * @param ctx 上下文
	 */
	public static void startUpdateAlarm(Context ctx) {
		try {
			ctx.startService(new Intent(ctx, UpdateService.class));

			Intent intent = new Intent(ctx, UpdateService.class);
			// Request code 0 and an Intent equal to the one in cancelUpdateAlarm let both calls
			// resolve to the same PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			// The first trigger is now, then roughly every six hours. Inexact repeating lets the
			// system batch alarms, and RTC_WAKEUP wakes the device.
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AUTO_UPDATE_INTERVAL_MS, pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消检查更新定时器
	 * 
	 * @param ctx 上下文
	 */
	public static void cancelUpdateAlarm(Context ctx) {
		Intent intent = new Intent(ctx, UpdateService.class);
		PendingIntent pendingIntent = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
}
