/*
 * Sets the system wallpaper from a queue of downloaded files and refills the queue from the
 * one-key wallpaper API when it runs out. startThread runs DownloadThread, which calls waitForIdle
 * and then downloadNext. downloadNext takes the first stored path from OneKeyWallpaperStore, falls
 * back to a random cached file when offline, or else starts a list request. onResponse records the
 * id bounds in WallpaperPrefs and downloads list items one at a time through downloadCurrent,
 * advanceIndex and the Downloader2 callbacks, and each success appends its path to the store. The
 * busy flag is shared across threads, serialises these runs and is cleared where a run ends.
 */
package com.torrorex.wallpaperclient.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torrorex.photo.httplibrary.download.Downloader2;
import com.torrorex.photo.httplibrary.download.Downloader2.DownloadListener2;
import com.torrorex.photo.httplibrary.download.Downloader2.ErrorCode;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.api.onekey.KeyWallpaperRequest;
import com.torrorex.wallpaperclient.api.onekey.KeyWallpaperResult;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.storage.OneKeyWallpaperStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一键设置壁纸：下载壁纸列表并设为系统壁纸，不显示下载进度
 */
public class WallpaperSetter implements DownloadListener2, ApiClient.ResponseListener {
    private static volatile WallpaperSetter instance;
    private Context context;
    /** Shows the toasts of the download and network threads on the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WallpaperManager wallpaperManager;
    /**
     * cacheDir is built from this value in the constructor, so changing it after the singleton
     * exists does not affect that instance.
     */
    public static String wallpaperDir = File.separator + "ralraliaPhoto" + File.separator + "wallpaper" + File.separator + "wallpaper";
    private Downloader2 fileDownloader;
    private List<WallpaperItem> wallpapers = new ArrayList<WallpaperItem>();
    private String cacheDir;
    /**
     * Position in wallpapers of the item being downloaded; reset to 0 on each response.
     */
    private int currentIndex;

    /**
     * Set by waitForIdle and cleared from several threads and callbacks; it is volatile so the
     * polling loop sees those writes.
     */
    volatile boolean busy;
    private boolean showErrors;

    /**
     * Static, and created once by startDownload with this singleton registered as its response
     * listener.
     */
    private static ApiClient apiClient;

    private WallpaperSetter(Context context, boolean showErrors) {
        this.context = context.getApplicationContext();
        this.showErrors = showErrors;
        wallpaperManager = WallpaperManager.getInstance(this.context);
        cacheDir = MediaFileUtils.getExternalStoragePath() + wallpaperDir;
    }

    /**
     * Singleton: only the first caller's application context and showErrors are kept, and later
     * arguments are ignored.
     */
    public static WallpaperSetter getInstance(Context context, boolean showErrors) {
        if (instance == null) {
            synchronized (WallpaperSetter.class) {
                if (instance == null) {
                    instance = new WallpaperSetter(context, showErrors);
                }
            }
        }
        return instance;
    }

