/*
 * Gets the template list in two ways. A cached copy is read by the store on a single background
 * thread, and a fresh copy comes from the network, whose reply arrives through the
 * ResponseListener methods. Both copies go to the LoaderCallback. A network list is also queued
 * for saving on the same thread, so the save runs after any load queued earlier. The loading flag
 * blocks overlapping loads until the network replies. The class also starts zip downloads of
 * single templates and loads downloaded ones from storage.
 */
package com.torrorex.musicalbum.ui.template;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torrorex.musicalbum.model.AlbumResult;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.network.TemplateListRequest;
import com.torrorex.musicalbum.template.TempletLoader;
import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.photo.httplibrary.download.Downloader;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class TemplateLoader implements ApiClient.ResponseListener {

    Activity activity;
    LoaderCallback callback;
    private ApiClient httpClient;
    TemplateStore store;

    public TemplateLoader(Activity activity) {
        this.activity = activity;
        httpClient = new ApiClient();
        store = new TemplateStore(activity);
    }

    /**
     * @param downloadListener 结果返回监听器
     * @param albumInfoID      下载的模板ID
     * @param urlDown          下载的模板连接
     *                         下载模板文件
     */
    public void downloadTemplate(Activity activity, Downloader.DownloadListener2 downloadListener, String albumInfoID, String urlDown) {
        // Each download gets its own downloader and saves to the template directory as the id plus
        // ".zip"; Integer.valueOf makes the id the numeric download id and throws for a
        // non-numeric id.
        TemplateZipDownloader zipDownloader = new TemplateZipDownloader();
        String saveTo = TempletStorage.getTempletDirPath(activity) + "/" + albumInfoID + ".zip";
        Log.d("cmfsea", "zip下载解压 albumInfoID = [" + albumInfoID + "], urlDown = [" + urlDown + "]");
        zipDownloader.download(activity, downloadListener, Integer.valueOf(albumInfoID), urlDown, saveTo);
    }

    private boolean loading;
    /**
     * Static and single-threaded, so cache loads and saves from every loader run one at a time, in
     * the order they were queued.
     */
    private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    public void load(Context context, LoaderCallback callback) {
        // Repeat calls are dropped until the network request answers. Only onFailure and
        // onResponse clear the flag.
        if (loading)
            return;
        loading = true;
        executor.execute(new LoadTemplatesTask(TemplateLoader.this));
        this.callback = callback;
        // The answer comes back to this loader.
        httpClient.setListener(this);
        httpClient.sendJson(new TemplateListRequest(context));
    }

    public boolean isDownloaded(Context context, String templateId) {
        return TempletStorage.hasTemplet(context, templateId);
    }


    public AlbumTemplate queryTemplate(Context context, String templateId) {
        AlbumTemplate template = null;
        // Any exception while loading becomes null, which callers treat as a missing or broken
        // template.
        try {
            template = TempletLoader.loadTemplet(context, templateId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return template;
    }


    @Override
    public void onFailure(int errorCode) {
        loading = false;
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.onTemplatesFailed(errorCode);
        }
    }

    @Override
    public void onResponse(int jobId, BaseResult result) {
        loading = false;
        // A null result or a missing callback ends here after the flag is cleared; results of
        // other types are ignored.
        if (result == null || callback == null)
            return;
        if (result instanceof AlbumResult) {
            List<AlbumResult.PhotoInfo> templates = ((AlbumResult) result).items;
            // The list is saved even when the activity is finishing; only the callback is skipped.
            executor.execute(new SaveTemplatesTask(TemplateLoader.this, templates));
            if (activity != null && !activity.isFinishing())
                callback.onTemplatesLoaded(jobId, templates);
        }
    }

    public interface LoaderCallback {
        public void onTemplatesLoaded(int id, List<AlbumResult.PhotoInfo> templates);

        public void onTemplatesFailed(int id);
    }

    public void clearTemplate(String templateId) {
    }
}
