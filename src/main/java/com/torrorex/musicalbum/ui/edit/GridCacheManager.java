/*
 * Keeps one shared album being edited and its selected page, and renders a page's grid image in
 * the background. loadAlbum resets state and starts an AlbumLoadThread, which stores the album
 * here and calls readyListener on the UI thread. Until that album is set, page access returns
 * null, saveMusic does nothing and generateGrid calls back with null. generateGrid queues a
 * GridRenderTask on a single worker thread, so renders run one at a time in the order they were
 * submitted.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.content.Context;

import com.torrorex.musicalbum.upload.AlbumPrefs;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.photo.collage.CollageBuilder;
import com.torrorex.photo.collage.model.CollageTemplate;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class GridCacheManager {

    private static GridCacheManager instance;
    private static ThreadPoolExecutor executor;

    static
    {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    private GridCacheManager()
    {
        //do nothing
    }

    /**
     * Created lazily on the first call. Every caller then shares this one instance and its album.
     */
    public static GridCacheManager getInstance()
    {
        if (instance == null)
        {
            instance = new GridCacheManager();
        }
        return instance;
    }

    //====================================================//
    // 相册加载
    //====================================================//
    AlbumTemplate album;
    ReadyListener readyListener;

    /**
     * Only the listener is kept; the context is not stored.
     */
    public void setReadyListener(Context context, GridCacheManager.ReadyListener listener)
    {
        this.readyListener = listener;
    }

    public String getAlbumId()
    {
        return album != null ? album.id : null;
    }

    public AlbumTemplate getAlbum()
    {
        return album;
    }

    /**
     * Does nothing until an album is loaded. The music path is saved under the album id, and only
     * music changes in memory.
     */
    public void saveMusic(Context context, String musicPath) {
        if(album != null) {
            String templetId = album.id;
            // 保存名字
            AlbumPrefs.saveMyMusic(context, templetId, musicPath);
            album.music = musicPath;
        }
    }

    public void onAlbumSaved(String targetPath)
    {
    }

    /**
     * 加载和准备一个相册
     * @param activity
     * @param albumId
     */
    public void loadAlbum(Activity activity, String albumId)
    {
        // Clearing first means getAlbum returns null until the new load finishes. A failed load
        // leaves it null.
        reset();
        AlbumLoadThread loadThread = new AlbumLoadThread(this, activity, albumId);
        loadThread.start();
    }

    public interface ReadyListener
    {
        public void onAlbumReady();
    }

    private boolean generating;

    public void reset()
    {
        album = null;
        generating = false;
    }

    //====================================================//
    // 选中项, 当前Grid
    //====================================================//
    private int selectedIndex;

    /**
     * Clamps to 0..pages-1 when an album is loaded, and otherwise only to at least 0. With five
     * pages, 9 becomes 4 and -2 becomes 0. With no pages, the result is 0.
     */
    public int setSelectedIndex(int pos)
    {
        this.selectedIndex = pos;
        if(album != null) {
            this.selectedIndex = Math.min(selectedIndex, album.pages.size() - 1);
        }
        this.selectedIndex = Math.max(selectedIndex, 0);
        return this.selectedIndex;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public AlbumPage getCurrentItem()
    {
        // Uses the stored index as it is, so that index must lie within the loaded album's page
        // range.
        return album != null ? album.pages.get(selectedIndex) : null;
    }

    public List<CollageTemplate.ImageItem> getCurrentGrid()
    {
        // Reads the entry keyed by the selected index. GridRenderTask stores entries under each
        // page's parsed key.
        return album != null ? (album.imagesByPage == null ? null : album.imagesByPage.get(selectedIndex)) : null;
    }

    public List<AlbumPage> getItems()
    {
        return album != null ? album.pages : null;
    }

    //====================================================//
    // 生成Grid
    //====================================================//
    public interface PathCallback
    {
        /**
         * 已生成底图
         * @param path
         */
        public void onPathReady(String path);
    }

    public void generateGrid(Activity activity, CollageBuilder.CollageData data, PathCallback callback) {
        if (album == null) {
            if(callback != null) {
                callback.onPathReady(null);
            }
            return;
        }
        AlbumPage page = album.pages.get(selectedIndex);
        // The page key must be a decimal integer string, or parsing throws before any work is
        // queued.
        int gridIndex = Integer.valueOf(page.key);
        // Output goes under the user's copy of the album, named by its id; the source template
        // folder comes from dirPath.
        String myAlbumDir = TempletStorage.getMyDirPath(activity) + File.separator + album.id;
        String albumDir = album.dirPath + File.separator + "template";
        String targetDir = myAlbumDir + File.separator + "template";
        // Example: my dir D, album id a1 and thumb name t.jpg give D/a1/template/t.jpg.
        String targetPath = targetDir + File.separator + page.thumbName;
        Runnable task = new GridRenderTask(this, targetPath, activity, albumDir, targetDir, data, gridIndex, callback);
        executor.execute(task);
        this.generating = true;
    }

    public boolean isGenerating() {
        return generating;
    }

    String gridCachePath(String absPath, String gridKey, int index) {
        // Example: path P, key 3 and index 0 give P/grid_cache_3_0.jpg.
        return absPath + "/grid_cache_" + gridKey + "_" + index + ".jpg";
    }
}
