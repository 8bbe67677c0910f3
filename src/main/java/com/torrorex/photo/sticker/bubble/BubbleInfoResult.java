/*
 * Holds a bubble reply's parsed stickers (null when the reply had no data array) and its check
 * string.
 */
package com.torrorex.photo.sticker.bubble;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.sticker.model.Sticker;

import java.util.List;

public class BubbleInfoResult extends BaseResult {
    public List<Sticker> items;
    public String check;
    
}
