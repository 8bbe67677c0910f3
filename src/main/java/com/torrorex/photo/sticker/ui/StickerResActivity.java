/*
 * Shows a four-column grid of stickers requested through ApiClient, or loaded from a cached copy
 * when offline, and marks those already on disk. Tapping a sticker either uses it or downloads and
 * unzips it. Network callbacks from ApiClient and Downloader2 only update state and post messages
 * to ResHandler, which does the list and dialog work. A list request uses id 200 and the download
 * dialog uses code 201, and these codes route onFailure, onResponse and onDismissWithResult. When
 * a sticker is already on disk, pageType decides whether it goes back to StickerFragment or out as
 * a broadcast.
 */
package com.torrorex.photo.sticker.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame.SetRateRequest;
import com.torrorex.photo.decorate.ui.activity.BaseActivity;
import com.torrorex.photo.decorate.ui.dialog.ProgressDialog;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.frame2.FileUtils;
import com.ralralia.photo.util.NetworkUtil;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.download.Downloader2;
import com.torrorex.photo.sticker.util.DownloadFlags;
import com.torrorex.photo.sticker.model.FrameAdapter;
import com.torrorex.photo.sticker.model.Sticker;
import com.torrorex.photo.sticker.model.StickerLoader;
import com.torrorex.photo.sticker.bubble.BubbleInfoRequest;
import com.torrorex.photo.sticker.bubble.BubbleInfoResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerResActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, LoadingDialog.DismissListener, Downloader2.DownloadListener2, ApiClient.ResponseListener, FrameAdapter.FrameActionListener {
    /**
     * Intent extra keys read in onCreate: the ids the adapter marks as selected, the package
     * number sent with the list request (0 if absent) and the title text.
     */
    public static final String EXTRA_DOWNLOADED_LIST = "DOWNLOADED_STICKER_LIST";
    public static final String EXTRA_DOWNLOADED_PKG = "DOWNLOADED_STICKER_PKG";
    public static final String EXTRA_DOWNLOADED_NAME = "DOWNLOADED_STICKER_NAME";
    /**
     * Download outcome codes handled by ResHandler; MSG_DOWNLOAD_DONE carries the sticker id in
     * arg1.
     */
    public static final int MSG_DOWNLOAD_FAILED = 1026;
    public static final int MSG_DOWNLOAD_DONE = 1027;
    public static final int MSG_DOWNLOAD_PROGRESS = 1028;

    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    TextView titleView;
    ImageView backView;
    RecyclerView recyclerView;
    TextView emptyHintView;
    RecyclerView.LayoutManager layoutManager;
    private FrameAdapter adapter;
    /**
     * Ids from the intent that the adapter shows as selected, also turned into JSON by
     * buildDownloadedJson; may be null.
     */
    private ArrayList<Integer> downloadedIds;
    private String downloadedName;
    /**
     * Latest list result, from the server or the cache; while it is null, onResume calls loadData.
     */
    private BubbleInfoResult stickerResponse;
    private ApiClient requestTask;
    private Downloader2 downloadTask;
    private ProgressDialog loadingDialog;
    /**
     * Built together with the activity, so messages posted from network callbacks are handled on
     * the thread that created it, where the views live.
     */
    private ResHandler handler = new ResHandler(this);
    /**
     * List outcome codes; all five codes from 1024 to 1028 must stay distinct for the switch in
     * ResHandler.
     */
    private static final int MSG_EMPTY = 1024;
    private static final int MSG_LOADED = 1025;
    private LocalBroadcastManager broadcastManager;
    /**
     * Adapter position of the sticker being downloaded, or -1 when none; onProgress uses it to
     * find the item, and refreshDownloadItem and onError reset it.
     */
    private int downloadingIndex = -1;
    private int downloadedPkg;
    private boolean downloadChanged = false;
    /**
     * Default page type; on type 6, tapping a downloaded sticker hands it to StickerFragment
     * instead of broadcasting it.
     */
    private int pageType = 6;
    StickerLoader stickerLoader;
    /**
     * Stickers already on disk, loaded once in onCreate; refreshList matches server items against
     * them by id.
     */
    List<Sticker> localStickers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DecorateResources.LayoutResources.sticker_activity_res);

        // Extras override the defaults; a missing list extra leaves downloadedIds null.
        pageType = getIntent().getIntExtra("res_page_type", pageType);
        downloadedIds = getIntent().getIntegerArrayListExtra(EXTRA_DOWNLOADED_LIST);
        downloadedName = getIntent().getStringExtra(EXTRA_DOWNLOADED_NAME);
        downloadedPkg = getIntent().getIntExtra(EXTRA_DOWNLOADED_PKG, 0);
        loadingDialog = new ProgressDialog(this);
        // initViews must run before any view is touched below; applyResTheme at the end relies on
        // the same views.
        initViews();

        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Replaced by the theme's back icon when applyResTheme runs at the end of onCreate.
        backView.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        // Without a name extra the title falls back to the generic more-frames text.
        if (TextUtils.isEmpty(downloadedName)) {
            titleView.setText(DecorateResources.StringResources.decorate_frame_more);
        } else {
            titleView.setText(downloadedName);
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        stickerLoader = new StickerLoader(context);
        localStickers = stickerLoader.loadDisk();
        applyResTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested only until a result is stored, so returning to the screen after a
        // load does not fetch it again.
        if (stickerResponse == null) {
            loadData();
        }
    }

    private void initViews() {
        rootLayout = findViewById(DecorateResources.ViewIdResources.layout_root);
        titleLayout = findViewById(DecorateResources.ViewIdResources.title_layout);
        recyclerView = findViewById(DecorateResources.ViewIdResources.recyclerView);
        emptyHintView = findViewById(DecorateResources.ViewIdResources.empty_hint_tv);
        titleView = findViewById(DecorateResources.ViewIdResources.tv_title);
        backView = findViewById(DecorateResources.ViewIdResources.iv_back);
        backView.setOnClickListener(this);
        // The empty hint is clickable so that an empty or failed load can be retried through
        // loadData.
        emptyHintView.setOnClickListener(this);
    }

    /**
     * Hides the grid and shows resId in its place, closing any loading dialog first.
     */
    private void showEmptyHint(int resId) {
        loadingDialog.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(resId);
    }

    private void refreshList() {
        loadingDialog.dismiss();
        // 标识出已经下载完成的item
        if (stickerResponse != null && stickerResponse.items != null && !stickerResponse.items.isEmpty()) {
            // Each server item whose id matches a disk sticker takes over that sticker's folder,
            // image, thumb paths and time and is flagged downloaded; every local sticker is
            // checked against every item.
            for (Sticker sticker : stickerResponse.items) {
                for (Sticker local : localStickers) {
                    if (local.getId() == sticker.getId()) {
                        sticker.setDownloaded(true);
                        sticker.setGroup(Sticker.StickerSource.DISK);
                        sticker.setFolderName(local.getFolderName());
                        sticker.setFolderPath(local.getFolderPath());
                        sticker.setImagePath(local.getImagePath());
                        sticker.setThumbPath(local.getThumbPath());
                        sticker.setModifiedTime(local.getModifiedTime());
                    }
                }
            }
        }
        // Three cases: with no adapter yet, one is created with the selected ids and attached; an
        // adapter that exists but is not attached gets the new items; an attached one just
        // redraws.
        if (recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = new FrameAdapter(context, this.pageType, stickerResponse.items, this);
                adapter.setSelectedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setStickers(stickerResponse.items);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws only the downloading row when its position is known, otherwise the whole list, then
     * clears the position for the next download.
     */
    private void refreshDownloadItem(int sid) {
        if (downloadingIndex >= 0) {
            adapter.notifyItemChanged(downloadingIndex);
        } else {
            adapter.notifyDataSetChanged();
        }
        downloadingIndex = -1;
    }

    private void loadData() {
        // Resets the view in case an earlier failure left the empty hint showing.
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        // Online, the answer comes back through onResponse. Offline, the cached result is passed
        // into onResponse directly, so both paths are handled the same way.
        BubbleInfoRequest request = new BubbleInfoRequest(this, downloadedPkg);
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The ApiClient is created once and reused for list and rating requests, all answering
            // through this activity's listener methods.
            if (requestTask == null) {
                requestTask = new ApiClient();
                requestTask.setListener(this);
            }
            loadingDialog.show(request.getId(), 0, this, this);
            requestTask.sendJson(request);
        } else {
            // Offline with no cached result there is nothing to show, so the network-error hint
            // invites a retry.
            stickerResponse = request.loadCached();
            if (stickerResponse == null) {
                showEmptyHint(DecorateResources.StringResources.decorate_network_error);
            } else {
                onResponse(request.getId(), stickerResponse);
            }
        }
    }

    /**
     * Turns downloadedIds into an array of objects holding the id as a string, for example ids 5
     * and 9 give [{"aid":"5"},{"aid":"9"}]; null ids give an empty string.
     */
    private String buildDownloadedJson() {
        String result;
        if (downloadedIds == null) {
            result = new String();
        } else {
            JSONArray jsonArray = new JSONArray();
            for (Integer id : downloadedIds) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("aid", id + "");
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = jsonArray.toString();
        }
        return result;
    }

    @Override
    public void onFrameSelected(int index, Sticker sticker) {
        // Selecting a sticker takes the same path as asking to download it.
        onFrameDownload(index, sticker);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == DecorateResources.ViewIdResources.iv_back) {
            onBackPressed();
        } else if (id == DecorateResources.ViewIdResources.empty_hint_tv) {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFrameDownload(int position, Sticker sticker) {
        // A null sticker is reported as a destroyed resource and nothing else happens.
        if (sticker == null) {
            ToastUtil.show(this, DecorateResources.StringResources.decorate_network_sticker_resource_destroyed);
            return;
        }
        if (sticker.isDownloaded()) {
            // On page type 6 the sticker is left in StickerFragment.pendingSticker and both this
            // screen and ResMgrActivity close; other types send it as a local broadcast and the
            // screen stays open.
            if (pageType != 6) {
                Intent intent = new Intent("action_sticker_res_click");
                intent.putExtra("clicked_downloaded_sticker_res", sticker);
                broadcastManager.sendBroadcast(intent);
                ToastUtil.show(this, DecorateResources.StringResources.decorate_network_sticker_used);
            } else {
                StickerFragment.pendingSticker = sticker;
                finish();
                ResMgrActivity.finishInstance();
            }
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The category is passed to Downloader2 with the id, so a sticker without one is
            // reported as destroyed instead of downloaded.
            if (!TextUtils.isEmpty(sticker.getCategory())) {
                if (downloadTask == null) {
                    downloadTask = new Downloader2();
                    downloadTask.setListener(this);
                }
                String progressMsg = getString(DecorateResources.StringResources.decorate_down_loading);
                // The dialog is tagged 201, the code onDismissWithResult treats as a failed
                // download.
                loadingDialog.show(progressMsg, 201, 60000, this, this);
                downloadTask.download(sticker.getId(), sticker.getCategory(), FileUtils.getStickerZipPath(this, sticker.getId()));
                // Remembers the tapped row so progress and completion can redraw it.
                downloadingIndex = position;
            } else {
                ToastUtil.show(this, DecorateResources.StringResources.decorate_network_sticker_resource_destroyed);
            }
            // A rating request for the same id, labelled bubble, goes out alongside the download;
            // its answer reaches onResponse, which acts only on id 200.
            if (!TextUtils.isEmpty(sticker.getCategory())) {
                SetRateRequest rateRequest = new SetRateRequest(this, sticker.getId(), "bubble");
                if (requestTask == null) {
                    requestTask = new ApiClient();
                    requestTask.setListener(this);
                }
                requestTask.sendJson(rateRequest);
            }
        } else {
            ToastUtil.show(this, DecorateResources.StringResources.decorate_network_error);
        }
    }

    @Override
    public void onFailure(int requestId) {
        // Only request 200 shows the empty hint; every other request is ignored.
        switch (requestId) {
            case 200:
                handler.sendEmptyMessage(MSG_EMPTY);
                break;
        }
    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        // Only request 200 is handled. Anything other than a result with resultCode 200 counts as
        // empty.
        if (requestId == 200) {
            if (result != null && result.resultCode == 200) {
                // Stored before MSG_LOADED is posted so refreshList reads the new result and
                // onResume stops requesting again.
                this.stickerResponse = (BubbleInfoResult) result;
                handler.sendEmptyMessage(MSG_LOADED);
            } else {
                onFailure(requestId);
            }
        }
    }

    @Override
    public void onDismissWithResult(LoadingDialog dialog, int resultCode) {
        // 200 means the list request failed and leaves the empty hint, which can be tapped to
        // retry. 201 means the download failed and keeps the list.
        switch (resultCode) {
            case 200:
                ToastUtil.show(this, DecorateResources.StringResources.decorate_request_frame_failed);
                if (requestTask != null) {
                    requestTask.cancel(200);
                }
                showEmptyHint(DecorateResources.StringResources.decorate_request_frame_failed);
                break;
            case 201:
                ToastUtil.show(this, DecorateResources.StringResources.decorate_network_frame_download_failed);
                if (downloadTask != null) {
                    // Only the transfer is stopped; downloadingIndex keeps its value here.
                    downloadTask.cancel();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog stops both the list request and any download, then keeps whatever
        // list was already loaded, creating its adapter if needed, or falls back to the empty
        // hint.
        if (requestTask != null) {
            requestTask.cancel(200);
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (stickerResponse != null && stickerResponse.items != null && !stickerResponse.items.isEmpty()) {
            if (adapter == null) {
                adapter = new FrameAdapter(context, this.pageType, stickerResponse.items, this);
                adapter.setSelectedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            }
        } else {
            showEmptyHint(DecorateResources.StringResources.decorate_network_frame_empty_hint);
        }
    }

    @Override
    public void onProgress(int id, long progress, long total) {
        // Only the row at downloadingIndex is updated, and only when its id matches the download's
        // id, so progress for any other id is dropped.
        if (stickerResponse != null && stickerResponse.items != null) {
            if (downloadingIndex != -1) {
                Sticker sticker = stickerResponse.items.get(downloadingIndex);
                if (sticker != null && sticker.getId() == id) {
                    sticker.setProgress(total);
                    handler.sendEmptyMessage(MSG_DOWNLOAD_PROGRESS);
                }
            }
        }
    }

    @Override
    public void onSuccess(int id, String path) {
        // The saved zip must unzip into sticker_<id> before the item counts as downloaded; a bad
        // archive is reported the same way as a failed download.
        if (extractSticker(path, id)) {
            // State and paths are updated before MSG_DOWNLOAD_DONE is posted so the redraw shows
            // the sticker as on disk; DownloadFlags records that a new sticker arrived.
            reportDownloadEvent(id);
            downloadChanged = true;
            updateLocalPaths(id, path);
            Message msg = handler.obtainMessage(MSG_DOWNLOAD_DONE, id, 0);
            handler.sendMessage(msg);
            DownloadFlags.setNewDownloadSticker(true);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    private void updateLocalPaths(int id, String extractPath) {
        if (stickerResponse != null && stickerResponse.items != null && !stickerResponse.items.isEmpty()) {
            String folderName = "sticker_" + id;
            // The parent folder of the downloaded file, which is also where extractSticker unzips.
            // For example, "/d/s/sticker42.zip" gives "/d/s", and the image becomes
            // "disk:/d/s/sticker_42/sticker.png".
            String folderPath = extractPath.substring(0, extractPath.lastIndexOf(File.separator));
            File folder = new File(folderPath);
            // Only the first item with this id is updated, because of the break below.
            for (Sticker item : stickerResponse.items) {
                if (item.getId() == id) {
                    item.setDownloaded(true);
                    item.setGroup(Sticker.StickerSource.DISK);
                    // If setting the id throws, this item is skipped and the search moves on to
                    // the next one.
                    try {
                        item.setId(id);
                    } catch (Exception e) {
                        continue;
                    }
                    item.setFolderName(folderName);
                    item.setFolderPath(folderPath);
                    item.setImagePath("disk:" + folderPath + File.separator + folderName + File.separator + "sticker.png");
                    item.setThumbPath("disk:" + folderPath + File.separator + folderName + File.separator + "sticker_thumb.jpg");
                    item.setModifiedTime(folder.lastModified());
                    break;
                }
            }
        }
    }

    @Override
    public void onError(int id, Downloader2.ErrorCode error) {
        // Clears the row position and posts the failure so the dialog is closed and a toast shown
        // on the handler.
        downloadingIndex = -1;
        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    /**
     * Unzips into the zip's own folder under sticker_<id> and keeps the zip; success means unzip
     * returned a non-empty top folder name, and any exception counts as failure.
     */
    private boolean extractSticker(String zipPath, int id) {
        boolean success = false;
        File zip = new File(zipPath);
        try {
            String topDir = unzip(zipPath, zip.getParent(), false, "sticker_" + id);
            if (!TextUtils.isEmpty(topDir)) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Expects a directory entry naming one top folder: that folder is recreated as
     * targetDir/folderName and each file entry has the top folder name swapped for folderName.
     * Returns the top folder name from the archive, or "" when a delete, create or out-of-folder
     * path fails.
     */
    public static String unzip(String zipFile, String targetDir, boolean deleteZip, String folderName)
            throws Exception {
        int BUFFER = 1024;
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(fis);
        ZipEntry entry; // 每个zip条目的实例
        String topDir = "";
        try {
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                // Drops the trailing slash of the directory entry, for example "pack/" gives
                // "pack".
                topDir = name.substring(0, name.length() - 1);
                // Any earlier file or folder named folderName is removed first so the sticker is
                // written fresh.
                File folder = new File(targetDir + File.separator + folderName);
                if (folder.exists()) {
                    boolean delete;
                    if (folder.isDirectory()) {
                        delete = FileUtils.deleteRecursively(folder);
                    } else {
                        delete = folder.delete();
                    }
                    if (!delete) {
                        return "";
                    }
                }
                if (!folder.mkdirs()) {
                    return "";
                }
                continue;
            }
            // With topDir "pack" and folderName "sticker_42", "pack/sticker.png" becomes
            // "sticker_42/sticker.png"; String.replace swaps every occurrence, not just the
            // leading one.
            name = name.replace(topDir, folderName);
            File target = new File(targetDir + File.separator + name);
            // An entry whose canonical path leaves targetDir stops the whole extraction with an
            // empty result.
            if (!isInsideDir(target, targetDir)) {
                return "";
            }
            // An existing file or folder at the target is removed first, because createNewFile
            // returns false when the path exists.
            if (target.exists()) {
                boolean failed;
                if (target.isDirectory()) {
                    failed = !FileUtils.deleteRecursively(target);
                } else {
                    failed = !target.delete();
                }
                if (failed) {
                    return "";
                }
            }

            if (target.createNewFile()) {
                final FileOutputStream fos = new FileOutputStream(target);
                try {
                byte[] data = new byte[BUFFER];
                int count;
                // Copies the current entry in 1024-byte chunks until the zip stream reports the
                // end of that entry.
                while ((count = zis.read(data)) != -1) {
                    fos.write(data, 0, count);
                    fos.flush();
                }
                } finally {
                    fos.close();
                }
            } else {
                return "";
            }
        }
        // Reached only after every entry was written; any early return leaves the zip in place.
        if (deleteZip) {
            File f = new File(zipFile);
            if (f.exists()) {
                f.delete();
            }
        }
        } finally {
            // Closes the zip stream on every path, including the early returns inside the loop.
            zis.close();
        }
        // Empty if the archive had no directory entry, which extractSticker treats as failure.
        return topDir;
    }

    /**
     * Compares canonical paths so that ".." segments are resolved first. The base always ends with
     * a separator, so for base "/d/s/" the target "/d/s2/x" is rejected while
     * "/d/s/sticker_42/a.png" passes.
     */
    private static boolean isInsideDir(File target, String dir) throws IOException {
        String base = new File(dir + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Sends a sticker_res_download analytics event with the sticker id as a string.
     */
    private void reportDownloadEvent(int itemId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("download_sticker_id", itemId + "");
        MobclickAgent.onEvent(context, "sticker_res_download", map);
    }

    /**
     * Needs the views, so it runs last in onCreate; the theme back icon replaces the one set
     * earlier.
     */
    private void applyResTheme() {
        ThemeUtils.applyTheme(context);
        ThemeUtils.setRootBackground(context, rootLayout);
        ThemeUtils.setTitleBackground(context, titleLayout);
        ThemeUtils.setTextColors(context, titleView);
        backView.setImageResource(ThemeUtils.getBackIcon());
    }

    /**
     * Runs the UI steps that network callbacks ask for, and only while the activity is still
     * reachable through the weak reference.
     */
    private class ResHandler extends Handler {
        private WeakReference<Activity> activityReference;

        public ResHandler(Activity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityReference != null && activityReference.get() != null) {
                switch (msg.what) {
                    case MSG_EMPTY:
                        showEmptyHint(DecorateResources.StringResources.decorate_network_frame_empty_hint);
                        break;
                    case MSG_LOADED:
                        refreshList();
                        break;
                    case MSG_DOWNLOAD_DONE:
                        // arg1 holds the id of the finished sticker.
                        refreshDownloadItem(msg.arg1);
                        loadingDialog.dismiss();
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        loadingDialog.dismiss();
                        ToastUtil.show(context, DecorateResources.StringResources.decorate_network_frame_download_failed);
                        break;
                    case MSG_DOWNLOAD_PROGRESS:
                        // Redraws the whole list because the message does not say which row
                        // changed.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }
}
