package com.ralralia.photo.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.b.a.b.c_2;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import uk.co.senab.photoview.PhotoView;

/**
 * Tied to one item and its PhotoView. It toggles whichever layout adapter.currentLayout refers to
 * when a callback fires.
 */
class ThumbLoadingListener implements com.b.a.b.f.a_2 {
   final PhotoView photoView;
   final MediaItem item;
    final FeedbackPagerAdapter adapter;
    ThumbLoadingListener(FeedbackPagerAdapter feedbackPagerAdapter, MediaItem p, PhotoView pv) {
        this.adapter =feedbackPagerAdapter;
       this.item=p;
       this.photoView=pv;
    }

    @Override
    public void a(String s, View view) {
    c_2 options=ImageLoaderConfigs.getSmallOptions();
        ImageLoaderConfigs.getLoader(adapter.context).a(item.thumbPath,
                new com.b.a.b.e.b(photoView)
                ,options,
                new com.b.a.b.a.e(200, 200),
                null, null);
    }

    @Override
    public void a(String s, View view, com.b.a.b.a.b failReason) {
        Log.e("123", "layout_useness");
        adapter.currentLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {

        Log.e("123", "load thumb complete>>"+System.currentTimeMillis());
        adapter.currentLayout.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(loadedImage);
    }

    @Override
    public void b(String s, View view) {

    }
}
