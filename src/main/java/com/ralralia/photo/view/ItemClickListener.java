/*
 * Click handler for an item view bound to a list entry. While clicks are enabled, it records the
 * view and list position as the wheel's pending selection, then reports the entry's id, not its
 * position, to the listener.
 */
package com.ralralia.photo.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final FerrisWheelView wheel;
    final View itemView;
    final int position;
    final FerrisWheelView.ViewHolder holder;

    ItemClickListener(FerrisWheelView wheel, View itemView, int position, FerrisWheelView.ViewHolder holder) {
        this.wheel = wheel;
        this.itemView = itemView;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (wheel.clickEnabled) {
            wheel.pendingSelection = wheel.new PendingSelection(itemView, position);
            if (wheel.listener != null) {
                wheel.listener.onItemClick(view, holder.item.getId());
            }
        }
    }
}
