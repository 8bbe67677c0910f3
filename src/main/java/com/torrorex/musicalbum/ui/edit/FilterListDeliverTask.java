/*
 * Runs on the UI thread and converts the raw filter list into PageInfo entries, built from each
 * item's index, name and filterNum. It passes them to the loader's listener. With a null or empty
 * list, or no listener, no callback is made.
 */
package com.torrorex.musicalbum.ui.edit;

import com.torrorex.musicalbum.model.PageInfo;
import com.torrorex.photo.editor.module.edit.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

class FilterListDeliverTask implements Runnable {
    final FilterListLoadThread owner;
    /**
     * A raw list, and each element is cast to FilterItem in run().
     */
    final List filters;

    FilterListDeliverTask(FilterListLoadThread thread, List list) {
        owner = thread;
        filters = list;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            if (filters != null && filters.size() > 0) {
                List<PageInfo> items = new ArrayList<>();
                for (int i = 0; i < filters.size(); i++) {
                    FilterItem item = (FilterItem) filters.get(i);
                    PageInfo pageInfo = new PageInfo(item.index, item.name, item.filterNum);
                    items.add(pageInfo);
                }
                owner.owner.listener.onFilterListLoaded(items);
            }
        }
    }
}
