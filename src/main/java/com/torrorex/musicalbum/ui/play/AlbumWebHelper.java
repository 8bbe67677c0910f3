/*
 * Configures the WebView that renders an album template, loads the template page from app assets,
 * and relays page state between the page's JavaScript and the screen. A JSHook built with this
 * helper is exposed to the page as "JsProxy". loadAlbum clamps the start page and loads index.html
 * from the folder named by templateType. startPhotoPlayback sends the rotated image list from
 * buildJsData. setImageIndex clamps the index and posts PageUpdateTask to the UI thread so it can
 * call the PageListener. The album, imageIndex and listener fields are package-visible because
 * PageUpdateTask reads them.
 */
package com.torrorex.musicalbum.ui.play;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrorex.musicalbum.bitmap.ConnectionUtil;
import com.torrorex.musicalbum.js.JSHook;
import com.torrorex.musicalbum.js.JsConstants;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.upload.AlbumPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumWebHelper {

    private Context context;
    private WebView webView;
    private JSHook jsHook;

    /**
     * Set by startPhotoPlayback and cleared by reset; nothing else here changes it except
     * setPlaying.
     */
    private boolean playing;
    /**
     * The start page is clamped by loadAlbum. startPhotoPlayback uses it to order the images and,
     * for template 2, to set the image page.
     */
    private int pageIndex;

    AlbumTemplate album;
    int imageIndex;

    PageListener listener;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void reset() {
        playing = false;
        album = null;
        imageIndex = 0;
    }

    public AlbumTemplate getAlbum() {
        return album;
    }

    /**
     * The activity is cast to Activity later, in configureWebView and setImageIndex, so it must be
     * one.
     */
    public AlbumWebHelper(Activity activity, WebView web, WebChromeClient chromeClient, WebViewClient viewClient, PageListener listener) {
        this.context = activity;
        this.webView = web;
        this.listener = listener;
        configureWebView(web, chromeClient, viewClient);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void configureWebView(WebView web, WebChromeClient chromeClient, WebViewClient viewClient) {
        jsHook = new JSHook((Activity) context, this);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false); // 禁止缩放
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setBuiltInZoomControls(false);// 不显示缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // No cache together with the timestamp query in loadAlbum makes each load fetch the
        // template again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        final String dbPath = web.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath);
        settings.setGeolocationEnabled(true);
        web.requestFocus(View.FOCUS_DOWN);
        web.addJavascriptInterface(jsHook, "JsProxy");
        if (chromeClient != null) {
            web.setWebChromeClient(chromeClient);
        }
        if (viewClient != null) {
            web.setWebViewClient(viewClient);
        }
        // Long presses on the WebView are consumed by WebLongClickListener.
        web.setOnLongClickListener(new WebLongClickListener(this));
    }

    // 网页加载影集
    public void loadAlbum(AlbumTemplate album, int page) {
        this.pageIndex = page;
        this.pageIndex = Math.max(this.pageIndex, 0);
        // The page is clamped to the page range. With 5 pages, 7 becomes 4 and -3 becomes 0. With
        // no pages the result is -1.
        this.pageIndex = Math.min(this.pageIndex, album.pages.size() - 1);
        // reset clears album, so it must run before the new album is assigned.
        reset();
        this.album = album;
        if (webView != null) {
            // The current time is appended as the query, so every load uses a different URL.
            String url = (ConnectionUtil.isConnected(context) ?
                    "file:///android_asset/album/template{0}/index.html?" :
                    "file:///android_asset/album/template{0}/index.html?") + System.currentTimeMillis();
            // templateType must be a decimal string or valueOf throws; it picks the template folder,
            // and numbers above 3 fall back to template 2.
            if (Integer.valueOf(album.templateType) > 3) {
                // The album object is changed in place, so later "2".equals checks see the
                // fallback. For example, "5" becomes "2".
                album.templateType = "2";
            }
            url = url.replace("{0}", album.templateType);
            webView.loadUrl(url);
        }
    }

    // 刷新影集
    public void refresh() {
        // jsHook is always set by the constructor, so no null check is needed here.
        jsHook.refreshAlbum(webView);
    }

    // 下一页
    public void nextPage() {
        if (jsHook != null){
            jsHook.nextPage(webView);
        }
    }

    // 开始播放相册
    public void startPhotoPlayback() {
        playing = true;
        // 调用js播放相册
        if (jsHook != null) {
            // Requires loadAlbum to have run first, because album is read without a null check.
            int index = pageIndex;
            if ("2".equals(album.templateType)) {
                // 模板2的图片统一从第一组图片开始播放
                index = 0;
            }
            JSONObject jsData = buildJsData(context, album, index);
            jsHook.playMusicPhoto(webView, jsData);
            // 模板2设置当前图片页码
            if ("2".equals(album.templateType)) {
                // Template 2 gets the image list from the first image, then receives the real page
                // separately.
                jsHook.setImgPage(webView, pageIndex);
            }
        }
    }

    // 播放相册时设置当前页码
    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
        if (album == null || album.pages == null) {
            return;
        }
        // The raw value is stored first, so with no album or pages it stays unclamped. With 5
        // pages, 9 becomes 4 and -1 becomes 0.
        int totalPage = album.pages.size();
        this.imageIndex = Math.max(this.imageIndex, 0);
        this.imageIndex = Math.min(this.imageIndex, totalPage - 1);
        // runOnUiThread runs the listener on the UI thread whatever thread calls this. The task
        // reads imageIndex when it runs, not at this point.
        if (listener != null) {
            ((Activity) context).runOnUiThread(new PageUpdateTask(this, totalPage));
        }
    }

    // 获取当前页码
    public int getImageIndex() {
        return imageIndex;
    }

    public boolean isAnimating() {
        return false;
    }

    // 构造影集数据，用于客户端向H5传递数据
    public static JSONObject buildJsData(Context context, AlbumTemplate album, int index) {
        // Returns null when album is null.
        JSONObject data = null;
        if (album != null) {
            data = new JSONObject();
            try {
                JSONArray imgs = new JSONArray();
                data.put(JsConstants.IMGS, imgs);
                List<AlbumPage> pages = album.pages;
                // 当前页至末页
                for (int idx = index; idx < pages.size(); idx++) {
                    AlbumPage page = pages.get(idx);
                    JSONObject body = new JSONObject();
                    // 附加时间戳
                    body.put("img" + idx, page.getThumbPath() + "?" + System.currentTimeMillis());
                    imgs.put(body);
                }
                // 首页至当前页（不包含）
                if (index > 0) {
                    for (int i = 0; i < index; i++) {
                        AlbumPage page = pages.get(i);
                        JSONObject body = new JSONObject();
                        body.put("img" + i, page.getThumbPath());
                        imgs.put(body);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("albumdev", "getJSData: " + data);
        }
        return data;
    }

    /**
     * 获取影集背景音乐
     */
    public static String resolveAlbumMusic(Context context, AlbumTemplate album) {
        String sound = null;
        if (album != null) {
            // The saved choice is looked up by album.id; album.music is the default.
            sound = AlbumPrefs.getMyMusic(context, album.id);
            if (sound == null) {
                sound = album.music;
            }
        }
        return sound;
    }

    public boolean isCurrentAlbum(String folder) {
        // Matches a folder name against album.music.
        return folder != null && album != null && folder.equals(album.music);
    }

    public interface PageListener {

        /**
         * hasElements is true when the current page has a non-empty elements list.
         */
        void onPageChanged(int imageIndex, int size, boolean hasElements);
    }
}
