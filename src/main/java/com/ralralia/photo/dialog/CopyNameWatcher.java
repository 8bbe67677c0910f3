package com.ralralia.photo.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrorex.photo.PhotoConfig;
import com.torrorex.photo.privacylib.image.StringUtils;

/**
 * Replaces the field text with StringUtils.filterIllegalChars's result whenever it differs from what was
 * typed.
 */
class CopyNameWatcher implements TextWatcher {
    final NewFolderCopyDialog dialog;
    private String lastStr;//最近一次输入的文本

    CopyNameWatcher(NewFolderCopyDialog dialog) {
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
            String filtered = StringUtils.filterIllegalChars(lastStr, PhotoConfig.sMaxCacheCount);
            // setText calls back into this watcher with filtered, so the loop ends only once filtering
            // leaves the text unchanged. An empty filter result leaves the typed text as it is.
            if (!TextUtils.isEmpty(filtered) && !filtered.equals(lastStr)) {
                dialog.etNewFolder.setText(filtered);
                dialog.etNewFolder.setSelection(filtered.length());
            }
        }
    }
}
