/*
 * Load listener for a full image on a FeedbackPagerAdapter page. When the main load starts, it
 * queues a 200 by 200 load of the item's thumbPath into the same PhotoView. On failure it makes
 * the adapter's currentLayout visible; on success it hides that layout and puts the full bitmap
 * into the PhotoView. Cancelled loads do nothing.
 */
package com.ralralia.photo.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import uk.co.senab.photoview.PhotoView;

class ThumbLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
   final PhotoView photoView;
   final MediaItem item;
    final FeedbackPagerAdapter adapter;
    ThumbLoadingListener(FeedbackPagerAdapter feedbackPagerAdapter, MediaItem item, PhotoView photoView) {
        this.adapter =feedbackPagerAdapter;
       this.item=item;
       this.photoView=photoView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    DisplayImageOptions options=ImageLoaderConfigs.getSmallOptions();
        // The thumbnail load uses the small display options and the same PhotoView that the full
        // image is headed for.
        ImageLoaderConfigs.getLoader(adapter.context).displayImage(item.thumbPath,
                new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(photoView)
                ,options,
                new com.nostra13.universalimageloader.core.assist.ImageSize(200, 200),
                null, null);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        Log.e("123", "layout_useness");
        adapter.currentLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        Log.e("123", "load thumb complete>>"+System.currentTimeMillis());
        // INVISIBLE hides the layout but keeps its space. The bitmap goes to the stored photoView,
        // not to the view argument.
        adapter.currentLayout.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
