/*
 * Starts FeedbackRecordPagerActivity at the clicked record. It turns every TYPE_RECORD entry of
 * the adapter into an image MediaItem whose thumbnail path is the record content. The list is
 * stored in PrivacyConfig.fakeItems before the activity starts, and the "position" extra carries
 * only the index.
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

class RecordPagerClickListener implements View.OnClickListener {
    final FeedbackAdapter adapter;
    final FeedbackRecord item;

    RecordPagerClickListener(FeedbackAdapter adapter, FeedbackRecord item) {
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
                // The index is the match's place among record entries, not in adapter.records; two
                // records after one text entry put a match on the second at 1. The last match
                // wins, and with none the index stays 0.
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
