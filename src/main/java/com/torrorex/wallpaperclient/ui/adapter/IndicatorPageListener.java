/*
 * Keeps a row of page indicator dots in step with a pager: when a page is selected, the child at
 * the same index gets the selected background and every other child gets the plain one. The other
 * scroll callbacks do nothing.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torrorex.wallpaperclient.AppResources;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ParentPagerAdapter adapter;
    final LinearLayout indicatorLayout;

    IndicatorPageListener(ParentPagerAdapter adapter, LinearLayout indicatorLayout) {
        this.adapter = adapter;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A missing or empty indicator row makes selection a no-op; a position at or beyond the
        // child count leaves every dot plain.
        if (indicatorLayout != null) {
            final int count = indicatorLayout.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View indicatorView = indicatorLayout.getChildAt(i);
                    if (position == i) {
                        indicatorView.setBackgroundResource(AppResources.DrawableRes.white_radius_label_image_selected_background_shape);
                    } else {
                        indicatorView.setBackgroundResource(AppResources.DrawableRes.white_radius_label_image_background_shape);
                    }
                }
            }
        }
    }
}
