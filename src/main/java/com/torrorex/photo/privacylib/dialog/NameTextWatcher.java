/*
 * Strips the characters that StringUtils.filterIllegalChars rejects from the folder-name field as
 * the user types, rewriting the field and moving the cursor to the end.
 */
package com.torrorex.photo.privacylib.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.privacylib.image.StringUtils;

class NameTextWatcher implements TextWatcher {
    final RenameFolderDialog owner;
    private String lastText;

     NameTextWatcher(RenameFolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the full new text for afterTextChanged to filter.
        lastText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!TextUtils.isEmpty(lastText)) {
            String filterText = StringUtils.filterIllegalChars(lastText, EditConstants.DEFAULT_QUALITY);

            // setText fires this watcher again, so the field is rewritten only when filtering
            // changed the text; an empty filter result leaves the typed text in place.
            if (!TextUtils.isEmpty(filterText) && !filterText.equals(lastText)) {
                owner.nameEdit.setText(filterText);
                owner.nameEdit.setSelection(filterText.length());
            }
        }
    }
}
