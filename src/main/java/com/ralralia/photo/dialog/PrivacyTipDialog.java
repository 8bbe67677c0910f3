/*
 * Shows a privacy notice with a do-not-show-again checkbox and records whether the user accepted
 * it. Save sets the public agreed flag. If the box is ticked, save also stores false through
 * AppSettings.setShowPrivacyDialog. Cancel only dismisses and leaves agreed false. The dialog
 * passes back no other result, so agreed has to be read after dismissal to tell acceptance from
 * cancel.
 */
package com.ralralia.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.util.AppSettings;

/**
 * 隐私提示
 * 
 */
public class PrivacyTipDialog extends Dialog implements View.OnClickListener {

	public PrivacyTipDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}
	
	LinearLayout rootLayout;
	TextView contentText, titleText, cancelButton, saveButton;
    View titleView;
    View verticalLine;
    CheckBox tipCheck;
	
	Context context;
	/**
	 * Starts false and only save sets it to true. Nothing resets it, so a reused instance stays
	 * true after a later cancel.
	 */
	public boolean agreed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_tip_privacy);
		rootLayout = findViewById(R.id.layout_root);
		contentText        = findViewById(R.id.tv_content);
		titleText       = findViewById(R.id.tv_title);
		titleView    = findViewById(R.id.title_view);
		verticalLine = findViewById(R.id.view_vertical_line);
		cancelButton    = findViewById(R.id.tv_cancel);
		saveButton      = findViewById(R.id.tv_save);
		tipCheck        = findViewById(R.id.cb_tip);
		cancelButton.setOnClickListener(this);
		saveButton  .setOnClickListener(this);
		applyTheme();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_cancel){
			dismiss();
		}else if(id == R.id.tv_save){
			// The checkbox only counts on save; ticking it and then cancelling changes no setting.
			if(tipCheck.isChecked()){
                AppSettings.setShowPrivacyDialog(context, false);
			}
			agreed = true;
			dismiss();
		}
	}

	private void applyTheme() {
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyDialogBackground(context, rootLayout);
        titleView   .setBackgroundResource(ThemeUtils.getDividerRes());
        verticalLine.setBackgroundResource(ThemeUtils.getDividerRes());
        ThemeUtils.applyTextColor(context, new TextView[] { titleText, contentText });
        ThemeUtils.applyButtonTextColor(context, new TextView[] { cancelButton });
    }
}
