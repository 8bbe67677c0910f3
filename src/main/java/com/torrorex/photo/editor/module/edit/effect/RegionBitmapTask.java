package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyColorBalanceEffect with the three colour offsets, the tone range and keepLuminosity,
 * off the UI thread. The result goes back on the UI thread via ResultRunnable. context
 * must be an Activity or the cast throws.
 */
final class RegionBitmapTask extends Thread {
    final Bitmap bitmap;
    final int cyanRed;
    final int magentaGreen;
    final int yellowBlue;
    final int range;
    final boolean keepLuminosity;
    final Context context;
    final SeniorCallback listener;

    RegionBitmapTask(Bitmap bitmap, int cyanRed, int magentaGreen, int yellowBlue, int range, boolean keepLuminosity, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.cyanRed = cyanRed;
        this.magentaGreen = magentaGreen;
        this.yellowBlue = yellowBlue;
        this.range = range;
        this.keepLuminosity = keepLuminosity;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applyColorBalanceEffect(this.bitmap, this.cyanRed, this.magentaGreen, this.yellowBlue, this.range, this.keepLuminosity);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
