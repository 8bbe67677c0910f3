package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.callback.EditCallback;

/**
 * Polygon crop: anchor points placed on the photo outline a region, and crop cuts the photo to
 * it, reporting the result to the listener's onFrame.
 */
public class AnchorCropView extends RelativeLayout {

    private final CropImageView imageView;
    private final AnchorViewForCrop anchorView;

    public AnchorCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new CropImageView(context, null);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        anchorView = new AnchorViewForCrop(context, null);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(anchorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(Bitmap bitmap, EditCallback listener, int mode) {
        imageView.setImageBitmap(bitmap);
        imageView.setOnSaveCompleteListener(listener);
        imageView.setOutSide(Color.TRANSPARENT);
        anchorView.init(listener);
    }

    /** The area inside the anchors' outline, or null before any anchor is placed. */
    public Region getRegion() {
        Path path = anchorView.getDrawPath();
        if (path == null || anchorView.isEmpty()) {
            return null;
        }
        Region region = new Region();
        region.setPath(path, new Region(0, 0, getWidth(), getHeight()));
        return region;
    }

    public void crop() {
        imageView.cropToRegion(getRegion());
    }

    public void reset() {
        anchorView.clear();
    }

    public boolean isEmpty() {
        return anchorView.isEmpty();
    }
}
