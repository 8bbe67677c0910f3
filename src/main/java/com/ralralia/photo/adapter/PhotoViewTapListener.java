/*
 * Turns a photo view tap into a plain click on the SearchPagerAdapter's clickListener, dropping
 * the coordinates. Nothing happens while no listener is set.
 */
package com.ralralia.photo.adapter;

import android.view.View;

class PhotoViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final SearchPagerAdapter adapter;

    PhotoViewTapListener(SearchPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(view);
        }
    }
}
