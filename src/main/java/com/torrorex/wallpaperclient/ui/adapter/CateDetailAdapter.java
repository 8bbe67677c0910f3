/*
 * Pager over a fixed list of prebuilt views. instantiateItem adds the view at that index to the
 * container and returns it as the page key, and destroyItem removes it; isViewFromObject matches
 * by identity. A null or empty list gives zero pages. getItemPosition keeps the default, so
 * notifyDataSetChanged leaves existing pages in place.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CateDetailAdapter extends PagerAdapter {

    private List<View> views;

    public CateDetailAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null || views.isEmpty() ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


}
