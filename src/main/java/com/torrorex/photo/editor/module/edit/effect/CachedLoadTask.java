/*
 * Pool job for AsyncImageLoader.loadImage that applies a filter preset to the source bitmap,
 * caches the result, and shows it only if the ImageView is still tagged with this job's index.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

class CachedLoadTask extends Thread {

    final AsyncImageLoader owner;
    final ImageView view;
    final int effect;
    final Bitmap source;
    final int filterId;
    final String cacheKey;

    CachedLoadTask(AsyncImageLoader loader, ImageView target, int effect, Bitmap source, int filterId, String cacheKey) {
        this.owner = loader;
        this.view = target;
        this.effect = effect;
        this.source = source;
        this.filterId = filterId;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        super.run();
        // Skips the work when the view's tag is missing or no longer equals effect, meaning the
        // view now stands for another index.
        Object tag = view.getTag();
        // 判断tag是否相同
        if (tag == null || ((Integer) tag).intValue() != effect)
            return;

        Bitmap result = BitmapEffects.applyFilterPreset(source, filterId, effect);
        // Caching comes before the tag recheck, so a later request for this key hits the cache
        // even if this view moved on.
        owner.cache.put(cacheKey + filterId + effect, result);
        if (((Integer) view.getTag()).intValue() == effect) {
            ((Activity) owner.context).runOnUiThread(owner.new BitmapDisplayTask(result, view));
        }
    }
}
