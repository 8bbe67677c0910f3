/*
 * Callbacks from a media item list: a single item's selection, a select-all toggle, and a query on
 * whether an index may be selected.
 */
package com.torrorex.photo.privacylib.listener;

import android.view.View;

import com.torrorex.photo.privacylib.model.MediaItem;

/**
 * @ClassName: ItemActionListener
 */
public interface ItemActionListener {
    public void onItemSelected(int index, View view, MediaItem item);

    public void onSelectAllChanged(boolean checkAll);

    public boolean isSelectable(int index);
}
