/*
 * Background thread that fills the shared EditFilterLists.allFilters on first use and then posts a
 * FilterListDeliverTask to the activity's UI thread. Later runs reuse the filled static list.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

import com.torrorex.photo.editor.module.edit.EditFilterLists;
import com.torrorex.photo.editor.module.edit.model.FilterItem;

import java.util.List;

class FilterListLoadThread extends Thread {
    final EditImageLoader owner;
    final Activity activity;

    FilterListLoadThread(EditImageLoader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // Loads only when the static list is empty, so filters are read once per process unless
        // the list is cleared.
        if (EditFilterLists.allFilters.isEmpty())
            EditFilterLists.loadFilters(activity);
        // The static list itself is handed over, not a copy.
        List<FilterItem> filters = EditFilterLists.allFilters;
        // Deliver filter list to GUI
        activity.runOnUiThread(new FilterListDeliverTask(this, filters));
    }
}
