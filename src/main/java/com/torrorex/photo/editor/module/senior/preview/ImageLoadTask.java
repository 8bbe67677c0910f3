/*
 * Computes one effect preview on a pool thread: it works only while the view's tag still equals
 * its level, asks the manager to apply the effect, caches the result and posts it to the main
 * thread through ImageViewUpdater.
 */
package com.torrorex.photo.editor.module.senior.preview;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadTask extends Thread {
    final ImageView view;
    final int level;
    final Bitmap source;
    final int type;
    final String key;
    final SeniorEffectManager manager;

    ImageLoadTask(SeniorEffectManager manager, ImageView view, int level, Bitmap source, int type,
                  String key) {
        this.manager = manager;
        this.view = view;
        this.level = level;
        this.source = source;
        this.type = type;
        this.key = key;
    }

    @Override
    public void run() {
        super.run();
        Object tag = view.getTag();
        // The tag must be an Integer for the cast; a tag changed since queuing means the view was
        // rebound to another level, so the work is skipped.
        if (tag != null && (int) tag == level) {
            Bitmap newMap = manager.applyEffect(source, type, level);
            // The result is cached even if the view is rebound during processing, so a later
            // displayImage with the same key, type and level hits the cache.
            manager.cache.put(key + "_" + type + "_" + level, newMap); // 缓存捕获的图片
            // 如果没有改变效果，就刷新
            if ((int) view.getTag() == level)
                manager.handler.post(new ImageViewUpdater(this, newMap));

        }
    }
}
