/*
 * Receiver that starts the one-key wallpaper change activity in a new task on every broadcast it
 * gets, whatever the intent's action.
 */
package com.torrorex.wallpaperclient.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrorex.wallpaperclient.ui.activity.OneKeyChangeWallpaperActivity;

public class WallpaperChangeAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startIntent = new Intent(
				context, OneKeyChangeWallpaperActivity.class);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startIntent);
	}
}
