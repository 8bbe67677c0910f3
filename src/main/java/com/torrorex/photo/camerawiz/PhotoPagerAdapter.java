/*
 * Builds one full-screen page per MediaItem for the viewer pager and picks one of four views from
 * the page layout: an animated GIF view, a zoomable PhotoView filled by the image loader, a
 * subsampling view for images that BitmapUtils.isAspectMismatch flags, or a video thumbnail with a
 * play icon. Taps on image pages call the click listener given by the activity, while taps on
 * video pages play the file through PhotoTapListener and PhotoClickListener. The page view itself
 * is the pager's key object, and destroyItem frees any GIF drawable when the page is removed. The
 * list is held by reference.
 */
package com.torrorex.photo.camerawiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.privacylib.R;
import com.torrorex.photo.privacylib.adapter.MyPagerAdapter;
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
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends MyPagerAdapter {
    List<MediaItem> photos;
    /**
     * Called with a null View when an image page is tapped.
     */
    View.OnClickListener clickListener;
    /**
     * Overwritten by each createItemView call, so it refers to the overlay of the most recently
     * built page.
     */
    LinearLayout unusableLayout;
    Context context;

    public View createItemView(ViewGroup container, final int position) {
        View rootView = inflater.inflate(R.layout.item_pager_pic, null);
        // The page view's id equals its adapter position.
        rootView.setId(position);
        PhotoView photoView = rootView.findViewById(R.id.privacy_photoView);
        SubsamplingScaleImageView scaleImageView = rootView
                .findViewById(R.id.scaleImageView);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageView videoPlay = rootView.findViewById(R.id.iv_play);
        unusableLayout = rootView.findViewById(R.id.layout_useness);
        unusableLayout.setVisibility(View.GONE);
        MediaItem photo = photos.get(position);

        // A missing or empty file shows the unusable overlay, but the item is still handed to a
        // viewer below; errors from the file check are only logged.
        try {
            String path = photo.path;
            File file = new File(path);
            if (!file.exists() || file.length() == 0) {
                unusableLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Routing: non-GIF images and GIFs whose decoding fails end up in showStaticPhoto, and
        // videos go to showVideoThumbnail.
        if (photo.isImage()) {
            if (MediaStoreUtils.isGifItem(photo)) {
                showGif(photoView, scaleImageView, gifImageView, videoPlay, photo);
            } else {
                showStaticPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
            }
        } else {
            showVideoThumbnail(photoView, scaleImageView, gifImageView, videoPlay, photo);
        }

        // The page fills the pager and is returned as the key object that isViewFromObject
        // compares.
        container.addView(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return rootView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return createItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem.
        final View rootView = (View) object;
        container.removeView(rootView);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        // Clearing the drawable before recycle keeps the view from drawing a freed GIF; pages
        // without a GIF skip this.
        if (gifImageView != null && gifImageView.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
            gifImageView.setImageDrawable(null);
            gifDrawable.recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return photos == null ? 0 : photos.size();
    }

    public PhotoPagerAdapter(Context context, List<MediaItem> photos,
                             View.OnClickListener clickListener) {
        super(context);
        this.photos = photos;
        this.clickListener = clickListener;
        this.context = context;
    }

    /**
     * Replaces the reference without notifying, so callers follow it with notifyDataSetChanged, as
     * PhotoPagerActivity does.
     */
    public void setPhotos(List<MediaItem> photos) {
        this.photos = photos;
    }

    /**
     * 在手机屏幕上显示GIF图片
     */
    private void showGif(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView,
                         ImageView videoPlay, MediaItem photo) {
        gifImageView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);

        try {
            // The GIF library is initialized before the first GifDrawable is built.
            LibraryLoader.initialize(context);
            GifDrawable gifDrawable = new GifDrawable(photo.path);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gifImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onClick(null);
                }
            });
        } catch (Exception e) {
            // Any exception or Error falls back to showStaticPhoto, which shows a GIF item through
            // the image loader instead.
            e.printStackTrace();
            showStaticPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
        } catch (java.lang.Error e) {
            e.printStackTrace();
            showStaticPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
        }
    }

    /**
     * 在手机屏幕上显示一张静态照片(非GIF)
     */
    private void showStaticPhoto(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView,
                                 ImageView videoPlay, MediaItem photo) {
        // Called directly for non-GIF images and as the fallback from showGif: a GIF whose
        // decoding failed goes to showLoadedPhoto, a non-GIF image flagged by
        // BitmapUtils.isAspectMismatch goes to showSubsampledPhoto, and anything else goes to
        // showLoadedPhoto.
        if (photo.isImage()) {
            if (MediaStoreUtils.isGifItem(photo)) {
                showLoadedPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
            } else {
                if (BitmapUtils.isAspectMismatch(context, photo.path)) {
                    showSubsampledPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
                } else {
                    showLoadedPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
                }
            }
        } else {
            showLoadedPhoto(photoView, scaleImageView, gifImageView, videoPlay, photo);
        }
    }

    /**
     * 用SubsamplingScaleImageView显示图片
     */
    private void showSubsampledPhoto(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView,
                                     ImageView videoPlay, MediaItem photo) {
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);
        // The subsampling view loads the image from the file path itself, without the image
        // loader.
        scaleImageView.setImage(ImageSource.uri(photo.path));
        scaleImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onClick(null);
            }
        });
    }

    /**
     * 使用图片加载器加载图片
     */
    private void showLoadedPhoto(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView,
                                 ImageView videoPlay, MediaItem photo) {
        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);
        // Hides the unusable overlay while keeping its space; this is the overlay of the most
        // recently built page, as held in unusableLayout.
        unusableLayout.setVisibility(View.INVISIBLE);

        photoView.setVisibility(View.VISIBLE);

        // The path is wrapped in the image loader's file scheme before the load request.
        ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(photo.path), photoView);

        // Taps go through the PhotoView tap listener rather than setOnClickListener, and they
        // toggle the bars.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                clickListener.onClick(null);
            }
        });
    }

    private void showVideoThumbnail(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView,
                                    ImageView videoPlay, MediaItem photo) {
        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        videoPlay.setVisibility(View.VISIBLE);

        // A separate task loads the thumbnail into photoView, which stays visible under the play
        // icon.
        ThumbnailLoadTask thumbTask = new ThumbnailLoadTask(
                photo.path, photoView);
        thumbTask.execute();

        // A tap on the thumbnail and a click on the play icon both play the video instead of
        // toggling the bars.
        photoView.setOnViewTapListener(new PhotoTapListener(this,photo));

        // 视频播放的小图标的事件监听
        videoPlay.setOnClickListener(new PhotoClickListener(this,photo));

    }

}
