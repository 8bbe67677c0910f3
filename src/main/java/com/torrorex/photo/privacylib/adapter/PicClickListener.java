/*
 * Forwards a tap on a RecycleGridAdapter cell to that adapter's listener, passing the row index
 * stored on the view and the bound MediaItem.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.model.MediaItem;

class PicClickListener implements View.OnClickListener{
    final MediaItem item;
    final RecycleGridAdapter owner;

    PicClickListener(RecycleGridAdapter adapter,MediaItem item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener!=null){
            // The view must carry an Integer under tag_first. A missing tag fails at intValue, and
            // a tag of another type fails the cast.
            int index = ((Integer)v.getTag(PrivacyLibResources.Id.tag_first)).intValue();
            owner.listener.onItemSelected(index,v,item);
        }
    }
}
