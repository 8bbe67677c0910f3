/*
 * Gives every Universal Image Loader ImageLoadingListener callback an empty body. A subclass then
 * overrides only the loading events it cares about, and the other events are ignored.
 */
package com.torrorex.photo.privacylib.listener;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadingAdapter implements ImageLoadingListener {

    public ImageLoadingAdapter() {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
