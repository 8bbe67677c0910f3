/*
 * Relays a view click to the FeedbackPagerAdapter's clickListener, checking for null on every
 * click because that field is read only at click time.
 */
package com.ralralia.photo.adapter;

import android.view.View;

class PagerClickRelay implements View.OnClickListener {
    final FeedbackPagerAdapter adapter;

    PagerClickRelay(FeedbackPagerAdapter feedbackPagerAdapter) {
        this.adapter=feedbackPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
