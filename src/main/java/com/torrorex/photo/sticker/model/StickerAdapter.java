/*
 * Shows stickers in a RecyclerView with a single view type. Each thumbnail is decoded through a
 * StickerLoader, and taps and long presses go to an OnStickerActionListener. The sticker list is
 * never null, because both the constructor and setStickers replace null with an empty list; this
 * lets getItemCount call size directly. Click and long-click listener objects are cached per thumb
 * under two tag keys and rebound to the current position and sticker on every bind.
 */
package com.torrorex.photo.sticker.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.decorate.DecorateResources;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Sticker> stickers;
    private OnStickerActionListener listener;
    private StickerLoader loader;
    private LayoutInflater inflater;

    public StickerAdapter(Context context, List<Sticker> stickers, StickerLoader loader, OnStickerActionListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.loader = loader;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);

        if (this.stickers == null) {
            this.stickers = new ArrayList<>();
        }
    }

    /**
     * Unlike FrameAdapter, this swaps the reference, so the caller's list is neither copied nor
     * altered here.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        if (this.stickers == null) {
            this.stickers = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item layout params suited to the
        // RecyclerView while leaving the attaching to it.
        View view = inflater.inflate(DecorateResources.LayoutResources.sticker_item_res, parent, false);
        return new StickerHolder(view);
    }

    public void bindHolder(StickerHolder holder, int position) {
        Sticker sticker = stickers.get(position);

        // Decodes the thumbnail synchronously every time a cell is bound. The thumb path must be
        // non-null, because loadBitmap calls startsWith on it.
        holder.thumb.setImageBitmap(loader.loadBitmap(sticker.getThumbPath()));

        bindListeners(holder, position, sticker);
    }

    private void bindListeners(StickerHolder holder, int position, Sticker sticker) {
        // Each listener type has its own tag key, so both can be cached on the same thumb without
        // overwriting each other.
        StickerLongClickListener longClickListener = (StickerLongClickListener) holder.thumb.getTag(DecorateResources.ViewIdResources.decorate_tag_long_click_listener);
        if (longClickListener == null) {
            longClickListener = new StickerLongClickListener();
            holder.thumb.setTag(DecorateResources.ViewIdResources.decorate_tag_long_click_listener, longClickListener);
        }

        longClickListener.bind(position, sticker);
        holder.thumb.setOnLongClickListener(longClickListener);

        StickerClickListener clickListener = (StickerClickListener) holder.thumb.getTag(DecorateResources.ViewIdResources.decorate_tag_listener);
        if (clickListener == null) {
            clickListener = new StickerClickListener();
            holder.thumb.setTag(DecorateResources.ViewIdResources.decorate_tag_listener, clickListener);
        }

        clickListener.bind(position, sticker);
        holder.thumb.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StickerHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public StickerHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(DecorateResources.ViewIdResources.iv_thumb);
        }
    }

    private class StickerLongClickListener implements View.OnLongClickListener {
        private int position;
        private Sticker sticker;

        private void bind(int position, Sticker sticker) {
            this.position = position;
            this.sticker = sticker;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so Android does not also deliver a click.
            // With no listener set, false lets the normal click follow.
            boolean ret = false;
            if (listener != null) {
                listener.onStickerLongClick(position, sticker);
                ret = true;
            }
            return ret;
        }
    }

    private class StickerClickListener implements View.OnClickListener {
        private int position;
        private Sticker sticker;

        private void bind(int position, Sticker sticker) {
            this.position = position;
            this.sticker = sticker;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onStickerClick(position, sticker);
            }
        }
    }

    public interface OnStickerActionListener {
        void onStickerClick(int position, Sticker sticker);

        void onStickerLongClick(int position, Sticker sticker);
    }
}
