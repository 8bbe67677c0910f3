/*
 * Forwards a grid cell click to MediaGridAdapter's listener, passing the position that getView
 * stored under tag_first. Does nothing while no listener is set.
 */
package com.ralralia.photo.adapter;

import android.view.View;

import com.ralralia.myphoto.R;

class GridItemClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;

    GridItemClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick((int) v.getTag(R.id.tag_first), v);
        }
    }
}
