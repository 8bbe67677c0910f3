/*
 * When the name field gains focus, this switches the owner dialog's window to keep the soft
 * keyboard visible; losing focus changes nothing.
 */
package com.torrorex.photo.privacylib.dialog;

import android.view.View;
import android.view.WindowManager;

class FolderNameFocusListener implements View.OnFocusChangeListener {
    final RenameFolderDialog owner;

    FolderNameFocusListener(RenameFolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
