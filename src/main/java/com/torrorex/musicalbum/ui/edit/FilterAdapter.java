/*
 * Lists filter choices as thumbnails in a RecyclerView and marks the selected one. bindHolder
 * draws each row's mark and preview, then attaches a FilterClickListener for that item. A tap
 * changes the selection and passes the item's filter number to the listener. selectPosition and
 * selectByValue set the selection from code and do not call the listener.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter for filter choices. Clicks, selectPosition and selectByValue leave at most
 * one item selected.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so FilterClickListener can call it; it may be null.
     */
    FilterSelectListener listener;
    private Context context;
    private LayoutInflater inflater;
    private List<PageInfo> items;
    private int thumbSize;
    private EditImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public interface FilterSelectListener
    {
        void onFilterSelected(int filterKey);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumb;
        ImageView selectMark;

        public FilterViewHolder(View view)
        {
            // The thumb and mark views are found in inflateHolder, not here.
            super(view);
        }
    }

    public FilterAdapter(Context context, List<PageInfo> items, FilterSelectListener listener, EditImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        this.imageLoader = imageLoader;
        thumbSize = context.getResources().getDimensionPixelOffset(R.dimen.album_list_size);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        // All rows use one layout, whatever the viewType.
        return inflateHolder();
    }

    public void bindHolder(FilterViewHolder holder, int position) {
        PageInfo bean = items.get(position);
        holder.selectMark.setVisibility(bean.selected ? View.VISIBLE : View.INVISIBLE);
        // The preview shown is chosen by the item's filter number.
        imageLoader.showPreview(context, holder.thumb, bean.filterNum);
        // A new listener is set on each bind, so a reused row always acts on the item it now
        // shows.
        holder.itemView.setOnClickListener(new FilterClickListener(this, bean));
    }

    // 清除选中状态
    public void clearSelection() {
        // Only clears the flags; callers refresh the list themselves.
        if(items != null) {
            for (PageInfo bean : items) {
                bean.selected = false;
            }
        }
    }

    public void selectPosition(int position)
    {
        clearSelection();
        // With an empty list or a position outside 0..size-1, the selection is cleared but no
        // refresh is requested.
        if(items != null && !items.isEmpty() && position >=0 && position < items.size())
        {
            items.get(position).selected = true;
            notifyDataSetChanged();
        }
    }

    /**
     * The first item whose filterNum matches wins, and no match falls back to the first item. An empty
     * list is only cleared.
     */
    public void selectByValue(int value)
    {
        clearSelection();
        if(items != null && !items.isEmpty())
        {
            // Example: with filterNums 0, 3, 3, the value 3 selects the second item and the value
            // 7 selects the first.
            for(PageInfo item : items)
            {
                if(item.filterNum == value)
                {
                    item.selected = true;
                    notifyDataSetChanged();
                    return;
                }
            }
            items.get(0).selected = true;
            notifyDataSetChanged();
        }
    }

    protected FilterViewHolder inflateHolder() {
        // Inflated without a parent, and the holder is also stored as the view's tag.
        View convertView = inflater.inflate(R.layout.item_album_filter, null);
        FilterViewHolder holder = new FilterViewHolder(convertView);
        holder.thumb = convertView.findViewById(R.id.image_iv);
        holder.selectMark = convertView.findViewById(R.id.img_select);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Clears and refills the held list in place, so the list given to the constructor changes too.
     * A null argument gives an empty list.
     */
    public void setItems(List<PageInfo> items) {
        if(this.items == null) {
            this.items = new ArrayList<PageInfo>();
        } else {
            this.items.clear();
        }
        if(items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }
}
