/*
 * TextView that holds a Wallpaper reference through a plain getter and setter, so code that finds
 * the label can get back the wallpaper tied to it; the reference starts null.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrorex.wallpaperclient.model.Wallpaper;

public class WallpaperLabelTextView extends TextView{
	private Wallpaper wallpaperTheme;

	public WallpaperLabelTextView(Context context) {
		super(context);
	}
	public WallpaperLabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public Wallpaper getWallpaperTheme() {
		return wallpaperTheme;
	}
	public void setWallpaperTheme(Wallpaper wallpaperTheme) {
		this.wallpaperTheme = wallpaperTheme;
	}

}
