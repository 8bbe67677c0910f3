/*
 * Inflates an image and a TouchViewForCrop from one layout; setup shows the bitmap, creates the
 * overlay's paint and stores the callback and mode, and it must run before the overlay can draw
 * anything.
 */
package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.callback.EditCallback;

/***
 * 不规则形状裁剪组件
 */
public class TouchCropView extends RelativeLayout {

	private TouchViewForCrop touchView;
	private ImageView imageView;
	EditCallback listener;
	int cropMode;
	
	public TouchCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(AppResources.LayoutResources.edit_public_touch_crop, this);
		imageView = findViewById(AppResources.IdResources.iv_touch);
		touchView = findViewById(AppResources.IdResources.touch_view);
	}
	
	public void setup(Bitmap bitmap, EditCallback listener, int mode) {
		imageView.setImageBitmap(bitmap);
		touchView.initPaint();
		this.listener = listener;
		this.cropMode = mode;
	}
}
