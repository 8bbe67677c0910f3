/*
 * Abstract subclass of MediaItem2 that only forwards both constructor arguments to it.
 */
package com.torrorex.photo.c;

import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.data.MediaObjectRef;

public abstract class Item extends MediaItem2 {

    public Item(MediaObjectRef objectRef, long backgroundId) {
        super(objectRef, backgroundId);
    }
}
