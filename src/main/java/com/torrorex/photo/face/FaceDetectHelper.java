/*
 * Finds faces in a bitmap and gives each one attribute values. detectFaces copies the bitmap into
 * a packed ARGB int array and gets face boxes from Attr.detectFaces. It wraps up to four of those
 * boxes as FaceInfo objects in the caller's list, then passes the same boxes back to
 * Attr.checkFace and stores 100 scaled values per face. detectFacesFallback takes the same path,
 * with Android's FaceDetector supplying the box. The last two methods each pass the bitmap's
 * pixels to a single image check.
 */
package com.torrorex.photo.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.util.Log;

import java.util.List;

public class FaceDetectHelper {

    /**
     * The faces list is expected to be empty on entry, because attribute results are matched to
     * faces.get(i) by position. Faces stay in the list even when the attribute step fails and
     * false is returned.
     */
    public static boolean detectFaces(Bitmap src, List<FaceInfo> faces, int oritation) {
        // Has room for 100 boxes of four ints each; at most the first four boxes are read.
        int[] detectedBoxes = new int[400];
        int width = src.getWidth();
        int height = src.getHeight();
        // convert bitmap to rgba data
        int[] rgbadata = new int[width * height];
        src.getPixels(rgbadata, 0, width, 0, 0, width, height);

        int faceCount = Attr.detectFaces(rgbadata, width, height, detectedBoxes, 1);
        if(faceCount == 0)
        {
            return false;
        }else{
            Log.e("tooken-nface", "" + faceCount);
            // At most four faces are kept, and faces_result and faceAttrResult are sized for that
            // count.
            if(faceCount > 4)
                faceCount = 4;
            int[] faces_result = new int[faceCount * 4];

            for(int i=0; i< faceCount;i++)
            {

                //offset_ = 4*position_id
                faces_result[i*4+0] = detectedBoxes[i*4+0];
                faces_result[i*4+1] = detectedBoxes[i*4+1];
                faces_result[i*4+2] = detectedBoxes[i*4+2];
                faces_result[i*4+3] = detectedBoxes[i*4+3];

                // Each box is x, y, width, height; for example (10, 20, 100, 120) becomes Rect(10,
                // 20, 110, 140).
                Rect bounds = new Rect(
                        faces_result[4 * i + 0],
                        faces_result[4 * i + 1],
                        faces_result[4 * i + 0] + faces_result[4 * i + 2],
                        faces_result[4 * i + 1] + faces_result[4 * i + 3]);
                final FaceInfo fi = new FaceInfo(i, width, height, bounds);
                faces.add(fi);
            }

            int[] faceAttrResult = new int[faceCount * 100];
            Log.e("tooken-attr", "detect:" + faceCount);
            // A return of 0 means success. The result holds 100 ints per face, laid out face after
            // face, and addScaledValue divides each one by 10000.
            int suc = Attr.checkFace(rgbadata, width, height, "/data/ralralia", faces_result, faceCount, faceAttrResult);
            if (suc == 0) {
                for (int i = 0; i < faceCount; ++i) {
                    int offset = i * 100;
                    FaceInfo fi = faces.get(i);
                    for (int index = 0; index < 100; index++) {
                        fi.addScaledValue(faceAttrResult[offset + index]);
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * The FaceDetector is created for at most one face, so count is 0 or 1 and the arrays are
     * sized for that.
     */
    private static boolean detectFacesFallback(Bitmap bmp, List<FaceInfo> list) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        FaceDetector detector = new FaceDetector(width, height, 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int count = detector.findFaces(bmp, faces);
        if (count == 0) {
            return false;
        }
        int[] result = new int[count * 4];
        for (int i = 0; i < count; i++) {
            int offset = i * 4;
            FaceDetector.Face f = faces[i];
            PointF center = new PointF();
            float eyeDistance = f.eyesDistance();
            f.getMidPoint(center);
            // The box is a square two eye distances wide, centred horizontally on the eye midpoint
            // and starting half an eye distance above it. For example, midpoint (200, 150) with
            // distance 40 gives x 160, y 130 and size 80, so Rect(160, 130, 240, 210).
            result[offset + 0] = (int) (center.x - eyeDistance);
            result[offset + 1] = (int) (center.y - eyeDistance / 2);
            result[offset + 2] = (int) (2 * eyeDistance);
            result[offset + 3] = (int) (2 * eyeDistance);
            Rect bounds = new Rect(
                    result[4 * i + 0],
                    result[4 * i + 1],
                    result[4 * i + 0] + result[4 * i + 2],
                    result[4 * i + 1] + result[4 * i + 3]);
            final FaceInfo fi = new FaceInfo(i, width, height, bounds);
            list.add(fi);
        }
        int[] attrValues = new int[count * 100];
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int[] rgbadata = new int[bmpWidth * bmpHeight];
        bmp.getPixels(rgbadata, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        int suc = Attr.checkFace(rgbadata, bmpWidth, bmpHeight, "/data/ralralia", result, count, attrValues);
        if (suc == 0) {
            for (int i = 0; i < count; ++i) {
                int offset = i * 100;
                FaceInfo fi = list.get(i);
                for (int index = 0; index < 100; index++) {
                    fi.addScaledValue(attrValues[offset + index]);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the ImageFace.isSexyImage result for the bitmap's pixels, called with a last
     * argument of 0; no face boxes are built here.
     */
    public static boolean hasFace(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] rgbadata = new int[width * height];
        bmp.getPixels(rgbadata, 0, width, 0, 0, width, height);
        return ImageFace.isSexyImage(rgbadata, width, height, 0);
    }

    /**
     * Passes the bitmap's pixels to ImageProcessex.detectBlur with coefficient 0, so the native
     * code behind that class has to be loaded first.
     */
    public static float getBlurDegree(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] rgbadata = new int[width * height];
        bmp.getPixels(rgbadata, 0, width, 0, 0, width, height);
        return ImageProcessex.detectBlur(rgbadata, width, height, 0);
    }
}
