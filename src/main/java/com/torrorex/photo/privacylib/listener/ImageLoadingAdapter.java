package com.torrorex.photo.privacylib.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Every callback body is empty, so subclasses override only the ones they need.
 */
public class ImageLoadingAdapter implements com.b.a.b.f.a_2 {

    public ImageLoadingAdapter() {
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void b(String imageUri, View view) {
    }

}
