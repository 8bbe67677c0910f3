/*
 * Opens the feedback record pager from a click on one record. It wraps the content of each
 * TYPE_RECORD entry as the thumbnail path of an image MediaItem and notes where the clicked record
 * falls. The list goes into the static PrivacyConfig.fakeItems; only the index travels in the
 * "position" extra.
 */
package com.ralralia.photo.adapter;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.ralralia.photo.activity.FeedbackRecordPagerActivity;
import com.ralralia.photo.model.FeedbackRecord;

import java.util.ArrayList;
import java.util.List;

class RecordOpenClickListener implements View.OnClickListener {
    final FeedbackAdapter adapter;
    final FeedbackRecord item;

    RecordOpenClickListener(FeedbackAdapter adapter, FeedbackRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // collect the record entries and open the pager at the clicked one
        List<MediaItem> items = new ArrayList<>();
        int index = 0;
        for (FeedbackRecord tmpRecord : adapter.records) {
            if (tmpRecord.type == FeedbackRecord.TYPE_RECORD) {
                MediaItem tmpItem = new MediaItem();
                tmpItem.thumbPath = tmpRecord.content;
                tmpItem.type = MediaItem.TYPE_IMAGE;
                items.add(tmpItem);
                // The index counts only record entries: for text, record, text, record, a match on
                // the last entry gives 1. If several entries match, the last one wins; with no
                // match the index stays 0.
                if (tmpRecord.content == item.content) {
                    index = items.size() - 1;
                }
            }
        }
        Intent intent = new Intent(adapter.context, FeedbackRecordPagerActivity.class);
        PrivacyConfig.fakeItems = items;
        intent.putExtra("position", index);
        adapter.context.startActivity(intent);
    }
}
