/*
 * Stacks the crop image, the freehand mask and a preview image from one inflated layout and routes
 * calls between them. setup loads the bitmap and gives the same EditCallback to both the image
 * view and the mask. Once the user has closed an outline, applyCrop builds a masked preview and
 * cropOutside builds the cropped bitmap from the mask's Region, with results arriving through that
 * callback. resetMask clears the outline and hides the preview that showPreview displayed.
 */
package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.callback.EditCallback;

/***
 * 不规则形状裁剪组件
 */
public class IrregularCropView extends RelativeLayout {

	private CropImageView cropImageView;
	private CropMaskView maskView;
	private ImageView previewView;
	
	public IrregularCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(AppResources.LayoutResources.edit_public_irregular_crop, this);
		cropImageView = findViewById(AppResources.IdResources.iv_crop);
		maskView = findViewById(AppResources.IdResources.iv_mask);
		previewView = findViewById(AppResources.IdResources.iv_preview);
	}
	
	public void setup(Bitmap bitmap, EditCallback listener, int strokeWidth, int strokeColor, int outsideColor, boolean dashEffect) {
		cropImageView.setImageBitmap(bitmap);
		cropImageView.setOnSaveCompleteListener(listener);
		cropImageView.setOutSide(outsideColor);
		maskView.configure(strokeWidth, strokeColor, dashEffect, listener);
	}
	
	public void applyCrop() {
		// This hands over a copy of the mask's Region, so a later resetMask does not empty the region
		// the image view reads.
		cropImageView.applyMask(new Region(maskView.getRegion()));
	}
	
	public Region getRegion() {
		return maskView.getRegion();
	}
	
	public void cropOutside() {
		// Passes the mask's own Region object rather than a copy, so the crop task reads the live
		// region.
		cropImageView.cropToRegion(maskView.getRegion());
	}
	
	public void resetMask() {
		maskView.reset();
		previewView.setVisibility(View.GONE);
	}
	public void showPreview(Bitmap bitmap) {
		previewView.setImageBitmap(bitmap);
		previewView.setVisibility(View.VISIBLE);
	}
}
