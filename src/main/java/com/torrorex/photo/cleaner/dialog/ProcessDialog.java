/*
 * Progress dialog showing a frame-animated loader and a status line. updateProgress rewrites the
 * status and closes the dialog when progress reaches 100. initViews sets the initial text, calls
 * the ProcessCallback once the views are bound and then starts the animation.
 */
package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;

/**
 * 
 * @description 処理中を表示するダイアログ
 * 
 */
public class ProcessDialog extends BaseDialog {

	public interface ProcessCallback {
		void onCreated();
	}

	TextView processView;
	ProcessCallback callback;
	boolean cancelable;
	int textRes;
	View rootView;

	public ProcessDialog(Context context, boolean cancelable, int textRes, ProcessCallback callback) {
		super(context, ResourceIds.StyleRes.MyDialog);
		this.callback = callback;
		this.cancelable = cancelable;
		this.textRes = textRes;
	}

	@Override
	public void initViews() {
		setContentView(ResourceIds.LayoutRes.dialog_process3);
		rootView = this.findViewById(ResourceIds.IdRes.layout_root);
		processView = this.findViewById(ResourceIds.IdRes.tv_process);
		processView.setText(textRes);
		// onCreated runs after processView is bound and before the loader animation starts.
		if (callback != null)
			callback.onCreated();
		// The empty listener makes the root clickable, so taps on it are consumed without doing
		// anything.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// The image's drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(ResourceIds.IdRes.load_content_iv))
				.getDrawable();
		animationDrawable.start();
	}

	public void updateProgress(String text, int progress) {
		if (attached) {
			// For example, text "Deleting" with progress 40 shows "Deleting(40%)". Calls made
			// while the dialog is not attached are dropped.
			processView.setText(text + "(" + progress + "%)");
			// Only exactly 100 closes the dialog; a value above 100 just updates the text.
			if (progress == 100) {
				dismissIfShowing();
			}
		}
	}
}
