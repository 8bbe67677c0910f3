/*
 * Offers two save choices, save and save-to, and hands them to an optional SlimSaveCallback, with
 * a remember-choice toggle. When the toggle is on, the chosen option is written under
 * "SLIM_SAVE_TYPE" through PrefsHelper before the callback runs. Both choices then close the
 * dialog. A tap on the root closes it with no choice. The content layout also gets this listener,
 * but no branch matches its id, so taps there do nothing.
 */
package com.ralralia.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.util.PrefsHelper;

public class SlimSaveDialog extends BaseDialog implements View.OnClickListener {
	
	public interface SlimSaveCallback{
		public void onSave();
		public void onSaveTo();
	}
	
	public SlimSaveDialog(Context context, SlimSaveCallback callback) {
		super(context, R.style.MyDialog);
		this.checked = false;
		this.callback = callback;
	}
	
	View rootLayout, contentLayout, checkLayout;
	TextView saveButton, saveToButton, checkText, contentText;
	ImageView checkIcon;
	boolean checked = false;
	
	SlimSaveCallback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_slim_save);
		// Reset again here, so each onCreate starts with the toggle off.
		checked = false;
		saveButton  = findViewById(R.id.tv_save);
		checkText  = findViewById(R.id.tv_check);
		saveToButton  = findViewById(R.id.tv_saveto);
		rootLayout  = findViewById(R.id.layout_root);
		contentLayout = findViewById(R.id.content_layout);
		contentText     =   findViewById(R.id.tv_content);
        checkIcon        =   findViewById(R.id.iv_check);
        checkLayout      =   findViewById(R.id.layout_check);
		saveButton              .setOnClickListener(this);
		saveToButton            .setOnClickListener(this);
		rootLayout.setOnClickListener(this);
        checkLayout            .setOnClickListener(this);
        contentLayout .setOnClickListener(this);
		applyTheme();
	}

	private void applyTheme() {
        contentLayout.setBackgroundResource(ThemeUtils.getContentBackgroundRes());
        ThemeUtils.applyTextColor(context, new TextView[] { contentText });
        ThemeUtils.applyTextColor(context, new TextView[] { saveButton });
        ThemeUtils.applyTextColor(context, new TextView[] { saveToButton });
        ThemeUtils.applyTextColor(context, new TextView[] { checkText });
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_save){
			// Writes the save choice only when the toggle is on; with it off nothing is stored.
			if(checked){
                PrefsHelper.putDefaultValue(context, "SLIM_SAVE_TYPE", "SLIM_SAVE_TYPE_SAVE");
			}
			if(callback != null){
				callback.onSave();
			}
			dismissIfAttached();
		} else if(id == R.id.tv_saveto){
			if(checked){
                PrefsHelper.putDefaultValue(context, "SLIM_SAVE_TYPE", "SLIM_SAVE_TYPE_SAVETO");
			}
			if(callback != null){
				callback.onSaveTo();
			}
            dismissIfAttached();
		} else if(id == R.id.layout_root){
            dismissIfAttached();
		} else if(id == R.id.layout_check){
			// Flips the toggle and swaps the icon to match: btn_selectall when on, btn_select when
			// off.
			checked = !checked;
            checkIcon.setImageResource(checked ? R.drawable.btn_selectall : R.drawable.btn_select);
		}
	}
}
