/*
 * Result callbacks for a crop view; CropActivity implements all three to save, preview and start
 * masking.
 */
package com.torrorex.photo.irregularcroplib.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    //保存之后的回调
    void onSaveResult(String filePath);

    //剪裁之后的回调
    void onCropResult(Bitmap croppedBitmap);

    //剪裁之前的回调
    void onCropReset();
}
