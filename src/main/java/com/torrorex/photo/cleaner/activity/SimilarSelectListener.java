/*
 * Handles taps on the similar grid for the detail activity. A select tap flips one item's selected
 * flag and keeps selectedCount in step. A preview tap hands the whole list to
 * CleanerPreviewActivity through the shared CleanerDataHolder and opens the preview at the tapped
 * position.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;

import com.torrorex.photo.cleaner.cache.CleanerDataHolder;
import com.torrorex.photo.cleaner.listener.SimilarSelectCallback;
import com.torrorex.photo.cleaner.model.ScanItem;

class SimilarSelectListener extends SimilarSelectCallback {
    final CleanerSimilarDetailActivity activity;

    SimilarSelectListener(CleanerSimilarDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // Positions outside the list are ignored. Each valid tap flips selected and moves
        // selectedCount by one, so the count matches the selected items.
        if(0 <= position && position < activity.similarItems.size()){
            ScanItem item = activity.similarItems.get(position);
            if(item.selected){
                item.selected = false;
                activity.selectedCount--;
            }else{
                item.selected = true;
                activity.selectedCount++;
            }
            // The buttons are refreshed from the new count first, then the grid redraws so the
            // item's selected marks change.
            activity.updateButtons();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPreview(int position) {
        // Nothing starts when the list is null or empty or the position falls outside it.
        if(null == activity.similarItems || activity.similarItems.isEmpty() || position < 0 || position >= activity.similarItems.size())return;
        // The list is shared through the holder singleton, and only the two integer extras travel
        // in the intent.
        CleanerDataHolder.getInstance().setItems(activity.similarItems);
        Intent intent = new Intent(activity.context, CleanerPreviewActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }
}
