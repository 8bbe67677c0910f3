package com.ralralia.photo.activity;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

/**
 * Opens the search pager on a tapped result of the current tab; selection is turned off for every
 * row.
 */
class SearchItemListener implements ItemActionListener {
    final SearchActivity activity;

    SearchItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, View view, MediaItem item) {
        // Nothing happens when there are no results or the current tab has none.
        if (!(activity.resultsByTab == null || activity.resultsByTab.get(activity.currentTab) == null)) {
            List<MediaItem> photos = activity.resultsByTab.get(activity.currentTab);
            Intent intent = new Intent(activity.mContext, SearchPagerActivity.class);
            intent.putExtra("position", position);
            // The list travels through the static PrivacyConfig.hideItems, not through the intent;
            // only the index goes in the extras.
            PrivacyConfig.hideItems = photos;
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean isSelectable(int position) {
        return false;
    }

    @Override
    public void onSelectAllChanged(boolean status) {
    }
}
