/*
 * Builds one full-size pager page per media item, choosing among three viewers in the item layout:
 * an animated GIF view, a subsampling view, or a zoomable PhotoView. createPage inflates the page,
 * hides every viewer except the chosen one and wires up tap handling. Non-images get a thumbnail
 * with a play button. destroyItem removes the page and recycles any GIF drawable it held, so
 * decoded frames are freed as pages leave. The photo list is read on every call, so after
 * setPhotos the pager needs notifyDataSetChanged to see new counts.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.MyPagerAdapter;
import com.torrorex.photo.privacylib.image.BitmapUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.imageloader.ThumbnailLoadTask;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.LibraryLoader;

import uk.co.senab.photoview.PhotoView;

public class FeedbackPagerAdapter extends MyPagerAdapter {

    Context context;
    View.OnClickListener clickListener;
    /**
     * May be null, and getCount then reports zero pages.
     */
    List<MediaItem> photos;
    /**
     * Points at the placeholder block of the most recently created page only, because each
     * createPage call overwrites it.
     */
    LinearLayout currentLayout;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public FeedbackPagerAdapter(Context context, List<MediaItem> photos, View.OnClickListener clickListener) {
        super(context);
        this.photos = photos;
        this.clickListener = clickListener;
        this.context = context;
    }

    /**
     * Swaps the list reference without notifying the pager. The caller must call
     * notifyDataSetChanged before the pager will pick up the new items.
     */
    public void setPhotos(List<MediaItem> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    public View createPage(ViewGroup container, int position) {
        // A fresh view is inflated for each page with no reuse, and the page view's id is set to
        // its position.
        View convertView = inflater.inflate(PrivacyLibResources.Layout2.item_pager_pic, null);
        convertView.setId(position);
        PhotoView photoView = convertView.findViewById(PrivacyLibResources.Id.privacy_photoView);
        SubsamplingScaleImageView subsamplingView = convertView
                .findViewById(PrivacyLibResources.Id.scaleImageView);
        GifImageView gifView = convertView.findViewById(PrivacyLibResources.Id.gifImageView);

        ImageView imgPlay = convertView.findViewById(PrivacyLibResources.Id.iv_play);
        currentLayout = convertView.findViewById(PrivacyLibResources.Id.layout_useness);
        // The layout_useness block starts hidden on every page.
        currentLayout.setVisibility(View.GONE);

        // Dispatch order is non-images first, then GIF images, then every other image through
        // showByType.
        MediaItem mediaItem = photos.get(position);
        if (!mediaItem.isImage()) {
            showFallback(photoView, subsamplingView, gifView, imgPlay, mediaItem);
        } else if (MediaStoreUtils.isGifItem(mediaItem)) {
            showGif(photoView, subsamplingView, gifView, imgPlay, mediaItem);
        } else {
            showByType(photoView, subsamplingView, gifView, imgPlay, mediaItem);
        }

        // Each page fills the container in both width and height.
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem, which isViewFromObject relies on.
        View page = (View) object;
        container.removeView(page);
        GifImageView gifView = page.findViewById(PrivacyLibResources.Id.gifImageView);
        // Only GIF pages hold a GifDrawable. The view is cleared before recycle() so that it
        // cannot draw a recycled drawable.
        if (gifView != null && gifView.getDrawable() instanceof GifDrawable) {
            GifDrawable drawable = (GifDrawable) gifView.getDrawable();
            gifView.setImageDrawable(null);
            drawable.recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void showGif(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
            ImageView imgPlay, MediaItem mediaItem) {
        gifView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        subsamplingView.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        // The GIF library's loader is initialized with the context before the first GifDrawable is
        // decoded from the item's thumbPath.
        try {
            LibraryLoader.initialize(context);
            GifDrawable drawable = new GifDrawable(mediaItem.thumbPath);
            gifView.setImageDrawable(drawable);
            drawable.start();
            gifView.setOnClickListener(new PagerClickForwarder(this));
        } catch (final Exception e) {
            e.printStackTrace();
            showByType(photoView, subsamplingView, gifView, imgPlay, mediaItem);
        } catch (final Error e) {
            e.printStackTrace();
            showByType(photoView, subsamplingView, gifView, imgPlay, mediaItem);
        }
    }

    private void showByType(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
            ImageView imgPlay, MediaItem mediaItem) {
        // GIFs reach this branch only from the showGif fallback and go to PhotoView. For other
        // images, BitmapUtils.isAspectMismatch decides whether the subsampling view is used
        // instead of PhotoView.
        if (mediaItem.isImage()) {
            if (MediaStoreUtils.isGifItem(mediaItem)) {
                showPhotoView(photoView, subsamplingView, gifView, imgPlay, mediaItem);
                return;
            }
            boolean bLongPic = BitmapUtils.isAspectMismatch(context, mediaItem.thumbPath);
            if (bLongPic) {
                showSubsampled(photoView, subsamplingView, gifView, imgPlay, mediaItem);
            } else {
                showPhotoView(photoView, subsamplingView, gifView, imgPlay, mediaItem);
            }
        } else {
            showPhotoView(photoView, subsamplingView, gifView, imgPlay, mediaItem);
        }
    }

    private void showSubsampled(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
            ImageView imgPlay, MediaItem mediaItem) {
        photoView.setVisibility(View.GONE);
        subsamplingView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        // The image source is the item's thumbPath taken as a URI. The subsampling view decodes
        // tiles as needed rather than one full bitmap.
        subsamplingView.setImage(ImageSource.uri(mediaItem.thumbPath));
        subsamplingView.setOnClickListener(new PagerClickRelay(this));
    }

    private void showPhotoView(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
            ImageView imgPlay, MediaItem mediaItem) {
        photoView.setVisibility(View.VISIBLE);
        subsamplingView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        // Loads asynchronously through the shared image loader with the normal display options.
        // ThumbLoadingListener receives the load events for this item and view.
        DisplayImageOptions options = ImageLoaderConfigs.getNormalOptions();
        ImageLoader loader = ImageLoaderConfigs.getLoader(context);
        ImageViewAware aware = new ImageViewAware(photoView);
        ThumbLoadingListener listener = new ThumbLoadingListener(this, mediaItem, photoView);
        loader.displayImage(mediaItem.thumbPath, aware, options, null, listener, null);
        photoView.setOnViewTapListener(new ViewTapForwarder(this));
    }

    private void showFallback(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
            ImageView imgPlay, MediaItem mediaItem) {
        // Used for non-image items: a ThumbnailLoadTask loads the thumbnail into PhotoView, and
        // the play icon is shown over it. A tap on the picture and a click on the play icon each
        // get a handler bound to this item.
        photoView.setVisibility(View.VISIBLE);
        subsamplingView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        ThumbnailLoadTask loadTask = new ThumbnailLoadTask(mediaItem.thumbPath, photoView);
        loadTask.execute();
        photoView.setOnViewTapListener(new PhotoTapAction(this, mediaItem));
        imgPlay.setOnClickListener(new PhotoClickAction(this, mediaItem));
    }
}
