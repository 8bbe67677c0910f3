/*
 * Caps the length of the label being typed. onTextChanged records the whole text, and
 * afterTextChanged swaps in the version shortened by limitLength and moves the cursor to the end.
 * That setText re-enters the watcher, but the second pass finds the text already at its limited
 * form and stops; an empty limited result is never written back.
 */
package com.ralralia.photo.label.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrorex.photo.PhotoConfig;
import com.ralralia.photo.util.StringUtils;

class LabelTextWatcher implements TextWatcher {

    private String currentText;
    final EditLabelDialog dialog;

    LabelTextWatcher(EditLabelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(currentText)) {
            String limitedText = StringUtils.limitLength(currentText, PhotoConfig.sMaxCacheCount);
            if (!TextUtils.isEmpty(limitedText) && !limitedText.equals(currentText)) {
                dialog.etLabel.setText(limitedText);
                dialog.etLabel.setSelection(limitedText.length());
            }
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        currentText = text.toString();
    }
}
