/*
 * Click listener whose only effect is toggling the search pager activity's header.
 */
package com.ralralia.photo.activity;

import android.view.View;

class SearchPagerClickListener implements View.OnClickListener {
    final SearchPagerActivity activity;

    SearchPagerClickListener(SearchPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleHeader();
    }
}
