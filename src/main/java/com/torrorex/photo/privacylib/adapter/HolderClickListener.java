/*
 * Handles taps on a CollageSelectAdapter row, using the holder's current position to tell a
 * candidate row from a selected row.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.session.PicListCache;

class HolderClickListener implements View.OnClickListener{

    final CollageSelectAdapter outer;
    final CollageSelectAdapter.SelectedPicHolder holder;

    HolderClickListener(CollageSelectAdapter.SelectedPicHolder holder, CollageSelectAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so it stays correct after earlier
        // removals shift the rows.
        int original = holder.getPosition();
        int count = outer.getListSize();
        if (original < count) { // 未选择使用的
            outer.selectListener.onItemSelected(outer.items.get(holder.getPosition()));
        } else {
            // A selected row is removed in three places: from PicListCache (the first cached item
            // with the same path), from the adapter's selectedItems, and from the view. The
            // listener then gets null, which marks a removal rather than a pick.
            MediaItem item = outer.selectedItems.get(original - count);
            // 已经使用
            // remove
            PicListCache.getInstance().removeItem(item);
            outer.selectedItems.remove(original - count);
            outer.notifyItemRemoved(original);
            outer.selectListener.onItemSelected(null);
        }
    }
}
