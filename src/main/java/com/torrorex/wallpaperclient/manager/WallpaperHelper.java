/*
 * Gives one app-wide entry point to the system WallpaperManager. The set and save calls each start
 * a worker thread that reports back through the caller's Handler. The manager sits in a static
 * field that WallpaperSetThread and isLockWallpaperSupported read directly, so getInstance must
 * have run first. Wallpaper rotation is a repeating alarm broadcast to WallpaperChangeAlarm, and
 * cancelWallpaperChange stops it by building an equal PendingIntent.
 */
package com.torrorex.wallpaperclient.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.torrorex.wallpaperclient.ui.receiver.WallpaperChangeAlarm;

import java.lang.reflect.Method;
import java.util.Calendar;

public class WallpaperHelper {
    private static volatile WallpaperHelper instance;
    static WallpaperManager wallpaperManager;
    /**
     * The application context of the first getInstance call. Contexts passed on later calls are
     * ignored.
     */
    private Context context;

    private WallpaperHelper(Context context) {
        super();
        this.context = context.getApplicationContext();
        wallpaperManager = WallpaperManager.getInstance(this.context);
    }

    /**
     * Double-checked locking on a volatile field builds only one instance even under concurrent
     * first calls.
     */
    public static WallpaperHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WallpaperHelper.class) {
                if (instance == null) {
                    instance = new WallpaperHelper(context);
                }
            }
        }
        return instance;
    }

    public int getDesiredWidth() {
        return wallpaperManager.getDesiredMinimumWidth();
    }

    public int getDesiredHeight() {
        return wallpaperManager.getDesiredMinimumHeight();
    }


    public void setWallpaper(Bitmap bitmap, Handler handler) {
        WallpaperSetThread setThread = new WallpaperSetThread(this, handler, bitmap);
        setThread.start();
    }

    /**
     * getMethod throws rather than returning null when the method is absent, so this is true only
     * if setBitmapToLockWallpaper(Bitmap) exists. A call before getInstance throws on the null
     * field, which the catch turns into false.
     */
    public static boolean isLockWallpaperSupported() {
        boolean result = false;

        try {
            Class<?> classWallpaperManager = wallpaperManager.getClass();
            Method setBitmapToLockWallpaper = classWallpaperManager.getMethod("setBitmapToLockWallpaper", Bitmap.class);
            result = (setBitmapToLockWallpaper != null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A null bitmap returns at once and sends nothing to the Handler; the passed context, not the
     * stored one, is used for the media store.
     */
    public void saveBitmap(Context context, final Bitmap bitmap, final String prefix, final String suffix, final Handler handler) {
        if (bitmap == null) {
            return;
        }
        SaveBitmapThread saveBitmapThread = new SaveBitmapThread(this, handler, prefix, suffix, bitmap, context);
        saveBitmapThread.start();
    }

    public void saveBitmapGetUri(Context context, final Bitmap bitmap, final String prefix, final String suffix, final Handler handler) {
        if (bitmap == null) {
            return;
        }
        SaveBitmapUriThread saveBitmapThread = new SaveBitmapUriThread(this, prefix, suffix, context, bitmap, handler);
        saveBitmapThread.start();
    }

    public void saveBitmapGetPath(Context context, final Bitmap bitmap, final String prefix, final String suffix, final Handler handler) {
        if (bitmap == null) {
            return;
        }
        SaveBitmapMessageThread saveBitmapThread = new SaveBitmapMessageThread(this, prefix, suffix, context, bitmap, handler);
        saveBitmapThread.start();
    }

    /**
     * The first alarm fires 10 seconds from now, whatever milliseconds is, then once every
     * milliseconds; e.g. 3600000 gives a first change after 10 s and then one each hour.
     */
    public void scheduleWallpaperChange(long milliseconds) {
        Intent intent = new Intent(context, WallpaperChangeAlarm.class);
        intent.setAction("ALARM_ACTION");
        // Request code 0 and the fixed action make this match the PendingIntent that
        // cancelWallpaperChange builds, and scheduling again replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 10);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),milliseconds,pendingIntent);
    }

    public void cancelWallpaperChange() {
        Intent intent = new Intent(context, WallpaperChangeAlarm.class);
        intent.setAction("ALARM_ACTION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
