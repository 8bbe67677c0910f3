/*
 * Builds the viewer's "more" menu as an ActionMenu that drops below the anchor, and acts as its
 * callback, passing each picked id on to the listener. For a video the wallpaper and slim entries
 * are left out, so the menu holds three entries instead of five.
 */
package com.ralralia.photo.ui;

import android.content.Context;
import android.view.View;

import com.ralralia.myphoto.R;

/**
 * The "more" menu of the photo viewer: details, rename, set as wallpaper, slim (photos only),
 * copy. The listener is told the picked entry's id.
 */
public class PopupMenuHelper implements ActionItem.ToolbarCallback {
    /**
     * The ids the listener receives, one per entry.
     */
    public static final int ITEM_DETAILS = 0;
    public static final int ITEM_RENAME = 1;
    public static final int ITEM_WALLPAPER = 2;
    public static final int ITEM_SLIM = 3;
    public static final int ITEM_COPY = 4;

    public interface PopupListener {
        void onItemSelected(int id);
    }

    private final ActionMenu menu;
    private PopupListener listener;

    public PopupMenuHelper(Context context, View anchor, boolean isVideo) {
        menu = new ActionMenu(context, anchor, this, false);
        menu.addItem(ITEM_DETAILS, context.getString(R.string.gallery_details));
        menu.addItem(ITEM_RENAME, context.getString(R.string.gallery_rename));
        if (!isVideo) {
            menu.addItem(ITEM_WALLPAPER, context.getString(R.string.gallery_wallpaper));
            menu.addItem(ITEM_SLIM, context.getString(R.string.gallery_slim));
        }
        menu.addItem(ITEM_COPY, context.getString(R.string.gallery_copy));
    }

    public void setListener(PopupListener value) {
        listener = value;
    }

    public boolean isShowing() {
        return menu.isShowing();
    }

    public void show() {
        menu.show();
    }

    public void dismiss() {
        menu.dismiss();
    }

    @Override
    public boolean onMenuSelected(int id) {
        if (listener != null) {
            listener.onItemSelected(id);
        }
        // The pick counts as handled even when no listener is set.
        return true;
    }
}
