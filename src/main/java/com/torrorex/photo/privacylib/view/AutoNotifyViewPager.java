package com.torrorex.photo.privacylib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen viewers: a support ViewPager, whose OnPageChangeListener and
 * PageTransformer its callers name through this class.
 */
public class AutoNotifyViewPager extends ViewPager {

    public AutoNotifyViewPager(Context context) {
        super(context);
    }

    public AutoNotifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
