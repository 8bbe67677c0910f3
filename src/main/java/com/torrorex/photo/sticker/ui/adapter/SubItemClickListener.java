/*
 * Turns a click on a sticker item into StickerAdapter.startStickerDownload, handing over the
 * position and Sticker captured when this listener was bound to the view.
 */
package com.torrorex.photo.sticker.ui.adapter;

import android.view.View;

import com.torrorex.photo.sticker.model.Sticker;

class SubItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;
    final Sticker subItem;

    SubItemClickListener(StickerAdapter adapter, int position, Sticker subItem) {
        this.adapter = adapter;
        this.position = position;
        this.subItem = subItem;
    }

    @Override
    public void onClick(View view) {
        adapter.startStickerDownload(position, subItem);
    }
}
