/*
 * Caps the text of an EditMovieDialog at EditConstants.DEFAULT_QUALITY as measured by
 * TextHelper.trimToLength. When trimming changes the text, it writes the shorter text back into
 * the field and moves the cursor to its end.
 */
package com.torrorex.photo.editor.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.util.TextHelper;

class LengthLimitWatcher implements TextWatcher{
	final EditMovieDialog dialog;
	
	LengthLimitWatcher(EditMovieDialog dialog){
		this.dialog = dialog;
	}
	
	private String lastText;
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Remembers the full new text for use in afterTextChanged.
		lastText = s.toString();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(lastText))
			return;
		
		String trimText = TextHelper.trimToLength(lastText, EditConstants.DEFAULT_QUALITY);
		// An empty trimmed result is not applied. The setText call re-enters this watcher, and
		// that nested pass writes nothing once trimToLength returns the text unchanged.
		if (!TextUtils.isEmpty(trimText) && !trimText.equals(lastText)) {
			dialog.editText.setText(trimText);
			dialog.editText.setSelection(trimText.length());
		}
	}
}
