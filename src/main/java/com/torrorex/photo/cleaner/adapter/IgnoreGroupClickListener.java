package com.torrorex.photo.cleaner.adapter;

import android.view.View;

import com.torrorex.photo.cleaner.model.ScanItem;

/**
 * The ignore button of a group's header: ignores the group of the photo at the position.
 */
class IgnoreGroupClickListener implements View.OnClickListener {
    final SimilarGridAdapter adapter;
    final int position;

    IgnoreGroupClickListener(SimilarGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ScanItem item = adapter.getItemAt(position);
        if (item != null && adapter.itemListener != null) {
            adapter.itemListener.onIgnoreGroup(item.groupId);
        }
    }
}
