/*
 * Forwards a click on a sticker group row to StickerAdapter.openDetail with the position and
 * StickerGroup captured at construction, so the adapter learns which group was tapped.
 */
package com.torrorex.photo.sticker.ui.adapter;

import android.view.View;

import com.torrorex.photo.sticker.model.StickerGroup;

class StickerItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;
    final StickerGroup sticker;

    StickerItemClickListener(StickerAdapter adapter, int position, StickerGroup sticker) {
        this.adapter = adapter;
        this.position = position;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        adapter.openDetail(position, sticker);
    }
}
