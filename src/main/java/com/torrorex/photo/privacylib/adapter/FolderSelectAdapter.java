/*
 * Backs a folder-picker list with a fixed "all pictures" row, then one row per FileItem, then, in
 * modes 3 and 5, a trailing "hide" row. Adapter positions are one ahead of the folder list, so
 * getCount, getFolderAt and getView all translate between the two in the same way. Each row finds
 * its views once through FolderViewHolder and keeps them in the row's tag for reuse. The row whose
 * position equals selectedPosition shows the check icon.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.PrivacyLibResources.Drawable;
import com.torrorex.photo.privacylib.PrivacyLibResources.Id;
import com.torrorex.photo.privacylib.PrivacyLibResources.Layout2;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileItem;

import java.util.List;

public class FolderSelectAdapter extends BaseAdapter {
    private List<FileItem> folders;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Adapter position of the checked row, with the "all pictures" row counted as 0. It starts at
     * 0, so that row is checked until setSelectedPosition changes it.
     */
    private int selectedPosition;
    /**
     * Only the values 3 and 5 change the layout, by adding the trailing "hide" row.
     */
    private int mode = 0;

    public FolderSelectAdapter(Context context, List<FileItem> list, int mode) {
        this.mode = mode;
        this.context = context;
        this.folders = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller has to
     * trigger the refresh.
     */
    public void setFolders(List<FileItem> list) {
        this.folders = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // Adds one row for "all pictures" and, in modes 3 and 5, one for "hide". With 4 folders in
        // mode 3 this gives 4 + 1 + 1 = 6 rows; with a null list in mode 0 it gives 1.
        return (folders == null ? 1 : folders.size() + 1) + ((mode == 3 || mode == 5) ? 1 : 0);
    }

    public FileItem getFolderAt(int position) {
        // Maps an adapter position back to the folder list by subtracting one. Position 0 falls
        // outside 1..size and yields null, and so does the trailing "hide" row (position 5 in the
        // 6-row example).
        return position > 0 && position <= folders.size() ? folders.get(position - 1) : null;
    }

    @Override
    public Object getItem(int position) {
        return getFolderAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layout2.item_folder_select, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // 第一个显示全部图片
            if (folders != null && !folders.isEmpty()) {
                // The cover of the "all pictures" row is borrowed from the first folder.
                FileItem folder = folders.get(0);
                if (folder != null && folder.path != null && !folder.path.equals(holder.thumbnail.getTag())) {
                    ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(folder.path), holder.thumbnail, new ImageSize(200, 200));
                }
            }
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(PrivacyLibResources.String.txt_all_pictures);
        } else {
            // The last position is the "hide" row only when the mode adds it; otherwise every
            // position from 1 on is a folder.
            if ((mode == 3 || mode == 5) && position == getCount() - 1) {
                //最后一个显示隐藏
                holder.countView.setVisibility(View.GONE);
                holder.nameView.setText(PrivacyLibResources.String.txt_hide);
                // The cover comes from a drawable resource id, wrapped into the image loader's
                // drawable scheme.
                ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.DRAWABLE.wrap("" + Drawable.privacycover), holder.thumbnail, new ImageSize(200, 200));
            } else {
                //显示文件夹
                holder.countView.setVisibility(View.VISIBLE);
                // Position minus one picks the folder, matching getFolderAt.
                bindFolder(holder, folders.get(position - 1));
            }
        }
        // Set on every bind because a recycled row may carry the mark of an earlier position.
        holder.checkIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // 适配主题
        ThemeUtils.applyViewsTheme(context, new View[]{holder.rootLayout});
        ThemeUtils.applyTextViewsTheme(context, new TextView[]{holder.countView, holder.nameView});
        return convertView;
    }

    private void bindFolder(FolderViewHolder holder, FileItem folder) {
        if (folder != null && folder.path != null && !folder.path.equals(holder.thumbnail.getTag())) {
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(folder.path), holder.thumbnail);
        }
        // The shown name is built from the folder's extension field through the album-name
        // localizer, not from its path.
        holder.nameView.setText(MediaStoreUtils.localizeAlbumName(context, folder.extension));
        // The count is formatted into a string resource using the folder's count field.
        holder.countView.setText(context.getString(PrivacyLibResources.String.dialog_image_move_folder_num, folder.count));
    }

    /**
     * Holds the row's child views so that getView looks them up only once per inflated row.
     */
    public class FolderViewHolder {
        RelativeLayout rootLayout;
        ImageView thumbnail;
        TextView nameView, countView;
        ImageView checkIcon;

        public FolderViewHolder(View root) {
            thumbnail = root.findViewById(Id.iv_image);
            nameView = root.findViewById(Id.tv_name);
            countView = root.findViewById(Id.tv_num);
            checkIcon = root.findViewById(Id.iv_select);
            rootLayout = root.findViewById(Id.layout_root_item_folder);
        }
    }
}
