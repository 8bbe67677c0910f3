/*
 * Confirmation dialog for deleting images, videos or an album: the constructor stores the counts,
 * the item to preview and a completion callback, and onCreate builds the title from the counts,
 * loads a preview image and applies the theme. Pressing either button closes the dialog, and only
 * the delete button reports back through the callback.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.listener.CompletionListener;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

/**
 * Description: 删除图片弹窗
 */

public class DeleteDialog extends BaseDialog implements View.OnClickListener {

    LinearLayout rootLayout;
    View verticalLine;
    TextView titleView;
    ImageView mediaView;
    TextView infoView;
    TextView cancelView;
    TextView deleteView;

    private CompletionListener callback;
    private int imageCount;
    private int videoCount;
    private MediaItem mediaItem;
    /**
     * When true, the preview is hidden behind an info message, and the thumbnail path is loaded
     * instead of the full path.
     */
    private boolean hidden;
    private boolean useThumbnail;

    public DeleteDialog(Context context, int imageCount ,int videoCount ,MediaItem mediaItem, CompletionListener listener, boolean hidden, boolean useThumbnail) {
        super(context, PrivacyLibResources.Style.MyDialog);
        this.imageCount = imageCount;
        this.videoCount = videoCount;
        this.mediaItem = mediaItem;
        this.callback = listener;
        this.hidden = hidden;
        this.useThumbnail = useThumbnail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(PrivacyLibResources.Layout2.dialog_del);

        rootLayout = findViewById(PrivacyLibResources.Id.layout_root_del);
        verticalLine = findViewById(PrivacyLibResources.Id.view_vertical_line);
        titleView = findViewById(PrivacyLibResources.Id.tv_title);
        mediaView = findViewById(PrivacyLibResources.Id.iv_media);
        infoView = findViewById(PrivacyLibResources.Id.tv_info);
        cancelView = findViewById(PrivacyLibResources.Id.tv_cancle);
        deleteView = findViewById(PrivacyLibResources.Id.tv_del);

        cancelView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // The title uses one of four strings. With 3 images and 2 videos it shows the combined
        // text. With 0 images and 2 videos it shows the video text, with 3 images and 0 videos the
        // image text, and with both zero the album text. Negative counts match no branch and leave
        // the layout's default title.
        if(imageCount > 0 && videoCount > 0)
        {
            titleView.setText(context.getString(PrivacyLibResources.String.dialog_title_del_img_video, imageCount, videoCount));
        }
        else if(videoCount > 0)
        {
            titleView.setText(context.getString(PrivacyLibResources.String.dialog_title_del_video, videoCount));
        }
        else if(imageCount > 0)
        {
            titleView.setText(context.getString(PrivacyLibResources.String.dialog_title_del, imageCount));
        }
        else if(imageCount == 0 && videoCount == 0)
        {
            titleView.setText(context.getString(PrivacyLibResources.String.dialog_title_del_album));
        }

        if(mediaItem != null) {
            // Hidden items and thumbnail mode load thumbPath, and all other items the full path;
            // the path is wrapped as a file-scheme URI for Universal Image Loader.
            String path = hidden || useThumbnail ? mediaItem.thumbPath : mediaItem.path;
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(path), mediaView);
        }

        if(hidden)
        {
            // INVISIBLE rather than GONE keeps the preview's space in the layout while the cue
            // text is shown.
            mediaView.setVisibility(View.INVISIBLE);
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(Html.fromHtml(context.getString(PrivacyLibResources.String.txt_hide_del_cue)));
        }

        this.applyTheme();
    }

    @Override
    public void onClick(View v) {

        // Dismiss runs for both buttons; closing with back or an outside tap never reaches the
        // callback, so only the delete button confirms.
        this.dismiss();
        if (v.getId() == PrivacyLibResources.Id.tv_del) {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    private void applyTheme()
    {
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleView, infoView});
        ThemeUtils.applyTextStyle(context, new TextView[]{cancelView});

        verticalLine.setBackgroundResource(ThemeUtils.getDividerRes());
    }

}
