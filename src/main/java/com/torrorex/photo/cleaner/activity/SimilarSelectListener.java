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
    public void onSelect(int pos) {
        // Positions outside the list are ignored. Each valid tap flips selected and moves
        // selectedCount by one, so the count matches the selected items.
        if(0 <= pos && pos < activity.similarItems.size()){
            ScanItem si = activity.similarItems.get(pos);
            if(si.selected){
                si.selected = false;
                activity.selectedCount--;
            }else{
                si.selected = true;
                activity.selectedCount++;
            }
            // The buttons and the grid are refreshed after the count changes.
            activity.updateButtons();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPreview(int pos) {
        if(null == activity.similarItems || activity.similarItems.isEmpty() || pos < 0 || pos >= activity.similarItems.size())return;
        // The list goes through CleanerDataHolder before the preview starts, since only the source
        // tag and position travel in the intent.
        CleanerDataHolder.getInstance().setItems(activity.similarItems);
        Intent intent = new Intent(activity.context, CleanerPreviewActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("POSITION", pos);
        activity.startActivity(intent);
    }
}
