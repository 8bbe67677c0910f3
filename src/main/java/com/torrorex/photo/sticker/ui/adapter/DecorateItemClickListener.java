/*
 * Forwards a click on a frame row to StickerAdapter.onFrameClick, passing the row position and
 * FrameLayer fixed when the listener was created, so each bound view reports its own item.
 */
package com.torrorex.photo.sticker.ui.adapter;

import android.view.View;

import com.torrorex.photo.decorate.layer.FrameLayer;

class DecorateItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;
    final FrameLayer decorateItem;

    DecorateItemClickListener(StickerAdapter adapter, int position, FrameLayer decorateItem) {
        this.adapter = adapter;
        this.position = position;
        this.decorateItem = decorateItem;
    }

    @Override
    public void onClick(View view) {
        adapter.onFrameClick(position, decorateItem);
    }
}
