package com.ralralia.photo.ui;

/** The grid of slots (albums or photos) of a page, as its listeners hear it. */
public class SlotView {
    /**
     * What a slot grid reports: page, mode, scroll and slot changes of the album set, and the
     * touches (down, up, tap, long tap, scroll) of an album. Each page overrides what it uses.
     */
    public static class ActionListener {
        public void onPageSelected(int index) {
        }

        public void onModeChanged(boolean withBar) {
        }

        public void onScrolled(int offsetX) {
        }

        public void onSlotChanged(int slot) {
        }

        public void onDown(int index) {
        }

        public void onUp(boolean followedByLongPress) {
        }

        public void onTap(int index) {
        }

        public void onLongTap(int index) {
        }

        public void onScroll(int dx, int dy) {
        }
    }
}
