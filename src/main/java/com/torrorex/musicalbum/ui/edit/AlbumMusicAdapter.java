/*
 * Shows a list of music items for an album, each row with its name and a mark on the one selected
 * item. getView inflates a row only once and keeps its views in a holder tag, and bindView fills
 * the row from its item. selectItem and setItems change the held list and then refresh the rows.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.model.MusicItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumMusicAdapter extends BaseAdapter {
    private Context context;
    private List<MusicItem> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public AlbumMusicAdapter(Context context, List<MusicItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Clamps the position into 0..size-1, so 7 on a three-item list reads index 2 and -1 reads
     * index 0. The list must not be empty.
     */
    public MusicItem getItemAt(int position) {
        position = Math.max(position, 0);
        position = Math.min(position, items.size() - 1);
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // tagged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_music, null);
            AlbumViewHolder holder = new AlbumViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(convertView, getItemAt(position), position);
        return convertView;
    }

    private void bindView(View convertView, MusicItem bean, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
        String name = bean.getName();
        // A null name is shown as empty text.
        name = name == null ? "" : name;

        holder.nameText.setText(name);

        holder.selectMark.setVisibility(bean.selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clears and refills the held list in place, so the list passed to the constructor changes
     * too. A null argument leaves it empty.
     */
    public void setItems(List<MusicItem> items) {
        if(this.items == null) {
            this.items = new ArrayList<MusicItem>();
        } else {
            this.items.clear();
        }
        if(items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void selectItem(MusicItem item) {
        if(items != null) {
            for (MusicItem bean : items) {
                // Matches by reference, not equals, so only that exact object is marked and all
                // others are unmarked.
                if (bean == item) {
                    bean.selected = true;
                } else {
                    bean.selected = false;
                }
            }
            this.notifyDataSetChanged();
        }
    }

    class AlbumViewHolder {
        public View root;
        public TextView nameText;
        public ImageView image;
        public View selectMark;

        public AlbumViewHolder(View view) {
            root = view;
            nameText = view.findViewById(R.id.name_tv);
            image = view.findViewById(R.id.image_iv);
            selectMark = view.findViewById(R.id.view_select);
        }
    }
}
