/*
 * Forwards each adapter change or invalidation to the owning HorizontalListView, which then
 * rebuilds all its child views from the adapter.
 */
package com.torrorex.musicalbum.widget;

import android.database.DataSetObserver;

//這個類的主要目的就是監測當前這個listView的更改起來做對應的處理
class ListDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    ListDataObserver(HorizontalListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        this.owner.refreshViews();
    }

    @Override
    public void onInvalidated() {
        this.owner.refreshViews();
    }
}
