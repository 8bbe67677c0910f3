/*
 * ViewPager adapter that builds one full-screen page for each MediaItem and picks the viewer by
 * kind of media. GIFs use GifImageView; images that BitmapUtils flags as an aspect mismatch use
 * SubsamplingScaleImageView; other images use PhotoView; items that are not images use PhotoView
 * with a play icon and a thumbnail task. instantiateItem creates a new page each time, and
 * destroyItem removes it. The page view itself is the key object the pager tracks.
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
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.LibraryLoader;

import uk.co.senab.photoview.PhotoView;

public class SearchPagerAdapter extends MyPagerAdapter {

    Context context;
    List<MediaItem> photos;
    /**
     * Overwritten by every createItemView, so it refers only to the newest page's overlay. The
     * show methods read it while that page is being built.
     */
    LinearLayout uselessLayout;
    View.OnClickListener clickListener;

    public SearchPagerAdapter(Context context, List<MediaItem> photos, View.OnClickListener clickListener) {
        super(context);
        this.photos = photos;
        this.clickListener = clickListener;
        this.context = context;
    }

    /**
     * Swaps the list only; the pager needs notifyDataSetChanged to see the change.
     */
    public void setPhotos(List<MediaItem> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    public View createItemView(ViewGroup container, int position) {
        View newRoot = inflater.inflate(PrivacyLibResources.Layout2.item_pager_pic, null);
        newRoot.setId(position);
        PhotoView photoView = newRoot.findViewById(PrivacyLibResources.Id.privacy_photoView);
        SubsamplingScaleImageView subsamplingView = newRoot.findViewById(PrivacyLibResources.Id.scaleImageView);
        GifImageView gifView = newRoot.findViewById(PrivacyLibResources.Id.gifImageView);
        ImageView playView = newRoot.findViewById(PrivacyLibResources.Id.iv_play);

        uselessLayout = newRoot.findViewById(PrivacyLibResources.Id.layout_useness);
        uselessLayout.setVisibility(View.GONE);
        MediaItem item = photos.get(position);
        // show the placeholder when the file is missing or empty
        try {
            String pathStr = item.path;
            File f = new File(pathStr);
            if (!f.exists() || f.length() == 0) {
                uselessLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Items whose isImage is false get the thumbnail view with the play icon.
        if (item.isImage()) {
            if (MediaStoreUtils.isGifItem(item)) {
                showGif(photoView, subsamplingView, gifView, playView, item);
            } else {
                showImage(photoView, subsamplingView, gifView, playView, item);
            }
        } else {
            showThumbnail(photoView, subsamplingView, gifView, playView, item);
        }
        // The page fills the container. This same view is returned to the pager and later matched
        // by identity in isViewFromObject.
        container.addView(newRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return newRoot;
    }

    private void showGif(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView, ImageView playView, MediaItem item) {
        gifView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        subsamplingView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        try {
            // Catching Error as well as Exception means any failure while loading or decoding the
            // GIF still falls back to showImage.
            LibraryLoader.initialize(context);
            pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(item.path);
            gifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gifView.setOnClickListener(new SearchNavClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            // showImage sees a GIF again and sends it to showPhotoView, so the fallback never
            // loops back into showGif.
            showImage(photoView, subsamplingView, gifView, playView, item);
        } catch (Error error) {
            error.printStackTrace();
            showImage(photoView, subsamplingView, gifView, playView, item);
        }
    }

    private void showImage(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView, ImageView playView, MediaItem item) {
        if (item.isImage()) {
            if (MediaStoreUtils.isGifItem(item)) {
                showPhotoView(photoView, subsamplingView, gifView, playView, item);
            } else {
                // Non-GIF images flagged by isAspectMismatch go to the subsampling view, and the
                // rest go to PhotoView.
                if (BitmapUtils.isAspectMismatch(context, item.path)) {
                    showSubsampled(photoView, subsamplingView, gifView, playView, item);
                } else {
                    showPhotoView(photoView, subsamplingView, gifView, playView, item);
                }
            }
        } else {
            showPhotoView(photoView, subsamplingView, gifView, playView, item);
        }
    }

    private void showSubsampled(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
                                ImageView playView, MediaItem item) {
        photoView.setVisibility(View.GONE);
        subsamplingView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        subsamplingView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(item.path));
        subsamplingView.setOnClickListener(new SearchActionClickListener(this));
    }


    private void showPhotoView(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView,
                               ImageView playView, final MediaItem item) {
        photoView.setVisibility(View.VISIBLE);
        subsamplingView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        // Sets the newest page's uselessLayout to INVISIBLE, replacing the result of the file
        // check for any page shown through PhotoView.
        uselessLayout.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        ImageLoaderConfigs.getLoader(context).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(item.path), photoView);
        photoView.setOnViewTapListener(new PhotoViewTapListener(this));
    }

    /**
     * Unlike showPhotoView, this leaves uselessLayout as the file check set it and shows the play
     * icon. A tap on the photo and a click on the icon both go to listeners built with the item.
     */
    private void showThumbnail(PhotoView photoView, SubsamplingScaleImageView subsamplingView, GifImageView gifView, ImageView playView, MediaItem item) {
        photoView.setVisibility(View.VISIBLE);
        subsamplingView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);

        playView.setVisibility(View.VISIBLE);
        new ThumbnailLoadTask(item.path, photoView).execute();

        photoView.setOnViewTapListener(new PhotoItemTapListener(this, item));
        playView.setOnClickListener(new PhotoItemClickListener(this, item));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not recycled: the view returned by instantiateItem is simply detached.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }
}
