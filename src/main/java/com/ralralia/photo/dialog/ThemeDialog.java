/*
 * Lets the user pick between two themes and reports the choice as an int through
 * IntCallback.onThemeSelected: 0 for the white option and 1 for the black one. Either choice, or a
 * tap on the root layout, dismisses the dialog. With a null listener a choice only dismisses.
 */
package com.ralralia.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralralia.myphoto.R;
import com.ralralia.photo.callback.IntCallback;

public class ThemeDialog extends Dialog implements View.OnClickListener{
	
	public ThemeDialog(Context context, IntCallback listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
	}
	
	Context context;
    RelativeLayout rootLayout;
	RelativeLayout whiteLayout, blackLayout;
	
	IntCallback listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_theme);
		rootLayout       	= findViewById(R.id.layout_root_theme);
		whiteLayout         = findViewById(R.id.layout_white);
		blackLayout         = findViewById(R.id.layout_black);
		whiteLayout.setOnClickListener(this);
		blackLayout.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		whiteLayout.setBackgroundResource(R.drawable.btn_theme_white_selector);
		blackLayout.setBackgroundResource(R.drawable.btn_theme_black_selector);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.layout_white){
			if(listener != null){
				listener.onThemeSelected(0);
			}
			dismiss();
		} else if(id == R.id.layout_black){
			if(listener != null){
				listener.onThemeSelected(1);
			}
			dismiss();
		} else if(id == R.id.layout_root_theme){
			dismiss();
		}
	}

}
