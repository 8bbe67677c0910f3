package com.ralralia.photo.glrenderer;

import android.content.Context;

/** A texture of a nine-patch resource; this stand-in stretches the whole image. */
public class NinePatchTexture extends ResourceTexture {
    public NinePatchTexture(Context context, int resId) {
        super(context, resId);
    }
}
