/*
 * Runs on the loader's executor. It reads the cached template list from the store and hands it to
 * the callback with id 0, but only when a callback is set and the activity is not finishing.
 */
package com.torrorex.musicalbum.ui.template;

import com.torrorex.musicalbum.model.AlbumResult;

import java.util.List;

class LoadTemplatesTask implements Runnable {
    final TemplateLoader loader;

    LoadTemplatesTask(TemplateLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        List<AlbumResult.PhotoInfo> templates = loader.store.loadTemplates();
        if (loader.callback != null && loader.activity != null && !loader.activity.isFinishing())
            loader.callback.onTemplatesLoaded(0, templates);
    }
}
