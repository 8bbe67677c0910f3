/*
 * Forwards a long click on a grid cell to the adapter's listener, passing the position from the
 * tag_first tag. With no listener it returns true, so the long click is consumed anyway.
 */
package com.ralralia.photo.adapter;

import android.view.View;

import com.ralralia.myphoto.R;

class GridItemLongClickListener implements View.OnLongClickListener {
    final MediaGridAdapter adapter;

    GridItemLongClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.listener != null ? adapter.listener.onItemLongClick((int) v.getTag(R.id.tag_first)) : true;
    }
}
