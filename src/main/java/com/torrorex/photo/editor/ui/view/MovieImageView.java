package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The photo of the film look: fills its band, cropping what overflows.
 */
public class MovieImageView extends ImageView {

    public MovieImageView(Context context, Bitmap bitmap) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(bitmap);
    }
}
