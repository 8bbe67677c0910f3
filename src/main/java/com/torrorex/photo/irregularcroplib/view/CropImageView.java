/*
 * Shows a bitmap and, on a background thread, turns a Region in view coordinates into either a dim
 * overlay (applyMask) or a cropped PNG file (saveCrop). Each call snapshots what the view
 * currently shows and tests every pixel against the region. The result goes back through the
 * shared CropCallback in onPostExecute. Neither task checks the listener for null, so
 * setOnSaveCompleteListener must run before either task finishes.
 */
package com.torrorex.photo.irregularcroplib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torrorex.photo.irregularcroplib.callback.CropCallback;
import com.torrorex.photo.irregularcroplib.c.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropImageView extends ImageView {

    /**
     * Only SaveCropTask writes this field; MaskTask uses its own field of the same name.
     */
    private Bitmap croppedBitmap;
    CropCallback saveListener;
    Region maskRegion = new Region();
    /**
     * The alpha byte is zero, so by default pixels outside the region come out fully transparent
     * in the saved PNG.
     */
    private int outsideColor = 0x00ffffff;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSaveCompleteListener(CropCallback listener) {
        saveListener = listener;
    }

    public void applyMask(Region region) {
        this.maskRegion = region;
        new MaskTask().execute();
    }

    public void setOutSide(int color) {
        outsideColor = color;
    }

    public void saveCrop(Region region) {
        this.maskRegion = region;
        new SaveCropTask().execute();
    }

    class MaskTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap croppedBitmap;

        public MaskTask() {
            // The task is built on the caller's thread, so the snapshot is taken there, before
            // doInBackground runs. The copy is mutable because setPixel writes into it.
            setDrawingCacheEnabled(true);
            croppedBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            setDrawingCacheEnabled(false);
        }

        @Override
        protected Bitmap doInBackground(Void... path) {
            return maskOutside();
        }

        /**
         * Every pixel of the snapshot is overwritten: translucent black outside the region and
         * fully transparent inside. The result is therefore an overlay of the shape, not image
         * content. It costs one Region.contains call per pixel.
         */
        protected Bitmap maskOutside() {
            int width = croppedBitmap.getWidth();
            int height = croppedBitmap.getHeight();

            for(int y = 0; y < height; y++) {
                for(int x = 0; x < width; x++) {
                    if (!maskRegion.contains(x, y)){
                        croppedBitmap.setPixel(x, y, 0xa0000000);
                    } else {
                        croppedBitmap.setPixel(x, y, 0x00000000);
                    }
                }
            }
            return croppedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            saveListener.onCropResult(result);
        }
    }

    class SaveCropTask extends AsyncTask<Void, Void, String> {

        public SaveCropTask() {
            setDrawingCacheEnabled(true);
            croppedBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            setDrawingCacheEnabled(false);
        }

        @Override
        protected String doInBackground(Void... path) {
            return cropAndSave();
        }

        protected String cropAndSave() {

            // One pass paints outside pixels with outsideColor and grows the bounding box of the
            // inside pixels. That box is then cut out and written as a PNG, which keeps the
            // transparent outside.
            String path = null;
            int width = croppedBitmap.getWidth();
            int height = croppedBitmap.getHeight();
            int topRow = -1, bottomRow = -1, leftColumn = -1, rightColumn = -1;

            for(int y = 0; y < height; y++) {
                for(int x = 0; x < width; x++) {
                    if (!maskRegion.contains(x, y)){
                        croppedBitmap.setPixel(x, y, outsideColor);
                    } else {
                        //inside points,setting 4 edges
                        if (topRow == -1)    topRow = y;
                        // -1 marks an edge as not yet set. Because rows are scanned top-down,
                        // topRow takes the first inside row found.
                        if (bottomRow == -1 || bottomRow < y) bottomRow = y;
                        // leftColumn keeps the smallest inside x, and rightColumn keeps the
                        // largest.
                        if (leftColumn == -1 || leftColumn > x)   leftColumn = x;
                        if (rightColumn == -1 || rightColumn < x) rightColumn = x;
                    }
                }
            }

            // Example: inside points spanning x 10..50 and y 20..80 give a 41 by 61 crop starting
            // at (10, 20).
            int croppedWidth = rightColumn - leftColumn + 1;
            int croppedHeight = bottomRow - topRow + 1;

            // topRow is still -1 only when no pixel lay inside the region; then nothing is written
            // and null is returned.
            if (topRow != -1) {
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, leftColumn, topRow, croppedWidth, croppedHeight);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect and the alpha channel is
                // kept.
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                ByteArrayInputStream byin = new ByteArrayInputStream(out.toByteArray());
                File imgFile = new File(StorageUtils.getCropImageDir(), StorageUtils.generateImageFileName());
                if (StorageUtils.copyStream(byin, imgFile)) {
                    // path stays null when copyStream reports failure, so the listener gets null
                    // both for an empty region and for a failed write.
                    path = imgFile.getAbsolutePath();
                }
            }
            return path;
        }

        @Override
        protected void onPostExecute(final String path) {
            onCropSaved(path);
        }

        protected void onCropSaved(String path) {
            saveListener.onSaveResult(path);
        }
    }
}
