/*
 * Backs a two-column grid of privacy folders from a list of FileRecord, sizing every cell from the
 * screen width once, at construction. getView binds each record into a row through a cached
 * FolderViewHolder and sorts it into one of three kinds: the create tile, the default folder, or a
 * folder with a cover file. It stores a marker in the thumbnail's tag, so a recycled row showing
 * the same kind and cover skips re-setting visibility and reloading the image. Selection mark,
 * play icon, count and name are refreshed on each bind, and setData swaps the list and triggers a
 * rebind.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.R;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileRecord;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

/**
 * Two-column folder grid. A record with null coverPath and count equal to PrivacyFiles.summaryCount is
 * the create tile. Any other null-coverPath record is the default folder, and a non-null coverPath is the
 * cover file path.
 */
public class FolderAdapter extends BaseAdapter {
    /**
     * The list may be null; getCount then reports zero rows.
     */
    private List<FileRecord> folders;
    private LayoutInflater inflater;
    Context context;
    /**
     * Pixel width of one column: the screen width less 16 dp, halved.
     */
    private int columnWidth;
    /**
     * Cell height is one column width for the square thumbnail plus 30 dp below it.
     */
    private int itemHeight;

    public FolderAdapter(Context context, List<FileRecord> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int padding = ScreenUtils.dpToPx(context, 16.0F);
        // Example: on a 1080-pixel-wide screen where 16 dp converts to 48 px, (1080 - 48) / 2 =
        // 516; if 30 dp converts to 90 px, each cell is 516 by 606.
        columnWidth = (screenWidth - padding) / 2;
        itemHeight = columnWidth + ScreenUtils.dpToPx(context, 30.0F);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the grid rebinds its visible
     * rows.
     */
    public void setData(List<FileRecord> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * No bounds or null check here; positions must lie between 0 and getCount() - 1.
     */
    public FileRecord getItemAt(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        View view;
        // A fresh row gets its holder stored as the view tag and a fixed cell size; a recycled row
        // takes the holder back from its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_privacy_folder, parent, false);

            holder = new FolderViewHolder(view);
            view.setTag(holder);
            view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, itemHeight));
        } else {
            holder = (FolderViewHolder) convertView.getTag();
            view = convertView;
        }

        // A position outside the list returns the row without binding it.
        if (position >= 0 && position < getCount()) {
            // Each branch below runs only when the thumbnail tag differs from that branch's
            // marker: "-1" for the create tile, "null" for the default folder, the cover path
            // otherwise. Rebinding the same content therefore leaves the views and the image as
            // they are.
            FileRecord folder = folders.get(position);
            //加号
            if (folder.count == PrivacyFiles.summaryCount && folder.coverPath == null && !("-1").equals(holder.thumbView.getTag())) {
                // The marker is set before the image load, so the next bind of this row sees it.
                holder.thumbView.setTag("-1");
                holder.countView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.layoutUp.setVisibility(View.VISIBLE);
                holder.addView.setVisibility(View.VISIBLE);
                holder.addView.setText(R.string.txt_create_new_privacy_folder);
                holder.addView.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorPrimary()));
                holder.layoutUp.setBackgroundResource(R.drawable.privacy_image_transparent);
                // The add-icon resource id is wrapped as a drawable URI and loaded at 400x400
                // without display options.
                ImageLoaderConfigs.getLoader(context)
                        .displayImage(ImageDownloader.Scheme.DRAWABLE.wrap("" + ThemeUtils.getAddIconRes()), holder.thumbView, new ImageSize(400, 400));
            } else if (folder.coverPath == null && folder.count != PrivacyFiles.summaryCount && !("null").equals(holder.thumbView.getTag())) {//默认文件夹
                holder.thumbView.setTag("null");
                holder.countView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.layoutUp.setVisibility(View.VISIBLE);
                holder.addView.setVisibility(View.GONE);
                // Default and cover rows set the theme's item background, replacing the
                // transparent one in case the recycled row last showed the create tile.
                holder.layoutUp.setBackgroundResource(ThemeUtils.getItemBackgroundRes());
                ImageLoaderConfigs.getLoader(context)
                        .displayImage(ImageDownloader.Scheme.DRAWABLE.wrap("" + ThemeUtils.getDefaultIconRes()), new ImageViewAware(holder.thumbView), ImageLoaderConfigs.getMiddleOptions(), new ImageSize(400, 400), null, null);

            } else if (folder.coverPath != null && folder.count != PrivacyFiles.summaryCount && !folder.coverPath.equals(holder.thumbView.getTag())) {
                // A cover row's tag is the cover path itself, so a different cover in the same row
                // reloads the image.
                holder.countView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.layoutUp.setVisibility(View.VISIBLE);
                holder.addView.setVisibility(View.GONE);
                holder.layoutUp.setBackgroundResource(ThemeUtils.getItemBackgroundRes());
                holder.thumbView.setTag(folder.coverPath);
                // The path is wrapped as a file URI and loaded at 400x400 with the middle display
                // options.
                ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(folder.coverPath), new ImageViewAware(holder.thumbView), ImageLoaderConfigs.getMiddleOptions(), new ImageSize(400, 400), null, null);

            }
            // coverType 2 shows the play icon.
            if (folder.coverType == MediaItem.TYPE_VIDEO) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
            // Selection and play-icon visibility are set outside the tag checks because they can
            // change while the cover stays the same.
            holder.selectedView.setVisibility(folder.selected ? View.VISIBLE : View.GONE);
            ThemeUtils.applyTheme(context, holder.thumbView);
            // Count and name text are written on every bind, also for the create tile, where both
            // views are hidden.
            holder.countView.setText(String.valueOf(folder.count));
            // The label shows folder.folderName, while folder.coverPath is used as the cover file.
            holder.nameView.setText(folder.folderName);
            // Text colours are read from the theme again on each bind.
            holder.countView.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorSecondary()));
            holder.nameView.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorPrimary()));
        }
        return view;
    }


    /**
     * Holds a row's child views, looked up once when the row is inflated and reached again through
     * the view tag on later binds.
     */
    public class FolderViewHolder {
        ImageView thumbView;
        TextView countView;
        TextView nameView;
        RelativeLayout layoutUp;
        RelativeLayout layoutDown;
        TextView addView;
        View selectedView;
        ImageView playIcon;

        public FolderViewHolder(View view) {
            thumbView = view.findViewById(R.id.item_iv_privacy_pic);
            countView = view.findViewById(R.id.item_tv_privacy_num);
            nameView = view.findViewById(R.id.item_tv_privacy_catalog);
            layoutUp = view.findViewById(R.id.layout_folder_up);
            layoutDown = view.findViewById(R.id.layout_folder_down);
            addView = view.findViewById(R.id.item_tv_privacy_folder_add);
            selectedView = view.findViewById(R.id.view_selected);
            playIcon = view.findViewById(R.id.item_iv_privacy_play);
        }
    }
}
