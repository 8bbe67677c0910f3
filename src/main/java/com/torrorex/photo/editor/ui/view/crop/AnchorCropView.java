package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.AppResources;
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
        LayoutInflater.from(context).inflate(AppResources.LayoutResources.view_anchor, this);
        imageView = (CropImageView) findViewById(AppResources.IdResources.iv_crop);
        anchorView = (AnchorViewForCrop) findViewById(AppResources.IdResources.anchor_view);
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
