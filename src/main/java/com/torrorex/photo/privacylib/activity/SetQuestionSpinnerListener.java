/*
 * Copies the spinner position into SetQuestionActivity.selectedQuestion, which onClick uses to
 * pick the question text it saves; when nothing is selected, the value is left unchanged.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;
import android.widget.AdapterView;

class SetQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SetQuestionActivity setQuestionActivity;

    SetQuestionSpinnerListener(SetQuestionActivity activity) {
        this.setQuestionActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.setQuestionActivity.selectedQuestion = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
