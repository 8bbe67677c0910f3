/*
 * Shows one square thumbnail per file path in a grid built on CircularAdapter. The base class's
 * getRealPosition maps each grid position to an index in paths, and getRealCount reports how many
 * paths exist. The cell size is a third of the screen width and serves both as the cell layout
 * size and as the decode size given to the image loader. Recycled cells keep their ImageView in
 * the view tag and the loaded path in the ImageView's tag, so a cell reloads only when its path
 * changes.
 */
package com.torrorex.photo.cleaner.adapter;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;


import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.util.DisplayUtils;

import java.util.List;

public class BuddyGridAdapter extends com.torrorex.photo.cleaner.listbuddies.a.CircularAdapter {

    Context context;
    List<String> paths;
    ImageLoader imageLoader;
    ImageSize thumbSize;
    LayoutInflater inflater;
    int itemSize;

    public BuddyGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        // On a 1080 px wide screen each cell is 360 px square; integer division drops any
        // remainder.
        itemSize = DisplayUtils.getScreenWidth(this.context) / 3;
        imageLoader = ImageConfig.getImageLoader(this.context);
        inflater = LayoutInflater.from(context);
        thumbSize = new ImageSize(itemSize, itemSize);
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public String getPath(int position) {
        // The position goes through getRealPosition before it indexes paths.
        return paths.get(getRealPosition(position));
    }

    @Override
    protected int getRealCount() {
        // A null list counts as empty, so the base class sees zero items.
        return null == paths ? 0 : paths.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb;
        if(null == convertView) {
            convertView = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_buddy, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            thumb = convertView.findViewById(ResourceIds.IdRes.iv_thumb);
            convertView.setTag(thumb);
        }else{
            thumb = (ImageView) convertView.getTag();
        }
        String path = getPath(position);
        // Skipping the load when the tag already holds this path stops the same file from
        // reloading on every rebind of a recycled cell.
        if (! path.equals(thumb.getTag())) {
            thumb.setTag(path);
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(path), new ImageViewAware(thumb), ImageConfig.getPlainOptions(), thumbSize, null, null);
        }
        return convertView;
    }

}
