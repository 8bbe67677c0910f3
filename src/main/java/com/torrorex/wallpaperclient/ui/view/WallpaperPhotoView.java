/*
 * PhotoView that remembers the last bitmap passed to setImageBitmap for getSrcBitmap; other image
 * setters don't update it.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class WallpaperPhotoView extends PhotoView {
	public WallpaperPhotoView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	private Bitmap srcBitmap;
	@Override
	public void setImageBitmap(Bitmap bm){
		this.srcBitmap = bm;
		super.setImageBitmap(bm);
	}
	public Bitmap getSrcBitmap(){
		return srcBitmap;
	}
}
