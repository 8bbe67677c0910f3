/*
 * Reports the text of a clicked TextView to HistoryLabelPagerAdapter's listener as the selected
 * string. Clicks on other view types, or while no listener is set, are ignored.
 */
package com.ralralia.photo.adapter;

import android.view.View;
import android.widget.TextView;

class HistoryLabelClickListener implements View.OnClickListener {
    final HistoryLabelPagerAdapter adapter;

    HistoryLabelClickListener(HistoryLabelPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (adapter.listener != null) {
                adapter.listener.onStringSelected(tv.getText().toString());
            }
        }
    }
}
