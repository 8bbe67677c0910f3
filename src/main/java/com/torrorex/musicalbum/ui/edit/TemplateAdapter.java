/*
 * Adapter for the horizontal strip of album page thumbnails. Each page's checked flag drives its
 * selection mark; selectPosition and TemplateClickListener both clear every flag, set one and
 * redraw the whole list, so after either call at most one page is marked. Taps go to
 * TemplateSelectListener with the position bound when the row was drawn. Thumbnails are decoded at
 * the album list dimensions, with the launcher icon as fallback.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ImageLoaderHolder;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.photo.collage.util.BitmapUtil;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter keeps the list it is given and writes checked straight onto those page objects.
     */
    private List<AlbumPage> templates;
    TemplateSelectListener listener;
    /**
     * Decode size taken from the album list dimensions, used for both thumbnails and
     * loadFileImage.
     */
    private ImageSize imageSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((TemplateViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public TemplateAdapter(Context context, List<AlbumPage> templates, TemplateSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.templates = templates;
        this.listener = listener;
        int height = context.getResources().getDimensionPixelOffset(R.dimen.album_list_height);
        int width = context.getResources().getDimensionPixelOffset(R.dimen.album_list_width);
        imageSize = new ImageSize(width, height);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public TemplateViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder();
    }

    public void bindHolder(TemplateViewHolder holder, final int position) {
        final AlbumPage item = templates.get(position);
        holder.selectMark.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
        // Decoded on each bind; a null result shows the launcher icon instead.
        Bitmap bmp = BitmapUtil.loadBitmap(context, item.getThumbPath(), imageSize);
        if (bmp == null) {
            holder.thumbnail.setImageResource(R.drawable.ic_launcher);
        } else {
            holder.thumbnail.setImageBitmap(bmp);
        }
        // A new listener per bind captures the page and its position at that moment.
        holder.itemView.setOnClickListener(new TemplateClickListener(this, item, position));
    }

    public void clearSelection() {
        if (templates != null) {
            for (AlbumPage template : templates) {
                template.checked = false;
            }
        }
    }

    public void selectPosition(int position) {
        clearSelection();
        // An out-of-range position or an empty list leaves every flag cleared and skips the
        // redraw.
        if (templates != null && !templates.isEmpty() && position >= 0 && position < templates.size()) {
            templates.get(position).checked = true;
            notifyDataSetChanged();
        }
    }

    protected TemplateViewHolder inflateHolder() {
        View contentView = inflater.inflate(R.layout.item_album_template, null);
        TemplateViewHolder holder = new TemplateViewHolder(contentView);
        holder.thumbnail = contentView.findViewById(R.id.image_iv);
        holder.selectMark = contentView.findViewById(R.id.img_select);
        contentView.setTag(holder);
        return holder;
    }

    public void loadFileImage(String imgPath) {
        // Wraps the path as a file URI so the image loader can load the new page image at the
        // thumbnail size.
        String imagePathUrl = ImageDownloader.Scheme.FILE.wrap(imgPath);
        ImageLoaderHolder.loadImage(context, imagePathUrl, imageSize);
    }

    public interface TemplateSelectListener {
        void onTemplateSelected(int index);
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectMark;

        public TemplateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
