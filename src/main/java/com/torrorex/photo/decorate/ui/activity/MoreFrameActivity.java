/*
 * Lists downloadable frames in a four-column grid, then downloads and unpacks the one the user
 * taps. onResume fetches the list once: without an id list from the intent it first runs
 * FrameLoadThread to collect local frame ids, otherwise loadFrames sends a FrameInfoRequest, or
 * reads its cached result when offline. Network and download callbacks never touch views directly;
 * they post MSG_* codes to handler, which drops them after onDestroy. One progress dialog covers
 * both the list request and a download, and its dismiss and cancel callbacks cancel the matching
 * work. Tapping a frame already marked visible hands it to PhotoFrameFragment.pendingFrame and
 * closes this screen.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame.FrameInfoRequest;
import com.torrorex.photo.decorate.frame.FrameListResult;
import com.torrorex.photo.decorate.frame.SetRateRequest;
import com.torrorex.photo.decorate.frame2.FileUtils;
import com.ralralia.photo.util.NetworkUtil;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.dialog.ProgressDialog;
import com.torrorex.photo.decorate.ui.photoFrame.FrameAdapter;
import com.torrorex.photo.decorate.ui.photoFrame.PhotoFrameFragment;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.download.Downloader2;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.sticker.util.DownloadFlags;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreFrameActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        LoadingDialog.DismissListener, FrameAdapter.FrameActionListener, Downloader2.DownloadListener2,
        ApiClient.ResponseListener {
    /**
     * The handler receives these codes from background callbacks and the frame-load thread.
     */
    private static final int MSG_SHOW_EMPTY = 2048;
    private static final int MSG_LOAD_FRAMES = 2049;
    public static final int MSG_DOWNLOAD_FAILED = 2050;
    public static final int MSG_DOWNLOAD_SUCCESS = 2051;
    /**
     * Package-visible so that FrameLoadThread can post it.
     */
    static final int MSG_RELOAD = 2052;
    /**
     * Intent key for the ids of frames already on the device; when it is absent, onResume collects
     * them with FrameLoadThread.
     */
    public static final String EXTRA_DOWNLOADED_FRAME_IDS = "downloaded_frame_id_list";


    RecyclerView frameList;
    TextView emptyHint;
    TextView titleView;
    ImageView backButton;
    RecyclerView.LayoutManager layoutManager;

    private ProgressDialog progressDialog;
    private ApiClient apiClient;
    private Downloader2 downloader;
    private FrameAdapter frameAdapter;
    private FrameListResult frameResponse;

    /**
     * Created while the activity is being constructed, so its messages are handled on the main
     * thread's looper.
     */
    ActivityHandler handler = new ActivityHandler(this);
    /**
     * Set in onDestroy; handleMessage checks it so that late callbacks do not reach torn-down
     * views.
     */
    private boolean destroyed = false;
    /**
     * The package id defaults to 1 and goes into FrameInfoRequest; the name, when non-empty,
     * replaces the default title.
     */
    private int downloadedPkg = 1;
    private String downloadedName = "";
    // 当前下载的item位置
    private int pendingPosition = -1;

    //已下载的边框id
    ArrayList<Integer> downloadedFrameIds;


    /**
     * Filled by FrameLoadThread and read back on the main thread after MSG_RELOAD;
     * startFrameLoadThread clears it before each load.
     */
    List<FrameLayer> frameItems = new ArrayList<FrameLayer>();

    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DecorateResources.LayoutResources.decorate_activity_more_frame);
        Intent intent = getIntent();
        if (intent != null) {
            downloadedPkg = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            downloadedName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
        }
        // Null when the extra is absent, which makes onResume run FrameLoadThread first.
        downloadedFrameIds = getIntent().getIntegerArrayListExtra(EXTRA_DOWNLOADED_FRAME_IDS);
        progressDialog = new ProgressDialog(this);
        bindViews();
        layoutManager = new GridLayoutManager(this, 4);
        frameList.setLayoutManager(layoutManager);

        backButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only until a response is stored, so coming back from another screen does not fetch
        // the list again.
        if (frameResponse == null) {
            if (downloadedFrameIds == null) {
                startFrameLoadThread();
            } else {
                loadFrames();
            }
        }
    }

    private void bindViews() {
        rootLayout = findViewById(DecorateResources.ViewIdResources.layout_root);
        titleLayout = findViewById(DecorateResources.ViewIdResources.title_layout);

        frameList = findViewById(DecorateResources.ViewIdResources.recyclerView);
        emptyHint = findViewById(DecorateResources.ViewIdResources.empty_hint_tv);
        titleView = findViewById(DecorateResources.ViewIdResources.tv_title);
        backButton = findViewById(DecorateResources.ViewIdResources.iv_back);
        backButton.setOnClickListener(this);
        emptyHint.setOnClickListener(this);
        if (!TextUtils.isEmpty(downloadedName)) {
            titleView.setText(downloadedName);
        } else {
            titleView.setText(DecorateResources.StringResources.decorate_frame_more);
        }
    }

    /**
     * The hint also serves as the retry point: it is clickable, and onClick calls loadFrames
     * again.
     */
    private void showEmptyHint(int resId) {
        progressDialog.dismiss();
        frameList.setVisibility(View.GONE);
        emptyHint.setVisibility(View.VISIBLE);
        emptyHint.setText(resId);
    }

    private void refreshAdapter() {
        progressDialog.dismiss();
        // There are three cases. The first time, the adapter is built with the downloaded ids and
        // attached; an adapter that exists but is not attached gets the new frames; an attached
        // adapter just redraws. frameResponse must be set, and MSG_LOAD_FRAMES is posted only
        // after onResponse stores it.
        if (frameList.getAdapter() == null) {
            if (frameAdapter == null) {
                frameAdapter = new FrameAdapter(this, frameResponse.frames, this);
                frameAdapter.setDownloadedIds(downloadedFrameIds);
                frameList.setAdapter(frameAdapter);
            } else {
                frameAdapter.setFrames(frameResponse.frames);
            }
        } else {
            frameAdapter.notifyDataSetChanged();
        }
    }

    private void markFrameDownloaded(int frameId) {
        // Frames are matched by FrameLayer.index against the downloaded id; visible=true is what
        // onDownloadClick later reads as already downloaded.
        if (frameResponse == null || frameResponse.frames == null || frameResponse.frames.isEmpty()) return;
        for (FrameLayer layer : frameResponse.frames) {
            if (layer.index == frameId) {
                layer.visible = true;
                break;
            }
        }
        // For example, a tap on grid position 5 leaves pendingPosition at 5, so only that cell
        // redraws; with no recorded position (-1), the whole list redraws. The reset afterwards
        // keeps a stale position from being reused.
        if (pendingPosition >= 0) {
            frameAdapter.notifyItemChanged(pendingPosition);
        } else {
            frameAdapter.notifyDataSetChanged();
        }
        pendingPosition = -1;
    }

    private void loadFrames() {
        // Shows the list again in case an earlier failure left the empty hint up.
        frameList.setVisibility(View.VISIBLE);
        emptyHint.setVisibility(View.GONE);

        FrameInfoRequest request = new FrameInfoRequest(this, downloadedPkg, downloadedFrameIds);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (apiClient == null) {
                apiClient = new ApiClient();
                apiClient.setListener(this);
            }
            progressDialog.show(request.getId(), 0, this, this);
            apiClient.sendJson(request);
        } else {
            // Offline, a cached result goes through onResponse just like a network one, so it
            // still needs resultCode 200 to be shown.
            frameResponse = request.loadCachedResult();
            if (frameResponse == null) {
                showEmptyHint(DecorateResources.StringResources.decorate_network_error);
            } else {
                onResponse(request.getId(), frameResponse);
            }
        }
    }

    @Override
    public void onFrameClick(int position, FrameLayer item) {
        onDownloadClick(position, item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == DecorateResources.ViewIdResources.iv_back) {
            onBackPressed();
        } else if (id == DecorateResources.ViewIdResources.empty_hint_tv) {
            loadFrames();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDownloadClick(int position, FrameLayer frame) {
        if (frame == null) {
            ToastUtil.show(this, DecorateResources.StringResources.decorate_network_frame_resource_destroyed);
            return;
        }

        // visible marks a frame whose files are already on the device; picking it needs no
        // download and closes both this screen and ResMgrActivity.
        if (frame.visible) {
            PhotoFrameFragment.pendingFrame = frame;
            finish();
            ResMgrActivity.finishInstance();
            return;
        }

        if (NetworkUtil.isNetworkAvailable(this)) {
            // frame.index is both the download id and the key for the zip path, so onSuccess can
            // unzip and mark the right frame. pendingPosition records the grid cell to redraw when
            // the download succeeds.
            if (!TextUtils.isEmpty(frame.backgroundPath)) {
                if (downloader == null) {
                    downloader = new Downloader2();
                    downloader.setListener(this);
                }
                progressDialog.show(getString(DecorateResources.StringResources.decorate_down_loading),
                        101, 60 * 1000, this, this);
                downloader.download(frame.index, frame.backgroundPath,
                        FileUtils.getFrameZipPath(this, frame.index));
                pendingPosition = position;
            } else {
                ToastUtil.show(this, DecorateResources.StringResources.decorate_network_frame_resource_destroyed);
            }
            if (!TextUtils.isEmpty(frame.backgroundPath)) {
                // A rate request is sent with every download start. It goes through apiClient,
                // whose onResponse only acts on id 100.
                SetRateRequest request = new SetRateRequest(this, frame.index, "frame");
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    apiClient.setListener(this);
                }
                apiClient.sendJson(request);
            }
        } else {
            ToastUtil.show(this, DecorateResources.StringResources.decorate_network_error);
        }
    }

    @Override
    public void onFailure(int id) {
        // Only id 100 leads to the empty hint; failures under any other id, such as the rate
        // request's, are ignored.
        if (id == 100) {
            handler.sendEmptyMessage(MSG_SHOW_EMPTY);
        }
    }

    @Override
    public void onResponse(int id, BaseResult data) {
        if (id == 100) {
            // Anything other than a non-null result with code 200 is handled as a failure.
            if (data != null && data.resultCode == 200) {
                frameResponse = (FrameListResult) data;
                handler.sendEmptyMessage(MSG_LOAD_FRAMES);
            } else {
                onFailure(id);
            }
        }
    }

    @Override
    public void onDismissWithResult(LoadingDialog dialog, int id) {
        // For 100, the list request is cancelled and the failure hint is shown. For 101, the
        // downloader is cancelled and the list stays as it is.
        switch (id) {
            case 100:
                ToastUtil.show(this, DecorateResources.StringResources.decorate_request_frame_failed);
                if (apiClient != null) {
                    apiClient.cancel(100);
                }
                showEmptyHint(DecorateResources.StringResources.decorate_request_frame_failed);
                break;
            case 101:
                ToastUtil.show(this, DecorateResources.StringResources.decorate_network_frame_download_failed);
                if (downloader != null) {
                    downloader.cancel();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog stops both kinds of work. With no frames, the empty hint appears;
        // with frames but no adapter yet, the adapter is built here so a list that did arrive is
        // still shown.
        if (apiClient != null) {
            apiClient.cancel(100);
        }
        if (downloader != null) {
            downloader.cancel();
        }
        if (frameResponse == null || frameResponse.frames == null || frameResponse.frames.isEmpty()) {
            showEmptyHint(DecorateResources.StringResources.decorate_network_frame_empty_hint);
        } else if (frameAdapter == null) {
            frameAdapter = new FrameAdapter(this, frameResponse.frames, this);
            frameAdapter.setDownloadedIds(downloadedFrameIds);
            frameList.setAdapter(frameAdapter);
        }
    }

    @Override
    public void onProgress(int id, long progress, long total) {

    }

    @Override
    public void onSuccess(int id, String zipPath) {
        // The id is the frame index that was given to downloader.download. Only a successful unzip
        // logs the event and sets the DownloadFlags new-frame flags.
        if (extractFrame(zipPath, id)) {
            logDownloadEvent(id);

            DownloadFlags.setNewFrameSession(true);
            DownloadFlags.setHasNewDownloadFrame(true);

            // arg1 carries the frame id to markFrameDownloaded on the handler's thread.
            Message msg = handler.obtainMessage(MSG_DOWNLOAD_SUCCESS, id, 0);
            handler.sendMessage(msg);

        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onError(int id, Downloader2.ErrorCode error) {
        // Cleared so that a later markFrameDownloaded does not redraw the cell from this failed
        // download.
        pendingPosition = -1;
        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    private boolean extractFrame(String zipPath, int frameId) {
        boolean success = false;
        File zipFile = new File(zipPath);
        try {
            // Unzips into the zip file's own directory; any exception is caught and turned into
            // false, so callers only ever see true or false.
            success = FileUtils.unzip(zipPath, zipFile.getParent(), frameId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onDestroy() {
        // The flag is set and queued messages are removed first, so no pending or later message
        // reaches views during teardown; both clients are then cancelled and dropped.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (apiClient != null) {
            apiClient.cancel(100);
            apiClient = null;
        }
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
        super.onDestroy();
    }

    private void startFrameLoadThread() {
        frameItems.clear();
        (new FrameLoadThread(this)).start();
    }

    class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the activity reference is cleared or destroyed has been set.
            if (activityRef == null || activityRef.get() == null || destroyed) return;
            switch (msg.what) {
                case MSG_LOAD_FRAMES:
                    refreshAdapter();
                    break;
                case MSG_SHOW_EMPTY:
                    showEmptyHint(DecorateResources.StringResources.decorate_network_frame_empty_hint);
                    break;
                case MSG_RELOAD:
                    loadFrames();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    progressDialog.dismiss();
                    ToastUtil.show(MoreFrameActivity.this,
                            DecorateResources.StringResources.decorate_network_frame_download_failed);
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    markFrameDownloaded(msg.arg1);
                    progressDialog.dismiss();
                    break;
            }
        }
    }

    private void logDownloadEvent(int id) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Umeng event "frame_res_download" with the frame id as a string; for example, id 12 is
        // sent as "12".
        map.put("download_frame_id", id + "");
        MobclickAgent.onEvent(context, "frame_res_download", map);
    }

    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTitleBackground(context, titleLayout);
        ThemeUtils.applyTextColor(context, titleView);
        // Runs after onCreate's setImageResource, so the theme's back icon replaces
        // btn_back_selector.
        backButton.setImageResource(ThemeUtils.getBackIconRes());
    }

}
