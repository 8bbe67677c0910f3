/*
 * Rebuilds an image as concentric bands of tiles, each passed through JPEG compression at its own
 * quality and painted back in place on a full-size RGB_565 bitmap. generateCollage reads the
 * file's EXIF data, opens a BitmapRegionDecoder, and splits the image into four rings of eight
 * tiles plus a center rectangle. It then calls drawTile on each tile in order, using the shared
 * decoder and canvas. Each ring is a tenth of the image's width and height thick, and quality
 * rises from 51 at the edge to 90 at the center.
 */
package com.ralralia.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollageGenerator {
    static public class CollageTile {

        int left;
        int top;
        int width;
        int height;
        int quality;

        /**
         * Decodes this tile's region at full resolution, compresses it to JPEG at the tile's
         * quality and decodes those bytes back. The canvas therefore receives the compression
         * artifacts rather than the original pixels; the source bitmap is recycled once
         * compressed.
         */
        public void drawTile(BitmapRegionDecoder decoder, Canvas canvas) {
            Rect tile = new Rect(left, top, left + width, top + height);
            Bitmap bitmap = decoder.decodeRegion(tile, null);
            ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpegBytes);
            bitmap.recycle();
            Bitmap lossyBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(jpegBytes.toByteArray()));
            // The source rect covers the whole decoded tile and the destination is the tile's own
            // area, so the pixels land 1:1 at their original position.
            canvas.drawBitmap(lossyBitmap, new Rect(0, 0, width, height), tile, null);
        }

        public CollageTile(int left, int top, int width, int height, int qualityIndex) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.quality = qualityIndex;
        }
    }

    static public boolean generateCollage(String path, int tileSize) throws IOException {

        ExifImageSaver exifSaver = new ExifImageSaver();
        exifSaver.readExif(path);
        // The finally block recycles the decoder even when a tile fails to decode or draw.
        BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(path, true);
        try {
        int fileWidth = regionDecoder.getWidth();
        int fileHeight = regionDecoder.getHeight();

        // Band thickness: a 1000x800 image gives tileCol 100 and tileRow 80.
        int tileCol = (int)(fileWidth / 10f);
        int tileRow = (int)(fileHeight / 10f);

        List<CollageTile> tiles = new ArrayList<CollageTile>();

        int[] qualities = {51, 60,70, 80, 90 };

        // 由外向内逐圈分块，越靠内压缩质量越高
        for (int qi = 0; qi < 4; qi++) {
            int quality = qualities[qi];

            // Ring qi starts qi bands in. For 1000x800 and qi 3 this gives left 300 and top 240,
            // with a 400x320 outer box.
            int left = qi * tileCol;
            int top = qi * tileRow;
            int width = fileWidth - left * 2;
            int height = fileHeight - top * 2;
            // Each ring has eight tiles: the top-left corner, the top edge between the corners and
            // the top-right corner; then the left and right sides without their corners; then the
            // same three along the bottom.
            tiles.add(new CollageTile(left, top, tileCol, tileRow, quality));
            tiles.add(new CollageTile(left + tileCol, top, width - tileCol * 2, tileRow, quality));
            tiles.add(new CollageTile(left + width - tileCol, top, tileCol, tileRow, quality));

            tiles.add(new CollageTile(left, top + tileRow, tileCol, height - tileRow * 2, quality));
            tiles.add(new CollageTile(left + width - tileCol, top + tileRow, tileCol, height - tileRow * 2, quality));

            tiles.add(new CollageTile(left, top + height - tileRow, tileCol, tileRow, quality));
            tiles.add(new CollageTile(left + tileCol, top + height - tileRow, width - tileCol * 2, tileRow, quality));
            tiles.add(new CollageTile(left + width - tileCol, top + height - tileRow, tileCol, tileRow, quality));
        }

        {
            // This is the area left inside the fourth ring; for 1000x800 it is 200x160 at (400,
            // 320).
            int quality = qualities[4];
            int left = 4 * tileCol;
            int top = 4 * tileRow;
            int width = fileWidth - left * 2;
            int height = fileHeight - top * 2;
            tiles.add(new CollageTile(left, top, width, height, quality));
        }

        // RGB_565 has no alpha channel and uses two bytes per pixel.
        Bitmap canvasBitmap = Bitmap.createBitmap(fileWidth, fileHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(canvasBitmap);
        for (int i = 0; i < tiles.size(); i++) {
            CollageTile tile = tiles.get(i);
            tile.drawTile(regionDecoder, canvas);
        }

        return false;
        } finally {
            regionDecoder.recycle();
        }
    }
}
