/*
 * Uploads an album's page thumbnails to Qiniu cloud storage and assembles the JSON that lists
 * their URLs and the album's music. upload checks connectivity, then prepareUpload builds the
 * shared Qiniu configuration and asks the server for an upload token. onResponse then writes one
 * imgs entry per page and starts a put for each. complete counts the puts down and removes the
 * entry of any put that failed. Once none are left, finishIfDone hands the JSON to the listener
 * and clears the temp folder. The count, the pending keys, the result and the listener live on one
 * shared instance and are read across all these callbacks.
 */
package com.torrorex.musicalbum.upload;

import android.content.Context;
import android.util.Log;

import com.torrorex.musicalbum.bitmap.FileUtil;
import com.torrorex.musicalbum.device.HashUtil;
import com.torrorex.musicalbum.bitmap.ConnectionUtil;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.template.TempletConstants;
import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.musicalbum.ui.play.AlbumWebHelper;
import com.torrorex.musicalbum.network.TokenRequest;
import com.torrorex.musicalbum.network.TokenResult;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploader implements ApiClient.ResponseListener, UpCancellationSignal,
        UpCompletionHandler, UpProgressHandler {

    /**
     * Created once on the first upload and reused by every later one.
     */
    public static UploadManager uploadManager;
    public static Configuration config;
    /**
     * Token client; its listener is set to the instance that first creates it.
     */
    private static ApiClient requestQueue;
    private static QiniuUploader instance;
    private Context context;
    private AlbumTemplate album;
    private UploadListener listener;
    private String uploadToken;
    /**
     * Number of puts started and not yet completed; finishIfDone reports only when it is back at
     * zero.
     */
    private int uploadCount;
    /**
     * Keys of puts still awaited, so complete can ignore callbacks for keys it no longer tracks,
     * such as those cleared by reset.
     */
    private final Set<String> pendingKeys = new HashSet<>();
    /**
     * Result sent to the listener: imgs holds one {imgN: url} object per page that has not failed,
     * and music holds the music path.
     */
    private JSONObject result;
    private boolean cancelled = false;

    public QiniuUploader(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared uploader around the first context passed; later contexts are
     * ignored.
     */
    public static QiniuUploader getInstance(Context context) {
        if (instance == null) {
            instance = new QiniuUploader(context);
        }
        return instance;
    }

    /**
     * Forgets the puts in flight and the listener, so their later complete calls are dropped and
     * no result is delivered; result and album are left as they were.
     */
    public void reset() {
        uploadCount = 0;
        pendingKeys.clear();
        listener = null;
    }

    /**
     * The listener is replaced on every call. Offline, the last upload's result is dropped and
     * finishIfDone runs at once and passes null.
     */
    public void upload(AlbumTemplate album, UploadListener listener) {
        this.listener = listener;
        if (ConnectionUtil.isConnected(context)) {
            this.album = album;
            prepareUpload();
        } else {
            result = null;
            finishIfDone();
        }
    }

    private void prepareUpload() {
        if (config == null) {
            config = new Configuration.Builder()
                    .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(512 * 1024)    // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时（秒）
                    .responseTimeout(60)          // 服务器响应超时（秒）
                    .zone(new FixedZone(new String[]{TempletConstants.UPLOAD_HOST})) // 七牛云存储空间所用区域
                    .useHttps(false)
                    .build();
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager(config);
        }
        if (requestQueue == null) {
            requestQueue = new ApiClient();
            requestQueue.setListener(this);
        }
        TokenRequest request = new TokenRequest(context);
        // The token response arrives in onResponse under REQUEST_CODE_TOKEN.
        requestQueue.send(request, true);
    }

    /**
     * Counts the put and records its key before starting it, so complete finds the key pending
     * even if it runs at once. This object serves as the progress handler, the cancellation signal
     * and the completion handler.
     */
    private void putImage(String path, String type, String key) {
        uploadCount++;
        Log.i("UploadDebug", "startUpload: " + uploadCount);
        pendingKeys.add(key);
        UploadOptions options = new UploadOptions(null, type, false, this, this);
        uploadManager.put(path, key, uploadToken, this, options);
    }

    /**
     * Reports once all puts are done. With two pages the count goes 2, 1, 0, and only the call at
     * 0 delivers the result and deletes the temp folder holding the scaled images.
     */
    private void finishIfDone() {
        Log.i("UploadDebug", "statistical: " + uploadCount);
        if (uploadCount == 0) {
            if (listener != null) {
                listener.onUploadFinished(result);
            }
            // 删除 temp目录
            FileUtil.deletePath(TempletStorage.getTempPath(context));
        }
    }


    @Override
    public void onFailure(int requestCode) {
        // Only a failed token request ends the upload here, with a null result.
        if (requestCode == TempletConstants.REQUEST_CODE_TOKEN && listener != null) {
            listener.onUploadFinished(null);
        }
    }

    /**
     * Removes the first imgs entry whose value equals IMAGE_BASE_URL plus key. Nothing happens
     * when there is no result or no imgs array.
     */
    private void dropImage(String key) {
        JSONArray imgs = result == null ? null : result.optJSONArray("imgs");
        if (imgs == null) {
            return;
        }
        String url = TempletConstants.IMAGE_BASE_URL + key;
        for (int i = 0; i < imgs.length(); i++) {
            JSONObject obj = imgs.optJSONObject(i);
            Iterator<String> names = obj == null ? null : obj.keys();
            while (names != null && names.hasNext()) {
                if (url.equals(obj.optString(names.next()))) {
                    imgs.remove(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onResponse(int requestCode, BaseResult data) {
        if (requestCode == TempletConstants.REQUEST_CODE_TOKEN) {
            if (data instanceof TokenResult) {
                TokenResult tokenResult = (TokenResult) data;
                uploadToken = tokenResult.getToken();
                List<AlbumPage> pages = album.pages;
                // On Wi-Fi the original thumbnails are sent; otherwise each is first written to
                // the temp folder with scale factor 0.6, and that copy is uploaded.
                boolean onWifi = ConnectionUtil.getNetworkType(context) == ConnectionUtil.TYPE_WIFI;
                try {
                    result = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    result.put("imgs", jsonArray);
                    // The music goes in before the first put, since the last upload's answer may send the result
                    // before this loop ends.
                    String audioFile = AlbumWebHelper.resolveAlbumMusic(context, album);
                    result.put("music", audioFile);
                    for (int i = 0; i < pages.size(); i++) {
                        AlbumPage page = pages.get(i);
                        String path;
                        if (onWifi) {
                            path = page.getThumbPath();
                        } else {
                            path = TempletStorage.getTempPath(context) + File.separator + page.thumbName;
                            FileUtil.scaleImageTo(page.getThumbPath(), path, 0.6f);
                        }
                        // The key mixes the path with the current time, so uploading the same file
                        // again yields a new key and URL.
                        String key = HashUtil.md5(path + System.currentTimeMillis());
                        JSONObject obj = new JSONObject();
                        // The URL is listed before the put, so a failed upload can take it out;
                        // entries are named img0, img1, and so on.
                        obj.put("img" + i, TempletConstants.IMAGE_BASE_URL + key);
                        jsonArray.put(obj);
                        putImage(path, "image/jpeg", key);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void progress(String key, double percent) {
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (!pendingKeys.remove(key)) {
            return;
        }
        if (info == null || !info.isOK()) {
            dropImage(key);
        }
        uploadCount--;
        finishIfDone();
    }

    /**
     * Receives the finished JSON, or null when offline or when the token request failed.
     */
    public interface UploadListener
    {
        void onUploadFinished(JSONObject jsonObject);
    }
}