    /**
     * Polls every 100 ms until busy clears, then claims it; because the method is synchronized, a
     * second caller waits on the monitor until the first returns.
     */
    public synchronized void waitForIdle() {
        while (busy) {
            try {
                Log.e("123", "isBusy");
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        busy = true;
    }

    public void startDownload() {
        waitForIdle();
        mainHandler.post(new ShowToastUiRunnable(context, context.getString(AppResources.StringRes.wallpaper_download)));
        if (null == apiClient) {
            apiClient = new ApiClient();
            apiClient.setListener(this);
        }
        // Results come back through onResponse or onFailure, which were registered as the listener
        // above.
        KeyWallpaperRequest request = new KeyWallpaperRequest(context);
        apiClient.sendJson(request);
    }

    public void startThread() {
        DownloadThread thread = new DownloadThread(this);
        thread.start();
    }

    public void downloadNext() {

        // The stored list is rewritten without its first entry before the file is used, so a
        // missing file is dropped and the next entry is tried recursively.
        List<String> remains = OneKeyWallpaperStore.getInstance().loadFileNames();
        if (remains.size() > 0) {
            File file = new File(remains.get(0));
            remains.remove(0);
            OneKeyWallpaperStore.getInstance().saveFileNames(remains);
            if (file.exists()) {
                setWallpaper(file);
            } else {
                downloadNext();
            }
        } else {
            // With an empty queue and no network, a cached file is used; otherwise busy is cleared
            // first so that startDownload's own waitForIdle call does not spin forever on this
            // thread.
            if (!NetworkUtils.isNetworkConnected(context)) {
                setRandomCachedWallpaper();
            } else {
                busy = false;
                startDownload();
            }
        }
    }

    /**
     * 无网络时，从本地缓存中随机选一张设为壁纸
     */
    public void setRandomCachedWallpaper() {
        // mkdir
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) cacheDirFile.mkdirs();
        // load and set
        if (cacheDirFile.exists()) {
            File[] files = cacheDirFile.listFiles();
            if (files != null && files.length > 0) {
                // Math.random() is always below 1, so the index stays in bounds: with 3 files, 0.7
                // gives index 2.
                int index = (int) (Math.random() * files.length);
                setWallpaper(files[index]);
            } else if (showErrors) {
                mainHandler.post(new ShowToastRunnable(context, context.getString(AppResources.StringRes.network_connacation_err)));
            }
        } else if (showErrors) {
            mainHandler.post(new ShowToastRunnable(context, context.getString(AppResources.StringRes.network_connacation_err)));
        }
    }

    public void setWallpaper(File imageFile) {
        Bitmap bitmap = null;
        // Catching Error as well keeps a decode failure such as OutOfMemoryError from ending the
        // thread; a null bitmap skips the update.
        try {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (null != bitmap) {
            try {
                // The bitmap is recycled only after setBitmap returns, and it is not recycled if
                // setBitmap throws IOException.
                wallpaperManager.setBitmap(bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFailure(int requestId) {
        // A failed list request shows a network error toast and releases busy.
        mainHandler.post(new ShowToastRunnable(context, context.getString(AppResources.StringRes.network_connacation_err)));
        busy = false;
    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        if (null != result) {
            KeyWallpaperResult wallpaperResult = (KeyWallpaperResult) result;
            wallpapers = wallpaperResult.wallpapers;
            if (wallpapers != null && !wallpapers.isEmpty()) {
                long max = 0;
                long min = 0;
                for (WallpaperItem item : wallpapers) {
                    // Ids are parsed as longs, and min == 0 marks min as unset: ids 5, 3 and 9
                    // give min 3 and max 9.
                    long itemId = Long.valueOf(item.id);
                    if (itemId < min || min == 0) {
                        min = itemId;
                    }
                    if (itemId > max) {
                        max = itemId;
                    }
                }
                currentIndex = 0;
                WallpaperPrefs.setOneKeyMaxId(context, max);
                WallpaperPrefs.setOneKeyMinId(context, min);
                downloadCurrent();
            } else {
                busy = false;
            }
        } else {
            busy = false;
        }
    }

    private void downloadCurrent() {
        if (null == fileDownloader) {
            fileDownloader = new Downloader2();
            fileDownloader.setListener(this);
        }
        // Reaching the end of the list releases busy, which ends the download run.
        if (currentIndex < wallpapers.size()) {
            String url = wallpapers.get(currentIndex).url;
            // mkdir
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            try {
                // The file name joins the item id with MediaFileUtils.generateImageFileName(); any
                // failure before the download starts skips to the next item.
                String absolutePath = cacheDir + File.separator + wallpapers.get(currentIndex).id + MediaFileUtils.generateImageFileName();
                fileDownloader.download(currentIndex, url, absolutePath);
            } catch (Exception e) {
                e.printStackTrace();
                advanceIndex();
            }
        } else {
            busy = false;
        }
    }

    private void advanceIndex() {
        currentIndex++;
        downloadCurrent();
    }

    @Override
    public void onSuccess(int requestId, String savePath) {
        File file = new File(savePath);
        if (file.exists()) {
            MediaFileUtils.insertImageToMediaStore(context, file);
        }
        List<String> filePaths = OneKeyWallpaperStore.getInstance().loadFileNames();
        // Appending the path queues the file for later downloadNext calls, which take entries from
        // the front of the list.
        filePaths.add(savePath);
        OneKeyWallpaperStore.getInstance().saveFileNames(filePaths);

        advanceIndex();
        DebugLog.logInfo("123", "download path:" + savePath);
    }

    @Override
    public void onProgress(int requestId, long downloadedBytes, long totalBytes) {

    }

    @Override
    public void onError(int requestId, ErrorCode error) {
        // 单个下载失败时跳过，继续下载下一张
        advanceIndex();
    }
}
