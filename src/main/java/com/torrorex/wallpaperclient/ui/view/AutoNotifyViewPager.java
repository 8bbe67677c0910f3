/*
 * Wraps ViewPager's page-change callbacks so one listener, set through setOnPageChangeListener,
 * receives them. Scroll offsets and page selections are passed on unchanged. Scroll-state changes
 * go through setScrollState, which reports a state only when it differs from the last one. A
 * return to idle is not applied in the callback itself; it is posted as a ResetScrollStateTask to
 * run later on the view's message queue. SavedState parcels the adapter position after the
 * superclass state.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The preview's pager: a ViewPager that tells its listener each scroll state it passes through,
 * and goes back to idle (onScrollReset) when a drag ends without a page change.
 */
public class AutoNotifyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    /** A page and its adapter position. */
    static class PageItem {
        Object object;
        int position;
    }

    /**
     * Starting at idle means a first idle is not reported as a change.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private OnPageChangeListener listener;

    public AutoNotifyViewPager(Context context) {
        super(context);
    }

    public AutoNotifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Events reach the listener only after this call, which replaces any listener already set on
     * the superclass.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (AutoNotifyViewPager.this.listener != null) {
                    AutoNotifyViewPager.this.listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (AutoNotifyViewPager.this.listener != null) {
                    AutoNotifyViewPager.this.listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    // Posting defers the idle handling until after the current callback returns.
                    post(new ResetScrollStateTask(AutoNotifyViewPager.this));
                } else {
                    setScrollState(state);
                }
            }
        });
    }

    void setScrollState(int state) {
        // A repeated state, e.g. dragging reported twice, reaches the listener only once.
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    /** Called once the pager has come back to idle. */
    void onScrollReset() {
    }

    public static class SavedState extends AbsSavedState {
        /**
         * The creator builds instances through the two-argument constructor, which receives the
         * class loader.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Reads must follow the order of writeToParcel, superclass state first and then the
            // position int.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
