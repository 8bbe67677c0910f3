package com.ralralia.photo.dialog;

import android.support.v4.view.ViewPager;

/**
 * Marks the indicator point of the menu page that is shown.
 */
class TopMenuPageListener extends ViewPager.SimpleOnPageChangeListener {
    final GalleryTopMenuDialog dialog;

    TopMenuPageListener(GalleryTopMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.selectPoint(position);
    }
}
