/*
 * Maps grid drag positions onto photo indexes for the adapter's highlight range, and drops the
 * highlight once the drag is over.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

class PrivacyGridDragListener implements GridViewWithHeaderAndFooter.GridDragListener {

    final PrivacyActivity activity;

    PrivacyGridDragListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragSelect(int start, int end) {
        // Only positions 4 through size + 3 are photos. With 10 photos, a drag from 6 to 13
        // becomes 2 to 9, and min/max order the two ends whichever way the drag went.
        if (start >= 4 && start <= activity.photoList.size() + 3 && end >= 4 && end <= activity.photoList.size() + 3) {
            // 减去表头占用的4个位置
            start = start - 4;
            end = end - 4;
            activity.photoAdapter.setRange(Math.min(start, end), Math.max(start, end));
        }
    }

    @Override
    public void onDragEnd() {
        activity.photoAdapter.clearRange();
    }
}
