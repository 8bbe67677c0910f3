/*
 * Feeds a folder-picker list in which row 0 is a fixed "new folder" entry and the other rows show
 * the folders from the list, shifted by one. getCount, getFolder and getView all apply this
 * offset, so position p maps to folders.get(p - 1). The selected position is set from outside in
 * the same shifted numbering, and only the matching folder row shows its select icon.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;

import java.util.List;

public class FolderSelectAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports just the new-folder row.
     */
    private List<FileItem> folders;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Uses adapter numbering, offset included. It defaults to 0, the new-folder row, which never
     * shows the icon, so at first no folder appears selected.
     */
    private int selectedPosition;

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public FolderSelectAdapter(Context context, List<FileItem> folders) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFolders(List<FileItem> folders) {
        // Does not call notifyDataSetChanged, so the caller must do so for the list to redraw.
        this.folders = folders;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // One extra row for the new-folder entry: 3 folders give a count of 4, and a null list
        // gives 1.
        return folders == null ? 1 : folders.size() + 1;
    }

    public FileItem getFolder(int position) {
        // Returns null for row 0. Position 2 maps to folders.get(1).
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        // Row 0 always inflates a fresh view and ignores convertView, so a recycled folder row
        // never carries its state into it.
        if (position == 0) {
            // first row is the "new folder" entry
            convertView = inflater.inflate(R.layout.item_folder_select, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
            holder.name.setText(R.string.dialog_image_move_new);
            holder.count.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
            // The theme's new-folder drawable id is turned into a string and wrapped with the
            // loader's DRAWABLE scheme, then displayed at a 200 by 200 target size.
            ImageLoaderConfigs.getLoader(context).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.DRAWABLE.wrap(ThemeUtils.getNewFolderIcon() + ""), holder.image, new com.nostra13.universalimageloader.core.assist.ImageSize(200, 200));
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_folder_select, parent, false);
                holder = new FolderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }
            // A convertView may come from row 0, where the count was hidden, so the count is made
            // visible again here.
            holder.count.setVisibility(View.VISIBLE);
            FileItem folder = folders.get(position - 1);
            // The folder path is cached as the image tag, so a reused view that already shows this
            // path skips reloading.
            if (folder != null && folder.path != null && !folder.path.equals(holder.image.getTag())) {
                ImageLoaderConfigs.getLoader(context).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(folder.path), holder.image);
                holder.image.setTag(folder.path);
            }
            // The displayed name is built from folder.extension through localizeAlbumName, not
            // from the path.
            holder.name.setText(MediaStoreUtils.localizeAlbumName(context, folder.extension));
            holder.count.setText(context.getString(R.string.dialog_image_move_folder_num, folder.count));
            // The check uses adapter positions, so selecting the first folder means
            // setSelectedPosition(1).
            holder.selectIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }

        // Theme background and text colours are applied to both kinds of row.
        ThemeUtils.applyBackground(context, new View[] { holder.rootLayout });
        ThemeUtils.applyTextColor(context, new TextView[] { holder.name, holder.count });

        return convertView;
    }

    public class FolderViewHolder {
        RelativeLayout rootLayout;
        ImageView image;
        TextView name;
        TextView count;
        ImageView selectIcon;

        public FolderViewHolder(View view) {
            rootLayout = view.findViewById(R.id.layout_root_item_folder);
            image = view.findViewById(R.id.iv_image);
            name = view.findViewById(R.id.tv_name);
            count = view.findViewById(R.id.tv_num);
            selectIcon = view.findViewById(R.id.iv_select);
        }
    }
}
