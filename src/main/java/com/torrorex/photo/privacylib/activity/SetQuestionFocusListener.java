/*
 * When the answer field gains focus, it asks the window to keep the soft keyboard visible; losing
 * focus leaves the input mode as it was.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;
import android.view.WindowManager;

class SetQuestionFocusListener implements View.OnFocusChangeListener {
    final SetQuestionActivity setQuestionActivity;

    SetQuestionFocusListener(SetQuestionActivity activity) {
        this.setQuestionActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.setQuestionActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
