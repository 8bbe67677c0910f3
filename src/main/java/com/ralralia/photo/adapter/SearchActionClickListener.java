/*
 * Forwards the clicked view unchanged to the SearchPagerAdapter's clickListener, and ignores the
 * click while that listener is null.
 */
package com.ralralia.photo.adapter;

import android.view.View;

class SearchActionClickListener implements View.OnClickListener {
    final SearchPagerAdapter adapter;

    SearchActionClickListener(SearchPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
