/*
 * Builds one full-screen page per media item for a view pager. Each page inflates one layout
 * holding a zoomable photo view, a subsampling view for large images, a GIF view and a play icon,
 * and shows only the one that suits the item. GIFs go to the GIF view, still images to the photo
 * view or the subsampling view, and videos or other files to a thumbnail with the play icon. Taps
 * on each view go to listener objects built around this adapter, and GIF drawables are recycled
 * when their page is destroyed.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.BitmapUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.imageloader.ThumbnailLoadTask;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.LibraryLoader;

import uk.co.senab.photoview.PhotoView;

public class PagerAdapter extends MyPagerAdapter {

    /**
     * The backing list may be null, and then the pager has no pages.
     */
    List<MediaItem> items;

    View.OnClickListener itemClickListener;
    /**
     * Holds the placeholder layout of the last page built, since each createItemView call
     * overwrites it.
     */
    LinearLayout missingLayout;

    public PagerAdapter(Context context, List<MediaItem> items,
            View.OnClickListener itemClickListener) {
        super(context);
        this.items = items;
        this.itemClickListener = itemClickListener;
        // The context is kept for GIF library setup, the aspect check and the image loader.
        this.context = context;
    }

    /**
     * Replaces the list without notifying. A following notifyDataSetChanged makes the base adapter
     * answer POSITION_NONE for getCount() + 1 pages, so they are rebuilt.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key, which isViewFromObject relies on.
        return createItemView(container, position);
    }

    public View createItemView(ViewGroup container, int position) {
        Log.e("devtag", "instantiateItem>>" + position);
        // It is inflated with no parent; size is given when the view is added to the container.
        View layout = inflater.inflate(PrivacyLibResources.Layout2.item_pager_pic, null);
        layout.setId(position);

        PhotoView photoView = layout.findViewById(PrivacyLibResources.Id.privacy_photoView);
        SubsamplingScaleImageView scaleImageView = layout
                .findViewById(PrivacyLibResources.Id.scaleImageView);
        GifImageView gifImageView = layout.findViewById(PrivacyLibResources.Id.gifImageView);
        ImageView playIcon = layout.findViewById(PrivacyLibResources.Id.iv_play);
        missingLayout = layout.findViewById(PrivacyLibResources.Id.layout_useness);
        // The placeholder starts hidden and shows only when the file is missing or empty.
        missingLayout.setVisibility(View.GONE);
        MediaItem item = items.get(position);

        // A null thumbPath makes the File constructor throw; the exception is printed and the
        // placeholder stays hidden.
        try {
            String thumbPath = item.thumbPath;
            File file = new File(thumbPath);
            // A missing or zero-length file shows the placeholder, but the page still tries to
            // display the item below.
            if (!file.exists() || file.length() == 0) {
                missingLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // GIF images get the animated view, other images go through showByType, and non-images get
        // a thumbnail with a play icon.
        if (item.isImage()) {
            if (MediaStoreUtils.isGifItem(item)) {
                showGif(photoView, scaleImageView, gifImageView, playIcon, item);
            } else {
                // 图片
                showByType(photoView, scaleImageView, gifImageView, playIcon, item);
            }

        } else {// 视频或其他
            showThumbnail(photoView, scaleImageView, gifImageView, playIcon, item);
        }
        // The page fills the pager in both directions.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key from instantiateItem is the page view, so it can be cast and removed directly.
        View layout = (View) object;
        container.removeView(layout);
        GifImageView gifImageView = layout.findViewById(PrivacyLibResources.Id.gifImageView);
        // Only a GIF drawable is recycled, and it is cleared from the view first so the view no
        // longer draws it.
        if (gifImageView != null && gifImageView.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
            gifImageView.setImageDrawable(null);
            gifDrawable.recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so identity comparison matches a view to its page.
        return view == object;
    }

    Context context;

    /**
     * Shows the item as an animated GIF, with the other three views hidden.
     */
    private void showGif(PhotoView photoView, SubsamplingScaleImageView scaleImageView,
            GifImageView gifImageView, ImageView playIcon, MediaItem item) {
        gifImageView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        try {
            // The native GIF library is set up before the drawable is decoded from the file path.
            LibraryLoader.initialize(context);
            GifDrawable gifDrawable = new GifDrawable(item.thumbPath);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gifImageView.setOnClickListener(new PagerItemClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            showByType(photoView, scaleImageView, gifImageView, playIcon, item);
        } catch (Error err) {
            err.printStackTrace();
            showByType(photoView, scaleImageView, gifImageView, playIcon, item);
        }


    }

    private void showByType(PhotoView photoView, SubsamplingScaleImageView scaleImageView,
            GifImageView gifImageView, ImageView playIcon, MediaItem item) {
        // GIFs and non-images go to the photo view; other images are checked with
        // isAspectMismatch, and a true result sends them to the subsampling view.
        if (item.isImage()) {
            if (MediaStoreUtils.isGifItem(item)) {
                showPhoto(photoView, scaleImageView, gifImageView, playIcon, item);
            } else {
                // 图片
                if (BitmapUtils.isAspectMismatch(context, item.thumbPath)) {
                    showLargeImage(photoView, scaleImageView, gifImageView, playIcon, item);
                } else {
                    showPhoto(photoView, scaleImageView, gifImageView, playIcon, item);
                }
            }

        } else {// 视频或其他
            showPhoto(photoView, scaleImageView, gifImageView, playIcon, item);
        }
    }

    /**
     * The subsampling view loads the image from its file path in tiles; a tap goes to a listener
     * built around this adapter.
     */
    private void showLargeImage(PhotoView photoView, SubsamplingScaleImageView scaleImageView,
            GifImageView gifImageView, ImageView playIcon, MediaItem item) {

        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);

        scaleImageView.setImage(ImageSource.uri(item.thumbPath));

        scaleImageView.setOnClickListener(new PagerViewClickListener(this));
    }

    private void showPhoto(PhotoView photoView, SubsamplingScaleImageView scaleImageView,
            GifImageView gifImageView, ImageView playIcon, MediaItem item) {

        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);

        DisplayImageOptions options = ImageLoaderConfigs.getNormalOptions();
        // The file path is wrapped as a file URI for the image loader with the normal options, and
        // a listener bound to the item and photo view receives the load events.
        ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.thumbPath), new ImageViewAware(photoView), options, null, new PagerThumbLoadListener(this, item, photoView), null);

        // Taps on the photo go to a listener built around this adapter.
        photoView.setOnViewTapListener(new PagerPhotoTapListener(this));
    }

    /**
     * For videos and other non-images the photo view shows a thumbnail made by ThumbnailLoadTask,
     * and the play icon is made visible.
     */
    private void showThumbnail(PhotoView photoView, SubsamplingScaleImageView scaleImageView,
            GifImageView gifImageView, ImageView playIcon, MediaItem item) {

        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);

        ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(item.thumbPath, photoView);
        thumbnailLoadTask.execute();

        // The photo tap listener and the play icon listener are both bound to the item, so either
        // can act on that file.
        photoView.setOnViewTapListener(new PagerPhotoFileTapListener(this, item));
        playIcon.setOnClickListener(new PagerFileClickListener(this, item));
    }
}
