/*
 * Backs the template grid: each row shows a thumbnail, a name and either a download icon or a
 * progress bar. The item's width field holds its download state (idle, loading, done or failed),
 * and height holds the percent downloaded. A click either starts a download through the loader or,
 * when the template is done and loads, opens the edit screen. The activity forwards downloader
 * callbacks to the onDownload methods, which find the item by id, change its fields in place and
 * redraw the grid or just the matching bar.
 */
package com.torrorex.musicalbum.ui.template;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ImageLoaderHolder;
import com.torrorex.musicalbum.model.AlbumResult;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.ui.edit.AlbumEditPlayActivity;
import com.torrorex.musicalbum.upload.MusicAlbumTracker;
import com.torrorex.photo.editor.util.ToastUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.download.Downloader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateAdapter extends BaseAdapter {

    private TemplateMainActivity activity;
    private TemplateLoader loader;
    private List<AlbumResult.PhotoInfo> templates;
    /**
     * An id-to-item index built on the first lookup and reset to null by setTemplates; with
     * duplicate ids, the later item wins.
     */
    private Map<String, AlbumResult.PhotoInfo> templateMap;
    private ImageSize thumbSize;
    private final ImageLoader imageLoader;

    /**
     * Every progress bar inflated so far, growing by one per new row view, so progress can update
     * a bar found by its id tag without a full redraw.
     */
    private List<ProgressBar> progressBars;

    public TemplateAdapter(TemplateMainActivity context, TemplateLoader loader, List<AlbumResult.PhotoInfo> templates) {
        this.activity = context;
        this.loader = loader;
        this.templates = templates;
        imageLoader = ImageLoaderHolder.getDisplayImageLoader(context);
        progressBars = new ArrayList<>();
    }

    public void setTemplates(List<AlbumResult.PhotoInfo> templates) {
        this.templates = templates;
        this.templateMap = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Callers must set a list first; the activity only creates the adapter with a non-empty
        // list.
        return templates.size();
    }

    public AlbumResult.PhotoInfo getTemplate(int position) {
        return templates.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTemplate(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater applies no layout params from the item
            // layout's root.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_album, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            progressBars.add(holder.progressBar);
        }
        bindView(convertView, getTemplate(position), position);
        return convertView;
    }

    private void bindView(View convertView, AlbumResult.PhotoInfo template, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Tags the bar with the numeric id so onDownloadProgress can find it; a recycled view
        // takes the new id, and Integer.valueOf throws for a non-numeric id.
        holder.progressBar.setTag(Integer.valueOf(template.id));
        // The photo view's tag keeps the path last loaded into it, so a recycled view bound to the
        // same template skips reloading the thumbnail.
        if (!template.path.equals(holder.photoView.getTag())) {
            imageLoader.displayImage(template.path, holder.photoView, thumbSize);
            ImageLoaderHolder.getDisplayImageLoader(activity).displayImage(template.path, new ImageViewAware(holder.photoView), ImageLoaderHolder.getDisplayOptions(), thumbSize, null, null);

        }
        holder.photoView.setTag(template.path);
        // The url field is shown as the name and is also sent as the edit screen's title.
        holder.nameText.setText(template.url);
        ThemeUtils.setContentTextColor(activity, new TextView[]{holder.nameText});
        // Loading shows the bar at height percent, done hides both widgets, and idle, failed or
        // any other value shows the download icon.
        switch (template.width) {
            case AlbumResult.STATE_LOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.progressBar.setProgress(template.height);
                break;
            case AlbumResult.STATE_DONE:
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                break;
        }

        bindClickListener(holder.itemView, template, position);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private void bindClickListener(View view, AlbumResult.PhotoInfo template, int position) {
        // Each row view keeps one listener under a view tag and rebinds it on every bind, so a
        // recycled row acts on the item it now shows.
        ItemClickListener listener = (ItemClickListener) view.getTag(R.id.tag_listener_id);
        if (listener == null) {
            listener = new ItemClickListener();
            view.setTag(R.id.tag_listener_id, listener);
        }
        listener.bind(template, position);
        view.setOnClickListener(listener);
    }

    private void openTemplate(String templateId) {
        AlbumResult.PhotoInfo template = findTemplateById(templateId);
        // Does nothing for an id missing from the current list, or when the activity is gone or
        // finishing.
        if (template == null || activity == null || activity.isFinishing())
            return;

        // queryTemplate returns null when loading the stored files fails; in that case no screen
        // opens.
        AlbumTemplate albumTemplate = loader.queryTemplate(activity, template.id);
        if (albumTemplate != null) {
            MusicAlbumTracker.trackAlbumClick(activity, template.id);
            Intent intent = new Intent(activity, AlbumEditPlayActivity.class);
            // The edit screen receives the loaded template, its id and the display name.
            intent.putExtra("album", albumTemplate);
            intent.putExtra("id", template.id);
            intent.putExtra("title", template.url);
            activity.startActivity(intent);
        }
    }

    private void startDownload(AlbumResult.PhotoInfo template) {
        // Setting loading before the redraw shows the bar at once, and the click listener ignores
        // rows in this state until the download ends; caption is passed as the download address.
        template.width = AlbumResult.STATE_LOADING;
        loader.downloadTemplate(activity, activity, template.id, template.caption);
        notifyDataSetChanged();
    }

    private AlbumResult.PhotoInfo findTemplateById(String id) {
        if (templateMap == null) {
            templateMap = new HashMap<>();
            for (AlbumResult.PhotoInfo template : templates) {
                templateMap.put(template.id, template);
            }
        }
        return templateMap.get(id);
    }

    public void onDownloadComplete(int downloadId, String filePath) {
        // The download id is the numeric template id, so it is turned back into a string for the
        // lookup; a template id "07" would not match download id 7.
        AlbumResult.PhotoInfo template = findTemplateById(String.valueOf(downloadId));
        if (template != null) {
            template.width = AlbumResult.STATE_DONE;
            notifyDataSetChanged();
            // A finished download opens the template right away.
            openTemplate(template.id);
        }
    }

    public void onDownloadProgress(int downloadId, long read, long count) {
        AlbumResult.PhotoInfo template = findTemplateById(String.valueOf(downloadId));
        if (template != null) {
            template.width = AlbumResult.STATE_LOADING;
            // Percent from bytes: 512 of 2048 gives 0.25 * 100 = 25. With a count of 0, float
            // division gives NaN or infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            template.height = (int) (((float) read / (float) count) * 100);
            // Updates only the bar tagged with this id instead of redrawing the grid; bars
            // recycled to other ids are left alone.
            for (ProgressBar progressBar : progressBars) {
                if (downloadId == (Integer) progressBar.getTag()) {
                    if (template.width == AlbumResult.STATE_LOADING) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(template.height);
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
        }
    }

    public void onDownloadError(int downloadId, Downloader2.ErrorCode errorCode) {
        AlbumResult.PhotoInfo template = findTemplateById(String.valueOf(downloadId));
        if (template != null) {
            ToastUtil.showToast(activity, R.string.album_down_error);
            // Failed makes the row show the download icon again and accept a new click.
            template.width = AlbumResult.STATE_FAILED;
            notifyDataSetChanged();
        }
    }

    class ItemClickListener implements View.OnClickListener {

        private AlbumResult.PhotoInfo template;
        private int position;

        public void bind(AlbumResult.PhotoInfo template, int position) {
            this.template = template;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //开启模版编辑
            if (template.width == AlbumResult.STATE_DONE) {              //已下载的，判断是否完整可用
                // Loading the template is the usability test: a null from queryTemplate counts as
                // broken.
                boolean isUsable = loader.queryTemplate(activity, template.id) != null;
                if (isUsable) {
                    openTemplate(template.id);
                } else {
                    Log.i("cmfsea", "onClick: 模板出错，删除，重新下载");
                    // Clears the stored template, then downloads it again.
                    loader.clearTemplate(template.id);
                    startDownload(template);
                }
            } else if (template.width == AlbumResult.STATE_IDLE || template.width == AlbumResult.STATE_FAILED) {
                //非downloading中的状态，都可以点击开启下载
                MusicAlbumTracker.trackDownloadClick(activity, template.id);
                startDownload(template);
            }
        }
    }

    /**
     * Caches a row's child views so binding does not repeat the findViewById lookups.
     */
    class ViewHolder {
        ImageView photoView;
        ImageView downloadIcon;
        TextView nameText;
        View itemView;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.name_tv);
            photoView = itemView.findViewById(R.id.photo_iv);
            downloadIcon = itemView.findViewById(R.id.download_iv);
            progressBar = itemView.findViewById(R.id.processBar);
        }
    }
}
