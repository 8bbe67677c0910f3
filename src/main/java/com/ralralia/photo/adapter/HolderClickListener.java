/*
 * Forwards a click on an AddImageAdapter row to the adapter's ItemClickListener, passing the item
 * at the holder's current position.
 */
package com.ralralia.photo.adapter;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
    final AddImageAdapter.ImageHolder holder;
    final AddImageAdapter owner;

    HolderClickListener(AddImageAdapter.ImageHolder imageHolder, AddImageAdapter imageAdapter) {
        holder=imageHolder;
        owner =imageAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(owner.items.get(holder.getPosition()));
    }
}
