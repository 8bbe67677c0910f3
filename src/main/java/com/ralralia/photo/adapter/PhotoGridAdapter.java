/*
 * Backs a picker's photo grid. Each cell loads the photo's thumbnail with the small image options
 * and shows the select mark only while the item's checked flag is set.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

/**
 * The photo grid of a picker: each photo's thumbnail and its check mark when picked.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private List<MediaItem> items;

    public PhotoGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the list: the grid keeps showing the old photos until the caller calls
     * notifyDataSetChanged.
     */
    public void setPhotos(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false);
        }
        MediaItem item = items.get(position);
        ImageView picture = view.findViewById(R.id.item_iv_pic);
        ImageView check = view.findViewById(R.id.item_iv_select);
        ImageLoaderConfigs.getLoader(context).displayImage("file://" + item.path, picture,
                ImageLoaderConfigs.getSmallOptions());
        // Visibility is set in both directions because recycled cells keep the previous photo's
        // state, and GONE removes the mark from layout entirely.
        check.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        // The mark's drawable is the same for every checked cell.
        check.setImageResource(R.drawable.btn_select);
        return view;
    }
}
