/*
 * In the background, adds each distinct non-empty tag label to the caller's list and sorts it by
 * Chinese-locale collation, then adds one clickable location view per entry on the UI thread.
 */
package com.ralralia.photo.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.model.LabelInfo;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class SearchLocationTask extends AsyncTask<Void, Void, Void> {
    final SearchActivity activity;
    /**
     * Shared with the caller and changed in place; entries already there are kept and not
     * repeated.
     */
    final List locations;

    SearchLocationTask(SearchActivity activity, List list) {
        this.activity = activity;
        this.locations = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<LabelInfo> labelList = MediaDao.getTagLabels();
        if (!(labelList == null || labelList.isEmpty())) {
            for (LabelInfo info : labelList) {
                String label = info.content;
                // The contains check collapses repeats; e.g. labels B, A, B and an empty one add
                // just B and A.
                if (!(label == null || label.isEmpty() || locations.contains(label))) {
                    locations.add(label);
                }
            }
        }
        if (!(locations == null || locations.isEmpty())) {
            // Collator order follows Chinese locale rules, so the result is not plain char-code
            // order.
            Collections.sort(locations, Collator.getInstance(Locale.CHINA));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!(locations == null || locations.isEmpty())) {
            for (int i = 0; i < locations.size(); i++) {
                String locationStr = (String) locations.get(i);
                View locationView = LayoutInflater.from(activity.mContext).inflate(R.layout.item_location, null);
                TextView tvLocation = locationView.findViewById(R.id.tv_location);
                tvLocation.setBackgroundResource(R.drawable.tag_location);
                tvLocation.setText(locationStr);
                // Each view carries its label as its tag for the shared click listener.
                locationView.setTag(locationStr);
                locationView.setOnClickListener(activity.clickListener);
                activity.locationLayout.addView(locationView);
            }
        }
    }
}
