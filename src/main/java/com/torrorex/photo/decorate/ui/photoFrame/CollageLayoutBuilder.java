/*
 * Turns a frame layer and an image path into a collage template with a single layer. The frame's
 * imagePath goes into the author field. The image is stretched to fill its item (FIT_XY), and the
 * item's bounds come from the frame's start and end points.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import android.widget.ImageView;

import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.decorate.layer.FrameLayer;

import java.util.ArrayList;
import java.util.List;

public class CollageLayoutBuilder {
    public static CollageTemplate toCollageItem(FrameLayer frame, String imagePath) {
        // Returns null when either input is null, so callers receive no template.
        if (null == frame || null == imagePath) {
            return null;
        }
        CollageTemplate template = new CollageTemplate();
        template.scaleType = ImageView.ScaleType.FIT_XY;
        template.author = frame.imagePath;

        CollageTemplate.ImageItem item = new CollageTemplate.ImageItem();
        // If a point array is null or too short, the exception is printed and the item is still
        // added, keeping whatever bounds were set before the failure.
        try {
            item.thumbUrl = imagePath;
            item.left = frame.startPoint[0];
            item.top = frame.startPoint[1];
            item.right = frame.endPoint[0];
            item.bottom = frame.endPoint[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<CollageTemplate.ImageItem> items = new ArrayList<CollageTemplate.ImageItem>();
        items.add(item);
        template.layers = items;
        return template;
    }
}
