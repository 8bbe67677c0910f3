package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * The nested label pager of the one-key manager: a ViewPager with its own gesture detector, which
 * the parent page's touch listener feeds with every event.
 */
public class MyViewPager extends ViewPager {
    private final GestureDetector gestureDetector;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }
}
