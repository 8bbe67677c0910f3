package com.torrorex.musicalbum.ui.edit;

import android.view.View;

import com.torrorex.musicalbum.model.PageInfo;

/**
 * Selects one filter item on tap.
 */
class FilterClickListener implements View.OnClickListener {
    final PageInfo item;
    final FilterAdapter adapter;

    FilterClickListener(FilterAdapter adapter, PageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Tapping the item that is already selected does nothing, so the listener is not told the
        // same value twice.
        if (!item.selected) {
            adapter.clearSelection();
            item.selected = true;
            if(adapter.listener != null)
            {
                // The listener gets the item's filter number before the list refreshes.
                adapter.listener.onFilterSelected(item.filterNum);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
