/*
 * Supplies full-screen wallpaper pages to a pager, one per item, loading each full image
 * asynchronously and showing a sized thumbnail as a placeholder until the full image arrives. Each
 * page carries the item's id, name and thumbnail url in keyed view tags and the item itself in the
 * plain tag. The adapter tracks the primary page so callers can read its bitmap, id and name. One
 * shared load listener does the placeholder work and weakly remembers which views already got
 * their full image, so a late thumbnail never replaces it. Taps on a page image reach the refresh
 * callback through a tap listener.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.listener.RefreshListener;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.imageloader.ImageLoaderHelper;
import com.torrorex.wallpaperclient.ui.view.WallpaperPhotoView;
import com.torrorex.wallpaperclient.util.NetworkUtils2;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class WallpaperPagerAdapter extends BasePagerAdapter {
    private Context context;
    private int imageWidth, imageHeight;
    private List<WallpaperItem> photos;
    private WallpaperPhotoView currentPhoto;
    private ImageLoadListener imageLoadListener;
    RefreshListener tapCallback;

    public WallpaperPagerAdapter(Context context, List<WallpaperItem> photos,
                                 int width, int height, RefreshListener callback) {
        super(context);
        this.photos = photos;
        this.context = context;
        imageWidth = width;
        imageHeight = height;
        tapCallback = callback;
        imageLoadListener = new ImageLoadListener();
    }

    @Override
    public int getCount() {
        return (photos == null) ? 0 : photos.size();
    }

    public View createPage(ViewGroup parent, int position) {
        View itemView = inflater.inflate(AppResources.LayoutRes.item_wallpaper_page, null);
        // The page root's id is set to its position.
        itemView.setId(position);

        WallpaperItem item = photos.get(position);
        WallpaperPhotoView photoView = itemView.findViewById(AppResources.IdRes.wallpaper_photoView);
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        // These keyed tags hold per-page data that getCurrentId and getCurrentName read back
        // later.
        photoView.setTag(AppResources.IdRes.tag_url, item.thumbUrl);
        photoView.setTag(AppResources.IdRes.tag_id, item.id);
        photoView.setTag(AppResources.IdRes.tag_name, item.name);
        // A single listener serves every page and remembers only the last item given here. So
        // setPhoto and setTag(item) must both run before displayImage, or onLoadingStarted will
        // not match this view.
        imageLoadListener.setPhoto(item);
        photoView.setTag(item);
        // The full image request passes no target size, while the placeholder request uses
        // imageWidth by imageHeight.
        ImageLoaderHelper.getLoadingImageLoader(context).displayImage(
                item.url,
                new ImageViewAware(photoView),
                ImageLoaderHelper.getLoadingImageOptions(),
                null, imageLoadListener, null);
        // The page is added to the container at full size and also returned, and that returned
        // object is what isViewFromObject compares against.
        parent.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself, so the object here is that view and can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Records the primary page's photo view, which getCurrentBitmap, getCurrentId and
        // getCurrentName read, so those methods need this to have run at least once.
        currentPhoto = ((View) object).findViewById(AppResources.IdRes.wallpaper_photoView);
    }

    public Bitmap getCurrentBitmap() {
        return currentPhoto.getSrcBitmap();
    }
    public String getCurrentId() {
        return (String) currentPhoto.getTag(AppResources.IdRes.tag_id);
    }

    public String getCurrentName() {
        return (String) currentPhoto.getTag(AppResources.IdRes.tag_name);
    }

    /*******************************************************************************************
     * 图片加载时监听
     */
    private class ImageLoadListener implements ImageLoadingListener {
        private WallpaperItem photo;
        /**
         * Weak keys let pages the pager has dropped be collected without being removed here.
         */
        private final Set<View> fullLoaded = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

        public void setPhoto(WallpaperItem photo) {
            this.photo = photo;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Shows a thumbnail as a placeholder, fetched asynchronously at imageWidth x
            // imageHeight. This only happens when the view's tag is the same object as the
            // remembered item and thumbUrl is non-empty.
            if (photo != null && view.getTag() == photo && !TextUtils.isEmpty(photo.thumbUrl)) {
                // The item is captured now because the shared photo field may point at another
                // page's item by the time the thumbnail arrives.
                final WallpaperItem item = photo;
                // Removing the view marks its full load as pending again, so the thumbnail for
                // this load is allowed to show.
                fullLoaded.remove(view);
                ImageLoaderHelper.getImageLoader(context)
                        .loadImage(
                                NetworkUtils2.getThumbUrl(context, photo.thumbUrl, imageWidth, imageHeight),
                                new ImageSize(imageWidth, imageHeight),
                                ImageLoaderHelper.getImageOptions(),
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
                                        // The thumbnail is applied only while the view still holds
                                        // the same item and its full image has not arrived;
                                        // otherwise it is dropped.
                                        if (bitmap != null && view.getTag() == item && !fullLoaded.contains(view)) {
                                            ((WallpaperPhotoView) view).setImageBitmap(bitmap);
                                        }
                                    }
                                });
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null && loadedImage != null) {
                // Every completed full load is recorded, even when the view no longer matches the
                // remembered item, so a pending thumbnail will not replace it.
                fullLoaded.add(view);
            }
            // The bitmap is set here only when the view's tag is the item last passed to setPhoto.
            if (view != null && view.getTag() == photo && loadedImage != null) {
                WallpaperPhotoView imageView = (WallpaperPhotoView) view;
                imageView.setImageBitmap(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

    }
}
