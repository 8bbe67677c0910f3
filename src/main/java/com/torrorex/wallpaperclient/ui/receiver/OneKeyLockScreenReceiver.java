/*
 * While registered at runtime for screen-on broadcasts, opens the one-key wallpaper change
 * activity whenever the stored change time is -1. The registered flag keeps register and
 * unregister paired.
 */
package com.torrorex.wallpaperclient.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torrorex.wallpaperclient.ui.activity.OneKeyChangeWallpaperActivity;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;

public class OneKeyLockScreenReceiver extends BroadcastReceiver {
	private boolean registered = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			// -1 is the only stored value that triggers a change on screen-on.
			if(WallpaperPrefs.getOneKeyChangeTime(context) == -1){
				Intent startIntent = new Intent(context, OneKeyChangeWallpaperActivity.class);
				// NEW_TASK is required to start an activity from a receiver's non-activity
				// context.
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startIntent);
			}
		}
	}

	public void register(Context context){
		// Unregistering first clears the flag, so registration always proceeds with a fresh
		// filter.
		unregister(context);
		if(!registered){
			registered = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			try {
				context.registerReceiver(this, intentFilter);
			} catch (IllegalArgumentException e) {
			}
			
		}	
	}
	public void unregister(Context context){
		if(registered){
			registered = false;
			try {
				context.unregisterReceiver(this);	
			} catch (IllegalArgumentException e) {
			}	
		}
	}
}
