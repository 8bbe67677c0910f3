/*
 * Shows a fixed list of string resources as plain white text rows and reports each tap to one
 * listener as an adapter position. The order of ITEMS decides which position stands for which
 * entry, so reordering the array changes what every position passed to onMenuItemClick means.
 */
package com.torrorex.photo.decorate.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorex.photo.decorate.DecorateResources;

/**
 * The decorate home's drawer menu: one row per tool, a tap reports the row's position.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    /**
     * Array index equals row position: index 0 is the top row and is the position the listener
     * receives for it.
     */
    private static final int[] ITEMS = {
            DecorateResources.StringResources.decorate_photo_frame,
            DecorateResources.StringResources.decorate_decals,
    };

    private final OnMenuItemClickListener listener;

    public MenuAdapter(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        // 16 dp converted to pixels; at density 2.0 this gives 32 px of padding on every side.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setTextColor(0xFFFFFFFF); // readable on the drawer's dark grey
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, needed because RecyclerView.ViewHolder is abstract;
        // itemView is the TextView built above.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(ITEMS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than when the row was bound, so
                // it stays correct after moves; it can be NO_POSITION (-1) while the row is being
                // removed.
                if (listener != null) listener.onMenuItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }
}
