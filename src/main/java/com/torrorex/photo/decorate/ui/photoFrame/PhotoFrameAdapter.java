/*
 * Supplies a RecyclerView with one fixed "more" cell at position 0, followed by one thumbnail cell
 * per FrameLayer, so adapter position p shows items[p - 1]. Binding loads each thumbnail at a
 * fixed 55x76 dp size, either through BitmapUtils or through FrameLoader, and falls back to the
 * launcher icon when loading fails. It also shows the foreground overlay only on the cell whose
 * adapter position equals selectedPosition. Clicks and long clicks go through listener objects
 * cached on each cell's container tag. They reach the FrameSelectListener with the list index,
 * which is -1 with a null item for the "more" cell.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import com.torrorex.photo.decorate.frame2.ScreenUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.FrameLoader;
import com.torrorex.photo.decorate.frame2.StringUtils;
import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.BitmapUtils;

import java.util.List;

public class PhotoFrameAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_MORE = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * This is an adapter position, not a list index; the initial 1 selects the first frame,
     * because 0 is the "more" cell.
     */
    private int selectedPosition = 1;

    private Context context;
    private List<FrameLayer> items;
    private FrameSelectListener listener;
    private int thumbWidth;
    private int thumbHeight;

    class FrameViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public View foreground;
        public ImageView thumbnail;

        public FrameViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(DecorateResources.ViewIdResources.base_item_view);
            foreground = itemView.findViewById(DecorateResources.ViewIdResources.foreground_iv);
            thumbnail = itemView.findViewById(DecorateResources.ViewIdResources.template_thumbnail_iv);
        }
    }

    public PhotoFrameAdapter(Context context, List<FrameLayer> items, FrameSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The thumbnail decode size is converted to pixels once here, so every bind requests
        // bitmaps of the same size.
        thumbWidth = ScreenUtils.dpToPx(this.context, 55.0F);
        thumbHeight = ScreenUtils.dpToPx(this.context, 76.0F);
    }

    // Position 0 is the "more" entry, so list indices are shifted by one.
    public void setSelectedPosition(int position) {
        // Accepts only list indices below items.size() and ignores the position already selected.
        // With 3 items, position 2 stores 3 and position 3 is ignored. Nothing notifies the
        // RecyclerView here, so the overlay moves only when cells are bound again.
        if (position < (getItemCount() - 1) && position + 1 != selectedPosition) {
            this.selectedPosition = position + 1;
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one cell, the "more" entry.
        return  1 + (items == null || items.isEmpty() ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        return (position < 1) ? VIEW_TYPE_MORE : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FrameViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(DecorateResources.LayoutResources.decorate_frame_template_item_layout, parent, false);
        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds a FrameViewHolder for every view type.
        bindItem((FrameViewHolder)holder, position);
    }

    public void bindItem(FrameViewHolder holder, int index) {
        int type = getItemViewType(index);
        FrameLayer item = null;
        switch (type) {
            case VIEW_TYPE_MORE:
                if (PhotoFrameFragment.returningFromResMgr) {
                    holder.thumbnail.setImageResource(AppResources.DrawableResources.more_frame_1);
                } else {
                    holder.thumbnail.setImageResource(AppResources.DrawableResources.more_frame_1);
                }
                break;
            case VIEW_TYPE_ITEM:
                // Shifts back by one to skip the "more" cell: adapter position 1 shows items[0].
                item = items.get(index - 1);
                // A blank label leaves nothing to load, so the launcher icon is shown. The break
                // only leaves the switch, so listeners and the overlay are still bound below.
                if (StringUtils.isBlank(item.label)) {
                    holder.thumbnail.setImageResource(DecorateResources.DrawableImages.ic_launcher);
                    break;
                }
                Bitmap bitmap = null;
                // Mode 0 loads through BitmapUtils.loadAssetBitmap, and any other mode loads
                // through FrameLoader.loadThumbnail, both at the fixed thumbnail size.
                if (item.mode == 0) {
                    bitmap = BitmapUtils.loadAssetBitmap(context, item.label, thumbWidth, thumbHeight);
                } else {
                    bitmap = FrameLoader.loadThumbnail(context, item.label, thumbWidth, thumbHeight);
                }
                // A null or already recycled bitmap cannot be drawn, so the launcher icon stands
                // in.
                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.thumbnail.setImageBitmap(bitmap);
                } else {
                    holder.thumbnail.setImageResource(DecorateResources.DrawableImages.ic_launcher);
                }
                break;
        }
        bindClickListeners(type, holder, index, item);
        // The overlay is set on every bind because a recycled holder keeps the overlay state of
        // the cell it showed before.
        if (index == selectedPosition) {
            holder.foreground.setVisibility(View.VISIBLE);
        } else {
            holder.foreground.setVisibility(View.INVISIBLE);
        }
    }

    private void bindClickListeners(int type, FrameViewHolder holder, int index, FrameLayer item) {
        // Listeners are cached on the container under separate tag keys, so a recycled holder
        // reuses the same objects and only their data is rewritten on each bind.
        ItemClickListener clickListener = (ItemClickListener)holder.container.getTag(DecorateResources.ViewIdResources.decorate_tag_listener);
        if (clickListener == null) {
            clickListener = new ItemClickListener();
            holder.container.setTag(DecorateResources.ViewIdResources.decorate_tag_listener, clickListener);
        }
        // Passes the list index, so the "more" cell reports -1 with a null item, and a blank-label
        // item keeps its real index.
        clickListener.setData(type, index - 1, item);
        holder.container.setOnClickListener(clickListener);
        ItemLongClickListener longClickListener = (ItemLongClickListener)holder.container.getTag(DecorateResources.ViewIdResources.decorate_tag_long_click_listener);
        if(longClickListener == null){
            longClickListener = new ItemLongClickListener();
            holder.container.setTag(DecorateResources.ViewIdResources.decorate_tag_long_click_listener,longClickListener);
        }
        longClickListener.setData(type,index-1,item);
        holder.container.setOnLongClickListener(longClickListener);
    }

    private class ItemClickListener implements View.OnClickListener {
        int viewType;
        int position;
        FrameLayer item;
        public void setData(int viewType, int position, FrameLayer item){
            this.viewType = viewType;
            this.position = position;
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(viewType, position, item);
            }
        }
    }

    private class ItemLongClickListener implements View.OnLongClickListener{
        int viewType;
        int position;
        FrameLayer item;

        public void setData(int viewType,int position,FrameLayer item){
            this.viewType = viewType;
            this.position = position;
            this.item = item;
        }

        @Override
        public boolean onLongClick(View view) {
            // The long press is consumed only when a FrameSelectListener is set; otherwise
            // returning false leaves it unhandled.
            if(listener != null){
                listener.onItemLongClick(viewType,position,item);
                return true;
            }
            return false;
        }
    }

    public static interface FrameSelectListener{
        public void onItemClick(int viewType, int position, FrameLayer item);
        public void onItemLongClick(int viewType,int position,FrameLayer item);
    }
}
