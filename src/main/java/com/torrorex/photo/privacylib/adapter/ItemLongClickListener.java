/*
 * Lets the adapter's listener decide whether a long press is consumed, using the position from the
 * Id.tag_first tag. With no listener it returns true, consuming the press.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.PrivacyLibResources.Id;

class ItemLongClickListener implements View.OnLongClickListener {
    final MediaGridAdapter adapter;

    ItemLongClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != adapter.listener) {
            return adapter.listener.isSelectable((Integer) v.getTag(Id.tag_first));
        }
        return true;
    }
}
