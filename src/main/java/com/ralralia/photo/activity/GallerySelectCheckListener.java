/*
 * Click handler that flips the selected flag of one wheel item and redraws the list.
 */
package com.ralralia.photo.activity;

import android.view.View;

import com.ralralia.photo.ads.PhotoSortManager;

class GallerySelectCheckListener implements View.OnClickListener {
    final GallerySelectActivity.SelectAdapter adapter;
    final PhotoSortManager.WheelItem item;

    GallerySelectCheckListener(GallerySelectActivity.SelectAdapter adapter, PhotoSortManager.WheelItem wheelItem) {
        this.adapter = adapter;
        this.item = wheelItem;
    }

    @Override
    public void onClick(View view) {
        item.selected = !item.selected;
        // notifyDataSetChanged rebinds every row, so the flipped check state is drawn.
        adapter.notifyDataSetChanged();
    }
}
