package com.torrorex.photo.collagewiz.ui.activity;

import android.widget.ImageView;

import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.collagewiz.model.CollageElement;
import com.torrorex.photo.collagewiz.model.CollageProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a CollageTemplate from a CollageProject. Element i is paired with thumbUrls.get(i).
 */
public class CollageParamsFactory {

    public static CollageTemplate buildCollageParams(CollageProject template, ArrayList<String> thumbUrls) {
        // Returns null when either input is null or the counts differ. For example, 3 elements
        // with 2 URLs gives null, while 3 with 3 gives three layers in element order.
        if (template == null || thumbUrls == null || thumbUrls.size() != template.elements.size()) {
            return null;
        }
        CollageTemplate params = new CollageTemplate();
        params.scaleType = ImageView.ScaleType.FIT_CENTER;
        params.author = template.description;
        params.layers = new ArrayList<>();
        try {
            List<CollageElement> elements = template.elements;
            CollageTemplate.ImageItem item = null;
            CollageElement element = null;
            for (int i = 0; i < elements.size(); ++i) {
                item = new CollageTemplate.ImageItem();
                element = elements.get(i);
                item.thumbUrl = thumbUrls.get(i);
                item.url = element.path;
                item.left = element.position[0];
                item.top = element.position[1];
                // right and bottom take the element's size pair. PipActivity treats that pair as
                // the bottom-right corner in frame-image pixels.
                item.right = element.size[0];
                item.bottom = element.size[1];
                params.layers.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
