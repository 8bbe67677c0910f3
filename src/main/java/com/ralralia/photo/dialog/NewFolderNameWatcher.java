package com.ralralia.photo.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrorex.photo.PhotoConfig;
import com.torrorex.photo.privacylib.image.StringUtils;

/**
 * Rewrites the name field with StringUtils.filterIllegalChars's output whenever it differs from the typed
 * text.
 */
class NewFolderNameWatcher implements TextWatcher {
    final NewFolderDialog dialog;
    private String lastStr;//最近一次输入的文本

    NewFolderNameWatcher(NewFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastStr = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(lastStr)) {
            String filtered =  StringUtils.filterIllegalChars(lastStr, PhotoConfig.sMaxCacheCount);
            // setText re-enters this watcher with filtered, so rewriting stops only once filtering
            // returns the text unchanged. The caret moves to the end.
            if (!TextUtils.isEmpty(filtered) && !filtered.equals(lastStr)) {
                dialog.nameInput.setText(filtered);
                dialog.nameInput.setSelection(filtered.length());
            }
        }
    }
}
