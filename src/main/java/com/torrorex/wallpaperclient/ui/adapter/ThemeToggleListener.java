/*
 * Toggles the selection of a label's theme on each click, repaints the label's background and text
 * colour to match, and then notifies the adapter's callback. Clicks on views that are not a
 * WallpaperLabelTextView are ignored.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.view.View;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.ui.view.WallpaperLabelTextView;

/**
 * Click listener for the theme label
 *
 */
class ThemeToggleListener implements View.OnClickListener {
    final ChildPagerAdapter adapter;

    ThemeToggleListener(ChildPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof WallpaperLabelTextView) {
            WallpaperLabelTextView view = (WallpaperLabelTextView) v;
            // The flag lives on the theme object itself, so the change is seen by anything holding
            // that same object.
            view.getWallpaperTheme().selected = !view.getWallpaperTheme().selected;
            view.setBackgroundResource(view.getWallpaperTheme().selected ? ThemeUtils.getSelectedLabelBackground() : ThemeUtils.getLabelBackground());
            // Selected labels use white text; unselected ones use the theme's label colour.
            view.setTextColor(adapter.context.getResources().getColor(view.getWallpaperTheme().selected ? AppResources.ColorRes.white : ThemeUtils.getLabelTextColor()));
            if(adapter.callback != null) {
                adapter.callback.onLabelToggled();
            }
        }
    }
}
