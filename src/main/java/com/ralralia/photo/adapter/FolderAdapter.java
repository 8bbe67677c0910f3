/*
 * Backs an album picker list in which position 0 is a fixed "all pictures" row with the launcher
 * icon and no count, and position p (p ≥ 1) shows folders.get(p - 1), so positions are shifted by
 * one against the list. The row at selectedIndex shows the select mark, and setSelectedIndex
 * redraws the list so that the mark moves.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileItem;

import java.util.List;

/**
 * The album list of a picker: row 0 is "all pictures", then one row per album with its cover,
 * name and photo count.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final List<FileItem> folders;
    private int selectedIndex;

    public FolderAdapter(Context context, List<FileItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    /** Marks the row of the album shown now (0: all pictures). */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the "all pictures" entry, so an empty folder list still yields one row.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Callers must expect null for row 0, which stands for no single album.
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_folder_select, parent, false);
        }
        ImageView image = view.findViewById(R.id.iv_image);
        TextView name = view.findViewById(R.id.tv_name);
        TextView count = view.findViewById(R.id.tv_num);
        // INVISIBLE rather than GONE keeps the mark's space, so row text stays aligned whether or
        // not a row is selected.
        view.findViewById(R.id.iv_select).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        if (position == 0) {
            name.setText(R.string.txt_all_pictures);
            // A recycled view may still carry a folder's count, so the all row clears it
            // explicitly.
            count.setText("");
            image.setImageResource(R.drawable.ic_launcher);
        } else {
            FileItem folder = folders.get(position - 1);
            name.setText(folder.extension);
            count.setText(String.valueOf(folder.count));
            ImageLoaderConfigs.getLoader(context).displayImage("file://" + folder.path, image);
        }
        return view;
    }
}
