/*
 * Holds the page and image items being chosen, and hands a result path to a listener on the UI
 * thread. setPage resets all state first, so setItems must be called after it.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.photo.collage.model.CollageTemplate;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AlbumSelectorBase {

    private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    protected PathCallback listener;
    private AlbumPage page;
    private boolean busy;
    private List<CollageTemplate.ImageItem> items;

    public void reset() {
        busy = false;
        page = null;
        items = null;
    }

    public void setListener(PathCallback listener) {
        this.listener = listener;
    }

    public boolean isBusy() {
        return busy;
    }

    public AlbumPage getPage() {
        return page;
    }

    public AlbumSelectorBase setPage(AlbumPage page) {
        reset();
        this.page = page;
        return this;
    }

    public List<CollageTemplate.ImageItem> getItems() {
        return items;
    }

    public AlbumSelectorBase setItems(List<CollageTemplate.ImageItem> items) {
        this.items = items;
        return this;
    }

    public int getItemCount() {
        // Counts the page's elements, not the items list, and gives zero when there is no page.
        return page != null ? page.elements.size() : 0;
    }

    public interface PathCallback {
        public void onPathReady(String path);
    }

    /**
     * The path comes from getResultPath, which returns null here, so the listener gets null unless
     * a subclass overrides it. The posted runnable checks the activity and the listener on the UI
     * thread.
     */
    public void deliverResult(Activity activity, Bitmap bmp, int filter, int index) {
        String newPath = getResultPath();
        activity.runOnUiThread(new PathCallbackRunnable(this, activity, newPath));
    }

    protected String getResultPath() {
        return null;
    }

}
