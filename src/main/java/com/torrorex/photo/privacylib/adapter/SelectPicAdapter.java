/*
 * Binds FolderItem entries to square cells of an AbsListView grid, showing a prebuilt thumbnail
 * bitmap and a check mark when the item is selected. Views are recycled through a GridViewHolder
 * kept in the view tag. Each bind installs a fresh ItemClickListener2 that reports the position to
 * the ItemActionListener. The thumbs array is read at the same index as items, so the two must
 * stay in step; setItems replaces only the list.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.model.FolderItem;

import java.util.List;

/**
 * 选择照片用的adapter
 */
public class SelectPicAdapter extends BaseAdapter {
    private List<FolderItem> items;
    private LayoutInflater inflater;
    ItemActionListener listener;
    /**
     * Parallel to items: thumbs[i] is the bitmap for items.get(i).
     */
    private Bitmap [] thumbs;
    private int itemSize;
    public SelectPicAdapter(Context context, List<FolderItem> items,Bitmap[] thumbs) {
        this.items = items;
        this.thumbs = thumbs;
        inflater = LayoutInflater.from(context);
        // Four cells fit across the screen width minus 16 dp. Example: a 1080 px screen where 16
        // dp is 48 px gives (1080 - 48) / 4 = 258 px per side.
        itemSize = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dpToPx(context,16.0F))/4;
    }
    
    public void setListener(ItemActionListener listener) {
    	this.listener = listener;
    }
    
    /**
     * Neither notifies the view nor touches thumbs. The caller has to call notifyDataSetChanged
     * and keep thumbs aligned with the new list.
     */
    public void setItems(List<FolderItem> list) {
    	items = list;
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    public FolderItem getItemAt(int pos) {
        return items.get(pos);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if(convertView==null){
            convertView = inflater.inflate(PrivacyLibResources.Layout2.item_reset,parent,false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
            // Layout params are set only on newly inflated views, making each cell itemSize by
            // itemSize. Recycled views keep the params they already have.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize,itemSize);
            convertView.setLayoutParams(params);
        }else{
            holder = (GridViewHolder) convertView.getTag();
        }
        FolderItem folderItem = items.get(position);
        // The bitmap is replaced only when thumbPath is non-null and differs from the path tagged
        // on picView, so rebinding the same row leaves the image alone.
        if(folderItem.thumbPath!=null&&!folderItem.thumbPath.equals(holder.picView.getTag())){
            holder.picView.setTag(folderItem.thumbPath);
            holder.picView.setImageBitmap( thumbs[position]);
        }
        holder.selectView.setVisibility(folderItem.selected? View.VISIBLE:View.GONE);
        // A new listener on each bind captures this position and item, so a recycled view reports
        // the row it currently shows.
        convertView.setOnClickListener(new ItemClickListener2(this,position,holder,folderItem));
        return convertView;
    }

    public class GridViewHolder{
        ImageView picView,selectView;
        public GridViewHolder(View v){
            picView = v.findViewById(PrivacyLibResources.Id.item_iv_pic);
            selectView = v.findViewById(PrivacyLibResources.Id.item_iv_select);
        }
    }
}
