/*
 * Adapter for a grid of saved albums. Each cell shows the cover image loaded from a file URL, the
 * name, and a check mark when the album is selected. Row views are recycled with a ViewHolder and
 * one reusable click listener stored in view tags. In select mode a tap toggles the mark, and
 * removeSelected and getSelected read these marks. The album list is the caller's own, and
 * removeSelected removes entries from it in place.
 */
package com.torrorex.musicalbum.ui.my;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ImageLoaderHolder;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.ui.edit.AlbumEditPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * In select mode, the selected flag on each AlbumTemplate serves as its selection mark.
 */
public class AlbumGridAdapter extends BaseAdapter {
    private final ImageLoader imageLoader;
    private Context context;
    private List<AlbumTemplate> albums;
    /**
     * Read by the click listeners at tap time, so listeners already bound follow a mode change.
     */
    private boolean selectMode;

    public AlbumGridAdapter(Context context, List<AlbumTemplate> albums) {
        this.context = context;
        this.albums = albums;
        imageLoader = ImageLoaderHolder.getDisplayImageLoader(context);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    public AlbumTemplate getAlbum(int index) {
        return albums.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after removeSelected.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its ViewHolder as the view's plain tag. Recycled rows reuse it in
        // bindView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_my,
                    null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }
        AlbumTemplate album = getAlbum(position);
        bindView(convertView, album, position);
        return convertView;
    }

    private void bindView(View convertView, AlbumTemplate album, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String url = "file://" + album.getCoverPath();
        imageLoader.displayImage(url, holder.photoView,
                ImageLoaderHolder.getThumbOptions());
        holder.nameView.setText(album.name);
        if (album.selected) {
            // INVISIBLE keeps the icon's space, so the layout does not shift when marks change.
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        bindClickListener(holder.rootView, album, position);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private void bindClickListener(View view, AlbumTemplate album, int position) {
        // Stored under a separate tag key so it does not clash with the ViewHolder tag. Rebinding
        // points the same listener at the album now shown in the row.
        ItemClickListener listener = (ItemClickListener) view.getTag(R.id.tag_listener_id);
        if (listener == null) {
            listener = new ItemClickListener();
            view.setTag(R.id.tag_listener_id, listener);
        }
        listener.bind(album, position);
        view.setOnClickListener(listener);
    }

    /**
     * Clears every mark both when entering and when leaving select mode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        for (AlbumTemplate album : albums) {
            album.selected = false;
        }
        notifyDataSetChanged();
    }


    class ItemClickListener implements View.OnClickListener {

        private AlbumTemplate album;
        private int position;

        public void bind(AlbumTemplate album, int position) {
            this.album = album;
            this.position = position;
        }

        /**
         * In select mode a tap toggles the mark. Otherwise it opens AlbumEditPlayActivity, passing
         * its id as "id". A null album only logs.
         */
        @Override
        public void onClick(View v) {
            if (album != null) {
                if (selectMode) {
                    album.selected = !album.selected;
                    // Redraws the grid so the check icon follows the new mark.
                    notifyDataSetChanged();

                } else {
                    Intent intent = new Intent(context, AlbumEditPlayActivity.class);
                    intent.putExtra("album", album);
                    intent.putExtra("id", album.id);
                    context.startActivity(intent);
                }
            } else {
                Log.i("cmfsea", "onClick: 模板出错，删除，重新下载");

            }
        }
    }

    public List<AlbumTemplate> removeSelected() {
        List<AlbumTemplate> selected = new ArrayList<>();

        // Walks backwards so removing index i does not shift items not yet visited. The result is
        // in reverse order: marks at 1 and 3 return the items from 3 and 1.
        for (int i = albums.size() - 1; i >= 0; i--) {
            if (albums.get(i).selected) {
                selected.add(albums.remove(i));
            }
        }

        // Redraws only when something was removed.
        if (selected.size() > 0)
            this.notifyDataSetChanged();

        return selected;
    }

    public List<AlbumTemplate> getSelected() {
        List<AlbumTemplate> selected = new ArrayList<>();
        // Same reverse order as removeSelected, but the list is left unchanged.
        for (int i = albums.size() - 1; i >= 0; i--) {
            if (albums.get(i).selected){
                selected.add(albums.get(i));
            }
        }
        return selected;
    }

    class ViewHolder {
        View rootView;
        TextView nameView;
        ImageView photoView;
        ImageView checkView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            nameView = rootView.findViewById(R.id.name_tv);
            photoView = rootView.findViewById(R.id.photo_iv);
            checkView = rootView.findViewById(R.id.check_iv);
        }
    }

    /**
     * Matches by id. Returns null when nothing matches or the list is empty.
     */
    private AlbumTemplate findAlbumById(String id){
        // When ids repeat, the first match in list order wins.
        if (albums != null && albums.size() > 0){
            for (AlbumTemplate album : albums) {
                if (album.id.equals(id))
                    return album;
            }
        }

        return null;
    }

}
