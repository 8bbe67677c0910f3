/*
 * Forces the soft keyboard to stay visible once the NewFolderCopyDialog name field gains focus, by
 * changing the dialog window's soft-input mode; losing focus changes nothing.
 */
package com.ralralia.photo.dialog;

import android.view.View;
import android.view.WindowManager;

class CopyDialogFocusListener implements View.OnFocusChangeListener {
    final NewFolderCopyDialog dialog;

    CopyDialogFocusListener(NewFolderCopyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
