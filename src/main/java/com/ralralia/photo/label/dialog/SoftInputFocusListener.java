/*
 * When the label field gains focus, sets the dialog window to keep the soft keyboard visible. This
 * mode replaces the adjust-pan mode set in onCreate, and losing focus changes nothing.
 */
package com.ralralia.photo.label.dialog;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements android.view.View.OnFocusChangeListener {
    final EditLabelDialog dialog;

    SoftInputFocusListener(EditLabelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onFocusChange(View view, boolean flag) {
        if (flag) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
