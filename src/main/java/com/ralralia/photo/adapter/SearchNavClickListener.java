/*
 * Hands the clicked view as-is to the SearchPagerAdapter's clickListener. A null listener turns
 * the click into a no-op.
 */
package com.ralralia.photo.adapter;

import android.view.View;

class SearchNavClickListener implements View.OnClickListener {
    final SearchPagerAdapter adapter;

    SearchNavClickListener(SearchPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
