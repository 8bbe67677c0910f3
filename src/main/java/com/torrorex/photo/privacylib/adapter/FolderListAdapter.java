/*
 * Feeds a RecyclerView with folder rows built from a FileRecord list. onCreateViewHolder and
 * onBindViewHolder delegate to createFolderHolder and bindFolder, which inflate the row and fill
 * its name, thumbnail and background. Position 0 is always shown as the add tile, whatever its
 * record holds; other positions show the folder name and either the default icon or the cover
 * file. Each bind attaches a FolderClickListener that passes the position and record to the
 * OnFolderClickListener given to the constructor.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.R;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileRecord;

import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {
    private List<FileRecord> folders;
    private Context context;
    /**
     * Package-private so FolderClickListener can read it at click time; it may be null.
     */
    OnFolderClickListener folderListener;

    public FolderListAdapter(Context context, List<FileRecord> folders, OnFolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.folderListener = listener;
    }
    /**
     * Only swaps the list; the rows update after the caller triggers a notify call on the adapter.
     */
    public void setData(List<FileRecord> folders){
        this.folders = folders;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FolderItemViewHolder instances.
        bindFolder((FolderItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return folders != null && !folders.isEmpty() ? folders.size() : 0;
    }

    public FolderItemViewHolder createFolderHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and viewType is ignored, so every row uses the same
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_privacy_list_folder, null, false);
        return new FolderItemViewHolder(view);

    }

    public void bindFolder(FolderItemViewHolder holder, final int position) {
        // The record is fetched for position 0 too, and that record is what the click listener
        // hands out for the add tile.
        FileRecord folder = folders.get(position);
        // Position 0 gets the add text, a transparent background and the add icon loaded at
        // 200x200.
        if (position == 0) {
            holder.nameView.setText(R.string.hide_pic_add_text);
            holder.backgroundView.setBackgroundResource(R.drawable.privacy_image_transparent);
            ImageLoaderConfigs.getLoader(context)
                    .displayImage(ImageDownloader.Scheme.DRAWABLE.wrap("" + ThemeUtils.getAddIconRes()), holder.thumbView, new ImageSize(200, 200));
        } else {
            holder.nameView.setText(folder.folderName);
            // A null coverPath shows the default icon; otherwise coverPath is the cover file path.
            if (folder.coverPath == null) {
                ImageLoaderConfigs.getLoader(context)
                        .displayImage(ImageDownloader.Scheme.DRAWABLE.wrap("" + ThemeUtils.getDefaultIconRes()), holder.thumbView, new ImageSize(200, 200));
            } else {
                ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(folder.coverPath), new ImageViewAware(holder.thumbView), ImageLoaderConfigs.getMiddleOptions(),new ImageSize(200, 200), null, null);
            }
            // Folder rows set the theme's folder background, replacing the transparent one if this
            // holder was last bound at position 0.
            holder.backgroundView.setBackgroundResource(ThemeUtils.getFolderBackgroundRes());
        }
        // The theme is applied to the name view on every bind.
        ThemeUtils.applyTheme(context, new TextView[]{holder.nameView});
        // A new listener is attached on each bind so it carries this bind's position and record.
        holder.mainLayout.setOnClickListener(new FolderClickListener(this,position,folder));
    }

    /**
     * Implemented by the host to react to a tap on a folder row, including the add tile at
     * position 0.
     */
    public interface OnFolderClickListener {
        void onFolderClick(int position, FileRecord folder);
    }

    /**
     * Holds the four child views of a folder row, found once when the holder is created.
     */
    public class FolderItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout backgroundView;
        public RelativeLayout mainLayout;
        public ImageView thumbView;
        public TextView nameView;

        public FolderItemViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.layout_folder_image_bg);
            mainLayout = itemView.findViewById(R.id.layout_item_main);
            thumbView = itemView.findViewById(R.id.iv_privacy_folder_image);
            nameView = itemView.findViewById(R.id.tv_privacy_folder_name);
        }
    }

}
