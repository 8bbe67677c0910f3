package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class MyPagerAdapter extends android.support.v4.view.PagerAdapter {

    protected LayoutInflater inflater;
    private int pendingRefreshCount = 0;

    public MyPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        // The next getCount() + 1 position queries return POSITION_NONE: the pager asks about each
        // page it holds, which after a removal from the end is one more than the items left.
        pendingRefreshCount = getCount() + 1; // 记录需要强制刷新的item数量
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate that page. Once the count is used up,
        // the default answer applies again.
        if (pendingRefreshCount > 0) { // 返回POSITION_NONE以重建该item
            pendingRefreshCount--;

            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
