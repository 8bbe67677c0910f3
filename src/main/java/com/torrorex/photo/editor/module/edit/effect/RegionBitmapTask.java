package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyFlaggedEffect over the left, top, right, bottom box, passing applyAll through
 * unchanged, off the UI thread. The result goes back on the UI thread via ResultRunnable. context
 * must be an Activity or the cast throws.
 */
final class RegionBitmapTask extends Thread {
    final Bitmap bitmap;
    final int left;
    final int top;
    final int right;
    final int bottom;
    final boolean applyAll;
    final Context context;
    final SeniorCallback listener;

    RegionBitmapTask(Bitmap bitmap, int left, int top, int right, int bottom, boolean applyAll, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.applyAll = applyAll;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applyColorBalanceEffect(this.bitmap, this.left, this.top, this.right, this.bottom, this.applyAll);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
