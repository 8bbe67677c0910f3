package com.torrorex.photo.cleaner.listbuddies.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The preview's pager.
 */
public class AutoNotifyViewPager extends ViewPager {

    /** What a screen that follows the pager's pages implements. */
    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public AutoNotifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
