/*
 * Shows one message string in a dialog without dimming the screen behind it.
 */
package com.torrorex.photo.editor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.editor.R;

public class TipDialog extends BaseDialog {

	String tip;
	
	public TipDialog(Context context, String tip) {
		super(context, R.style.edit_MyDialog);
		this.tip = tip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.edit_dialog_beautiful);
		
		TextView tipView = this.findViewById(R.id.tv_tip);
		tipView.setText(tip);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // A dim amount of 0 keeps the background undarkened despite FLAG_DIM_BEHIND.
        lp.dimAmount = 0.0f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
