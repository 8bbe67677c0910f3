/*
 * Applies BitmapEffects.applyTypedAdjust with mode and strength when run, then posts the result
 * and listener as a ResultRunnable through runOnUiThread; context must be an Activity or the cast
 * throws.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

final class ModeBitmapTask extends Thread {
    final int mode;
    final Bitmap bitmap;
    final int strength;
    final Context context;
    final SeniorCallback listener;

    ModeBitmapTask(int mode, Bitmap bitmap, int strength, Context context, SeniorCallback listener) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.strength = strength;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The local bitmap shadows the field; only the adjusted result is posted.
        Bitmap bitmap = BitmapEffects.applyTypedAdjust(this.mode, this.bitmap, this.strength);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
