/*
 * Stacks an image, a drawing layer and a preview, all inflated from one layout, and passes calls
 * between them. The mask view supplies the region, and the image view masks or crops with it.
 * Results return through the CropCallback given to configure, which must run before drawing or
 * cropping.
 */
package com.torrorex.photo.irregularcroplib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.irregularcroplib.IrregularCropR;
import com.torrorex.photo.irregularcroplib.callback.CropCallback;

public class IrregularCropView extends RelativeLayout {

    private CropImageView cropView;
    private CropMaskView maskView;
    private ImageView previewView;

    public IrregularCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(IrregularCropR.LayoutRes.public_irregular_crop, this);
        cropView = findViewById(IrregularCropR.IdRes.iv_crop);
        maskView = findViewById(IrregularCropR.IdRes.iv_mask);
        previewView = findViewById(IrregularCropR.IdRes.iv_preview);
    }

    /**
     * maskColor and strokeWidth style the drawn outline; filColor fills the pixels outside the
     * shape in the saved crop.
     */
    public void configure(Bitmap bm, CropCallback listener, int strokeWidth, int maskColor, int filColor, boolean dash) {
        cropView.setImageBitmap(bm);
        cropView.setOnSaveCompleteListener(listener);
        cropView.setOutSide(filColor);
        maskView.setup(strokeWidth, maskColor, dash, listener);
    }

    public void applyMask() {
        // A copy of the mask view's region is passed, so a later reset does not empty it.
        cropView.applyMask(new Region(maskView.getRegion()));
    }

    public Region getRegion() {
        return maskView.getRegion();
    }

    public void saveCrop() {
        // The mask view's own Region object is passed, not a copy, so CropMaskView still shares it
        // while the save task reads it.
        cropView.saveCrop(maskView.getRegion());
    }

    public void resetCrop() {
        maskView.clearPath();
        previewView.setVisibility(View.GONE);
    }

    public void showPreview(Bitmap bitmap) {
        previewView.setImageBitmap(bitmap);
        previewView.setVisibility(View.VISIBLE);
    }
}
