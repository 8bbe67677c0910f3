/*
 * Grid listener for the recycle bin. Taps on single items do nothing here, and a select-all change
 * calls updateSelectionTitle so the title follows the new selection.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;

import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.model.MediaItem;

class RecycleGridCallback implements ItemActionListener {
    final RecycleActivity recycleActivity;

    RecycleGridCallback(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onItemSelected(int position, View itemView, MediaItem item) {
    }

    @Override
    public boolean isSelectable(int position) {
        return false;
    }

    @Override
    public void onSelectAllChanged(boolean selected) {
        this.recycleActivity.updateSelectionTitle();
    }
}
