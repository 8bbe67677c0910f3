/*
 * Keeps the soft keyboard shown while the NewFolderDialog name field has focus, by switching the
 * window's soft-input mode when focus arrives.
 */
package com.ralralia.photo.dialog;

import android.view.View;
import android.view.WindowManager;

class NewFolderFocusListener implements View.OnFocusChangeListener {
    final NewFolderDialog dialog;

    NewFolderFocusListener(NewFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
