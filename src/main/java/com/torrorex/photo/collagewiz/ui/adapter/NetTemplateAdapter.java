/*
 * Shows downloadable templates as thumbnails sized so that three fit across the screen, with the
 * images loaded from each template's thumbnailUrl through the shared image loader. Any template
 * whose projectId appears in selectedIds has its hidden flag set during binding, and that flag
 * controls whether the row's download view is shown. Taps on the thumbnail and on the download
 * view report the position and template to OnTemplateActionListener. Listeners are cached on keyed
 * view tags and refreshed on every bind.
 */
package com.torrorex.photo.collagewiz.ui.adapter;

import com.torrorex.photo.decorate.frame2.ScreenUtils;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.collagewiz.image.ImageLoaderHolder;
import com.torrorex.photo.collagewiz.model.CollageProject;

import java.util.ArrayList;
import java.util.List;

public class NetTemplateAdapter extends RecyclerView.Adapter<NetTemplateAdapter.NetViewHolder> {

    private Context context;
    private List<CollageProject> templates;
    private OnTemplateActionListener listener;
    private int itemWidth, itemHeight;
    /**
     * Project ids whose templates get marked hidden during binding; a null or empty list marks
     * none.
     */
    private ArrayList<Integer> selectedIds;

    public NetTemplateAdapter(Context context, List<CollageProject> templates, OnTemplateActionListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
        // Example: a 1080 px wide screen at density 3 gives spacing 96, an item width of
        // (1080-96)/3 = 328, and a height of (int)(328*1.4) = 459.
        int spacing = ScreenUtils.dpToPx(context, 32.0F);
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        itemWidth = (screenWidth - spacing) / 3;
        itemHeight = (int) (itemWidth * 1.4);
    }

    /**
     * Stores the reference without refreshing the list, so the ids only take effect as rows are
     * next bound.
     */
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * A null or empty list is ignored, so the current items stay and no refresh happens.
     */
    public void setTemplates(List<CollageProject> templates) {

        if (templates != null && !templates.isEmpty()) {
            // When a different list arrives, its contents are copied into the list already held,
            // keeping that list object. The identity check matters because clearing the incoming
            // list itself would empty it before addAll.
            if (this.templates != null && this.templates != templates) {
                this.templates.clear();
                this.templates.addAll(templates);
            } else {
                this.templates = templates;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(NetViewHolder netViewHolder, int position) {
        bindItem(netViewHolder, position);
    }

    @Override
    public NetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    public NetViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutIds.collage_net_templete_item_layout, viewGroup, false);
        return new NetViewHolder(itemView);
    }

    public void bindItem(NetViewHolder holder, int position) {
        // The position is always below getItemCount, so the list lookup stays in range.
        CollageProject template = templates.get(position);
        markSelected(template);
        String thumbUrl = template.thumbnailUrl;
        // The view's plain tag remembers the last requested URL, kept apart from the keyed
        // listener tags. Rebinding the same template skips a reload, and an empty URL leaves the
        // previous image in place.
        String oldThumbUrl = (String) holder.thumbnail.getTag();
        if (!TextUtils.isEmpty(thumbUrl) && !thumbUrl.equals(oldThumbUrl)) {
            holder.thumbnail.setTag(thumbUrl);
            ImageLoaderHolder.getImageLoader(context).displayImage(template.thumbnailUrl, holder.thumbnail, ImageLoaderHolder.getDisplayOptions());
        }
        markSelected(template);
        // Once a template is marked hidden, its download view is shown; otherwise the download
        // view is removed from the layout.
        if (template.hidden) {
            holder.downloadView.setVisibility(View.VISIBLE);
        } else {
            holder.downloadView.setVisibility(View.GONE);
        }
        bindListeners(holder, position, template);
    }

    private void bindListeners(NetViewHolder holder, int position, CollageProject template) {
        // Each view keeps its own listener under the same tag key; the download view and the
        // thumbnail are separate views, so the two listeners do not collide.
        DownloadClickListener downloadClickListener = (DownloadClickListener) holder.downloadView.getTag(AppResourceIds.ViewIds.collage_tag_listener);
        if (downloadClickListener == null) {
            downloadClickListener = new DownloadClickListener();
            holder.downloadView.setTag(AppResourceIds.ViewIds.collage_tag_listener, downloadClickListener);
        }
        downloadClickListener.setData(position, template);
        holder.downloadView.setOnClickListener(downloadClickListener);
        TemplateClickListener templateClickListener = (TemplateClickListener) holder.thumbnail.getTag(AppResourceIds.ViewIds.collage_tag_listener);
        if (templateClickListener == null) {
            templateClickListener = new TemplateClickListener();
            holder.thumbnail.setTag(AppResourceIds.ViewIds.collage_tag_listener, templateClickListener);
        }
        templateClickListener.setData(position, template);
        holder.thumbnail.setOnClickListener(templateClickListener);
    }

    /**
     * Only ever sets hidden to true and never clears it, so a template stays marked even after its
     * id leaves selectedIds. The loop stops at the first match.
     */
    private void markSelected(CollageProject template) {
        if (template != null && selectedIds != null && !selectedIds.isEmpty()) {
            for (Integer id : selectedIds) {
                if (template.projectId == id) {
                    template.hidden = true;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (templates != null && !templates.isEmpty()) {
            count = templates.size();
        }
        return count;
    }

    public class NetViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public View downloadView;

        /**
         * The size is applied when the holder is created, so every recycled holder keeps the
         * computed item dimensions.
         */
        public NetViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(AppResourceIds.ViewIds.collage_photo_frame_thumb_iv);
            downloadView = itemView.findViewById(AppResourceIds.ViewIds.download_template_tv);
            Log.e("collage_dev","mScreenWidth>>"+itemWidth+"mScreenHeight>>"+itemHeight);
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            thumbnail.setLayoutParams(params);
        }
    }

    /**
     * Stores the position and template from the latest bind for the subclasses' onClick.
     */
    private abstract class BaseClickListener implements View.OnClickListener {
        protected int position;
        protected CollageProject template;

        public void setData(int position, CollageProject template) {
            this.position = position;
            this.template = template;
        }
    }

    private class TemplateClickListener extends BaseClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onTemplateClick(position, template);
            }
        }
    }

    /**
     * A tap on the download view is reported through onTemplateLongClick.
     */
    private class DownloadClickListener extends BaseClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onTemplateLongClick(position, template);
            }
        }

    }

    public static interface OnTemplateActionListener {
        public void onTemplateClick(int position, CollageProject collageTemplate);

        public void onTemplateLongClick(int position, CollageProject collageTemplate);
    }
}
