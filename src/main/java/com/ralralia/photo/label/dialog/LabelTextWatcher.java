package com.ralralia.photo.label.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrorex.photo.PhotoConfig;
import com.ralralia.photo.util.StringUtils;

class LabelTextWatcher implements TextWatcher {

    /**
     * Last text seen by onTextChanged, which runs before afterTextChanged.
     */
    private String currentText;
    final EditLabelDialog dialog;

    LabelTextWatcher(EditLabelDialog editlabeldialog) {
        super();
        dialog = editlabeldialog;
    }

    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(currentText)) {
            // PhotoConfig.sMaxCacheCount is used here as the length limit.
            String s1 = StringUtils.limitLength(currentText, PhotoConfig.sMaxCacheCount);
            // Rewrites only when truncation changed the text. setText re-enters this watcher, but
            // the shortened text then passes unchanged, so it does not loop.
            if (!TextUtils.isEmpty(s1) && !s1.equals(currentText)) {
                dialog.etLabel.setText(s1);
                dialog.etLabel.setSelection(s1.length());
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        currentText = charsequence.toString();
    }
}
