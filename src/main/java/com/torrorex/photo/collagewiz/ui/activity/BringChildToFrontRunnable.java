/*
 * Reorders the children of PipActivity's root layout after a gesture view reports a change. It
 * moves every child with a non-blank tag to the top, one at a time in index order, except the
 * foreground overlay and the view tagged with path. It then moves the overlay above them all and
 * asks for a new layout and redraw. The view tagged path is not moved, so it ends below the other
 * tagged views.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import com.torrorex.photo.decorate.frame2.StringUtils;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

class BringChildToFrontRunnable implements Runnable {
    final PipActivity.GestureChangeListener owner;
    final String path;

    BringChildToFrontRunnable(PipActivity.GestureChangeListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        // Nothing happens before the canvas has been built: the root layout must exist, have
        // children and already hold the foreground overlay.
        if (owner.activity.mRootLayout != null) {
            if (owner.activity.mRootLayout.getChildCount() <= 0) {
                return;
            }
            if (owner.activity.mForeImageView == null) {
                return;
            }
            int count = owner.activity.mRootLayout.getChildCount();
            List<View> list = new ArrayList<View>();
            list.clear();
            for (int i = 0; i < count; i++) {
                View child = owner.activity.mRootLayout.getChildAt(i);
                // This cast requires every child's tag to be a String or null.
                String tag = (String) child.getTag();
                if (!StringUtils.isBlank(tag) && !tag.equals(owner.activity.mForeImageView.getTag()) && !tag.equals(path)) {
                    list.add(child);
                }
            }
            if (!list.isEmpty()) {
                for (View view : list) {
                    owner.activity.mRootLayout.bringChildToFront(view);
                }
            }
            owner.activity.mRootLayout.bringChildToFront(owner.activity.mForeImageView);
            owner.activity.mRootLayout.requestLayout();
            owner.activity.mRootLayout.invalidate();
        }
    }
}
