/*
 * Backs the album grid of the show-or-hide screen. Each cell shows the album's cover as a small
 * thumbnail plus an on or off icon, read from HiddenBuckets every time the cell is bound.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.utils.HiddenBuckets;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileItem;

import java.util.List;

/**
 * The albums of the show-or-hide screen: each album's cover, marked while the album is shown in
 * the gallery.
 */
public class HiddenItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<FileItem> items;

    public HiddenItemAdapter(Context context, List<FileItem> items) {
        this.context = context;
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
        // The list is held as given, so a change to it only shows once the caller notifies the
        // adapter.
        FileItem item = items.get(position);
        ImageView picture = view.findViewById(R.id.item_iv_pic);
        ImageView check = view.findViewById(R.id.item_iv_select);
        ImageLoaderConfigs.getLoader(context).displayImage("file://" + item.path, picture,
                ImageLoaderConfigs.getSmallOptions());
        // item.key must hold a decimal number, because Integer.valueOf throws
        // NumberFormatException otherwise. The shown state is looked up anew on each bind, so
        // after toggling an album the caller only has to redraw.
        boolean shown = HiddenBuckets.getInstance(context).isShown(Integer.valueOf(item.key));
        // Both icons are set explicitly because a recycled cell still carries the previous album's
        // icon.
        check.setImageResource(shown ? R.drawable.ic_on : R.drawable.ic_off);
        return view;
    }
}
