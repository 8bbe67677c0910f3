/*
 * Base for pagers whose pages are rebuilt on every data change. notifyDataSetChanged records the
 * current page count. The next that many getItemPosition calls answer POSITION_NONE, so ViewPager
 * recreates each page; for example, with 3 pages three calls return it, and later calls use
 * PagerAdapter's default.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

/**
 * 基类
 *
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    private int pendingRefreshCount = 0;
    protected LayoutInflater inflater;

    public BasePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
