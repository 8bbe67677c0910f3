/*
 * Lowers a photo's detail using JPEG quality that rises from the border toward the centre, and
 * saves bitmaps through one ExifInterface instance. readExif fills that instance from a source
 * path, and both save methods pass their bitmap to its writeExif. compressAndSave splits the
 * source into nested rings one tile thick plus a centre rectangle. It round-trips each tile
 * through JPEG at its band's quality and paints the tile back in place on a full-size bitmap. Each
 * method returns false when it catches an IOException.
 */
package com.ralralia.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.common.exif.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExifImageSaver {

    /**
     * Single instance shared by readExif and both save methods, so each save writes through
     * whatever state readExif last loaded into it.
     */
    private ExifInterface exif;
    /**
     * One rectangle of the source image, in source pixel coordinates, together with the JPEG
     * quality used to degrade it.
     */
    public class RegionTile{
        private int width;
        private int height;
        private int left;
        private int top;
        private int quality;
        public RegionTile(int left, int top, int tileWidth, int tileHeight, int quality) {
            this.left = left;
            this.top = top;
            this.width = tileWidth;
            this.height = tileHeight;
            this.quality = quality;
            DebugLog.logError("tooken-rect", left + ":" + top + "===" + tileWidth + ":" + tileHeight, null);
        }

        public void drawRegion(BitmapRegionDecoder regionDecoder, Canvas canvas) {
            Rect dstRect = new Rect(this.left, this.top, this.left + this.width, this.top + this.height);
            // Decodes only this rectangle, at full resolution, rather than the whole source image.
            Bitmap subBitmap = regionDecoder.decodeRegion(dstRect, null);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            subBitmap.compress(Bitmap.CompressFormat.JPEG, this.quality, byteArrayOutputStream);
            subBitmap.recycle();
            // Decoding the compressed bytes back gives the tile the JPEG artifacts of its quality;
            // this round trip lowers the detail, since nothing is scaled.
            subBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            // Drawn back at its own source rectangle, so the tiles reassemble the full image in
            // place on the shared canvas.
            canvas.drawBitmap(subBitmap, new Rect(0, 0, this.width, this.height), dstRect, null);
        }


    }

    public ExifImageSaver(){
        exif = new ExifInterface();
    }

    public boolean readExif(String path){
        try {
            exif.readExif(path);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean saveWithExif(Bitmap bmp, String toPath){
        DebugLog.logError("tooken-save", "simp save", null);
        try {
            exif.writeExif(bmp, toPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * level is the number of quality bands and must be at least 1, since qualities[level-1] is
     * read; level 1 yields a single tile covering the whole image at quality 50.
     */
    public boolean compressAndSave(String fromPath, String toPath, int level){
        DebugLog.logError("tooken-save", "compress save", null);
        BitmapRegionDecoder regionDecoder = null;
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(fromPath, true);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        int oWidth = regionDecoder.getWidth();
        int oHeight = regionDecoder.getHeight();
        float division = 4.0f;//原图1/4 cell 宽高
        // Each ring's thickness is a quarter of the image size divided by level; for a 4000x3000
        // image at level 2 that is 500 by 375 pixels.
        int tileWidth = (int) (oWidth/(level*division));
        int tileHeight = (int) (oHeight/(level*division));
        DebugLog.logError("tooken-rectinit", tileWidth + ":" + tileHeight, null);

        List<RegionTile> regionTiles = new ArrayList<RegionTile>();
        int[] presetQualities = new int[]{51, 60, 70, 80, 90};
        //每一层的压缩质量，从50起按层递增
        int[] qualities = new int[level];
        // Integer step, so qualities run upward from 50 without reaching 100: level 2 gives 50 and
        // 75, and level 3 gives 50, 66 and 82.
        int qualityStep = (int) (50/(level*1.0f));
        for (int i=0; i<level; i++){
            qualities[i] = qualityStep*i + 50;
        }

        int insetLeft = 0;
        int insetTop = 0;
        // Each pass adds four tiles forming one ring, then moves the inset inward; for 4000x3000
        // at level 2 the ring is top (0,0,4000x375), left (0,375,500x2250), right
        // (3500,375,500x2250) and bottom (0,2625,4000x375).
        for(int i=0; i<level-1; i++){//从外向里
            int rectQuality = qualities[i];
            int rectWidth = oWidth - 2*insetLeft;
            int rectHeight = oHeight - 2*insetTop;
            regionTiles.add(new RegionTile(insetLeft, insetTop, rectWidth, tileHeight, rectQuality));//top
            regionTiles.add(new RegionTile(insetLeft, insetTop + tileHeight, tileWidth, rectHeight - tileHeight*2, rectQuality));//left
            regionTiles.add(new RegionTile(oWidth - (i+1)*tileWidth, insetTop + tileHeight, tileWidth, rectHeight - tileHeight*2, rectQuality));//right
            regionTiles.add(new RegionTile(insetLeft, oHeight - (i+1)*tileHeight, rectWidth, tileHeight, rectQuality));//bottom
            insetLeft = insetLeft+tileWidth;
            insetTop = insetTop+tileHeight;
        }
        // The remaining centre, here (500,375,3000x2250), gets the highest quality of all bands.
        int rectQuality = qualities[level-1];
        regionTiles.add(new RegionTile(insetLeft, insetTop, oWidth-2*insetLeft, oHeight-2*insetTop, rectQuality));

        Bitmap bitmap = Bitmap.createBitmap(oWidth, oHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int size = regionTiles.size();
        for (int i=0; i<size; i++){
            RegionTile regionTile = regionTiles.get(i);
            regionTile.drawRegion(regionDecoder, canvas);
        }
        // Released only after every tile has been drawn, because each drawRegion call decodes from
        // it.
        regionDecoder.recycle();
        try {
            exif.writeExif(bitmap, toPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
