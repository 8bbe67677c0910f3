/*
 * Holds a category reply's items, banners and check string, each of which stays null when its key
 * was missing or the reply carried an errorcode.
 */
package com.torrorex.photo.sticker.stickercate;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.sticker.model.StickerGroup;

import java.util.List;

public class StickerCategoryResult extends BaseResult {
    public List<StickerGroup> items;
    public List<StickerGroup> banners;
    public String check;

    public List<StickerGroup> getItems() {
        return items;
    }

	public List<StickerGroup> getBanners() {
		return banners;
	}

	/**
	 * True when either list is non-null and non-empty, e.g. no items but one banner still gives
	 * true; an error result, whose lists are null, gives false.
	 */
	public boolean hasContent() {
		boolean hasContent = false;
		if (items != null && !items.isEmpty()) {
        	hasContent = true;
        }
		if(banners != null && !banners.isEmpty()){
			hasContent = true;
		}
		return hasContent;
	}
    
}
