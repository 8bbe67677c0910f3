/*
 * Turns grid drag-selection positions into photo indexes and keeps the adapter's highlighted range
 * in step, clearing the range when the drag ends.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

class PrivacyGridDragHandler implements GridViewWithHeaderAndFooter.GridDragListener {

    final PrivacyActivity activity;

    PrivacyGridDragHandler(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragSelect(int start, int end) {
        // Both ends must fall on photo cells, positions 4 to size + 3. With 10 photos, a drag from
        // 13 back to 5 gives the range 1 to 9, while a drag ending on 2 is ignored.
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
