/*
 * A loading dialog with an animated icon and a text line that can show percentages. onCreate sets
 * the message, turns off dimming, calls the optional callback, wires cancel-on-tap, and starts the
 * frame animation. setProgress and setProgressWithText update the text only while attached and
 * dismiss at exactly 100.
 */
package com.ralralia.photo.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;

public class ProgressDialog extends BaseDialog {
	
	public ProgressDialog(Context context, Callback2 callback,
			boolean cancelable, int messageId) {
		super(context, ResourceIds.Style.MyDialog);
		this.listener = callback;
		this.cancelable = cancelable;
		this.messageRes = messageId;
	}
	
	public ProgressDialog(Context context, Callback2 callback,
			boolean cancelable) {
		this(context, callback, cancelable, 0);
	}

	Callback2 listener;
	View rootView;
	TextView progressText;
	boolean cancelable;
	int messageRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout2.dialog_process3);
		rootView     = findViewById(ResourceIds.Id.layout_root);
		progressText = findViewById(ResourceIds.Id.tv_process);
		// A messageRes of 0, which the three-argument constructor passes, selects the default
		// loading text.
		progressText.setText(messageRes == 0 ? ResourceIds.Strings.txt_loading : messageRes);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// With dimAmount 0, FLAG_DIM_BEHIND still applies but leaves the content behind fully
		// visible.
		lp.dimAmount = 0.0f; // Dim level. 0.0 - no dim, 1.0 - completely
								// opaque //背景色
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if(listener != null){
		    // onAction runs during onCreate, before the tap listener and the animation are set up.
		    listener.onAction();
		}
		rootView.setOnClickListener(new ProgressCancelListener(this));
        ((AnimationDrawable) ((ImageView)findViewById(ResourceIds.Id.load_content_iv))
        .getDrawable()).start();
	}
	
	public void setProgress(int progress){
		if(attached){
			progressText.setText(progress+"%");
			// Example: 99 shows "99%"; 100 shows "100%" and dismisses; 101 shows "101%" and stays
			// open.
			if(progress == 100){
				dismiss();
			}
		}
	}
	
	public void setProgressWithText(String value, int progress){
		if(attached){
            progressText.setText(value + "("+ progress+"%)");
			if(progress == 100){
				dismiss();
			}
		}
	}
	
}
