/*
 * Watches touches on a page to decide whether a gesture is mostly horizontal, and writes its
 * running totals, anchor point and allowSwipe flag into fields of the shared adapter. Every event
 * is first fed to the pager's gesture detector. Returning false leaves the event unconsumed for
 * other handlers.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.torrorex.wallpaperclient.ui.view.MyViewPager;

class PagerTouchListener implements View.OnTouchListener {
    final ParentPagerAdapter adapter;
    final MyViewPager pager;

    PagerTouchListener(ParentPagerAdapter adapter, MyViewPager pager) {
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pager.getGestureDetector().onTouchEvent(event);
        float touchx = event.getRawX();
        float touchy = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the totals and the anchor; the fall-through then runs the
                // move logic with zero offsets, so the totals tie and allowSwipe starts as true.
                adapter.totalMoveX = 0;
                adapter.totalMoveY = 0;
                adapter.touchX = touchx;
                adapter.touchY = touchy;
                // falls through into the move handling
            case MotionEvent.ACTION_MOVE:
                final float offsetX = touchx - adapter.touchX;
                final float offsetY = touchy - adapter.touchY;
                final float distanceX = Math.abs(offsetX);
                final float distanceY = Math.abs(offsetY);
                // The totals add the distance from the anchor, not from the previous event. For a
                // down at (100,100) and a move to (110,103), the totals become 10 and 3,
                // horizontal wins and the anchor moves to (110,103).
                adapter.totalMoveX = adapter.totalMoveX + distanceX;
                adapter.totalMoveY = adapter.totalMoveY + distanceY;
                if (adapter.totalMoveX > adapter.totalMoveY || Math.abs(adapter.totalMoveX - adapter.totalMoveY) < 0.00001f) {
                    // The anchor only advances while horizontal movement leads or ties; when
                    // vertical movement leads it stays put, so later distance is measured from the
                    // older point.
                    adapter.touchX = touchx;
                    adapter.touchY = touchy;
                    adapter.allowSwipe = true;
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    adapter.allowSwipe = false;
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (adapter.allowSwipe) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return false;
    }
}
