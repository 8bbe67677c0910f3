package com.torrorex.photo.sticker.ui;

/**
 * Lays the picture and the sticker layer out once the sticker area has its size.
 */
class RefreshStickerLayoutRunnable implements Runnable {
    final StickerFragment fragment;

    RefreshStickerLayoutRunnable(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshStickerLayout();
    }
}
