/*
 * Converts an AlbumPage into a CollageTemplate with one ImageItem per page element, kept in
 * element order. When items is given, each layer's thumbUrl is taken from items at the same index.
 * Otherwise thumbUrl and transform are copied from any oldItems entry whose path matches.
 */
package com.torrorex.photo.collage.util;

import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.AlbumPage.PageElement;
import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.collage.model.CollageTemplate.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CollageBuilder {
	public static CollageTemplate buildCollageLayout(AlbumPage page, ArrayList<String> items, List<ImageItem> oldItems) {
		CollageTemplate collageLayout = null;
		int count = page.elements.size();
		// items must be null or hold exactly one entry per element, and any other length returns
		// null.
		if (items != null && items.size() != count) {
			// 图片列表长度与图层数目不一致，返回null
			return collageLayout;
		}
		collageLayout = new CollageTemplate();
		collageLayout.name = page.key;
		collageLayout.thumbnailPath = page.title;
		collageLayout.backgroundPath = page.type;
		collageLayout.author = page.getFilePath();
		collageLayout.layers = new ArrayList<ImageItem>();

		PageElement layer;
		ImageItem image;
		for (int i = 0; i < count; i++) {
			layer = page.elements.get(i);
			image = new ImageItem();
			image.path = layer.name;
			image.name = layer.path;
			image.left = layer.left;
			image.top = layer.top;
			image.right = layer.width;
			image.bottom = layer.height;
			image.url = layer.text;
			if (items != null) {
				image.thumbUrl = items.get(i);
			} else {
				if (oldItems != null && oldItems.size() > 0) {
					// When several old items share a path, the last match wins because the loop
					// never breaks.
					for (ImageItem oldItem : oldItems) {
						if (image.path.equals(oldItem.path)) {
							image.thumbUrl = oldItem.thumbUrl;
							image.transform = oldItem.transform;
						}
					}
				}
			}

			collageLayout.layers.add(image);
		}

		return collageLayout;
	}
}
