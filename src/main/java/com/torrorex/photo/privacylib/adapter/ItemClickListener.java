/*
 * Forwards a click on a MediaGridAdapter cell to the adapter's ItemActionListener, passing the
 * bound MediaItem and the adapter position that getView stored under the Id.tag_first key. Nothing
 * happens while no listener is set.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.PrivacyLibResources.Id;
import com.torrorex.photo.privacylib.model.MediaItem;

class ItemClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;
    final MediaItem item;

    ItemClickListener(MediaGridAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemSelected((Integer) v.getTag(Id.tag_first), v, item);
        }
    }
}
