/*
 * Forwards a tap on a SelectPicAdapter cell to the adapter's listener with the bound position and
 * no item, then redraws the cell's check mark from item.selected.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.model.FolderItem;

class ItemClickListener2 implements View.OnClickListener{
    final FolderItem item;
    final SelectPicAdapter.GridViewHolder holder;
    final int position;
    final SelectPicAdapter adapter;
    ItemClickListener2(SelectPicAdapter adapter,int position, SelectPicAdapter.GridViewHolder holder, FolderItem item) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null){
            adapter.listener.onItemSelected(position,v,null);
            // Runs after the listener, so any change the listener makes to item.selected shows on
            // the cell at once.
            holder.selectView.setVisibility(item.selected?View.VISIBLE:View.GONE);
        }
    }
}
