/*
 * Lists online templates for one category and photo count, downloads a chosen one and tells the
 * caller whether any download happened. loadTemplates sends a PuzzleRequest through ApiClient, or
 * falls back to a cached response when offline; onResponse and onFailure post to
 * CollageMoreHandler, which fills the grid or shows the empty hint. Tapping a template that is not
 * yet downloaded starts Downloader2; onSuccess unzips it next to the zip and marks it hidden.
 * Tapping a downloaded template hands it back through CollageActivity.sharedTemplate. Back returns
 * RESULT_OK with hasDownloaded.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import com.torrorex.photo.collagewiz.template.TemplatePathUtil;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.photo.collagewiz.R;
import com.torrorex.photo.collagewiz.model.CollageProject;
import com.torrorex.photo.collagewiz.request.PuzzleRequest;
import com.torrorex.photo.collagewiz.request.SetRateRequest;
import com.torrorex.photo.collagewiz.request.TemplateListResponse;
import com.ralralia.photo.util.NetworkUtil;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.collagewiz.ui.adapter.NetTemplateAdapter;
import com.torrorex.photo.collagewiz.ui.dialog.DialogManager;
import com.torrorex.photo.collagewiz.ui.dialog.ProgressDialog;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.download.Downloader2;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CollageMoreTemplateActivity extends BaseCollageActivity implements DialogInterface.OnCancelListener, View.OnClickListener, NetTemplateAdapter.OnTemplateActionListener, ProgressDialog.TimeoutListener, Downloader2.DownloadListener2, ApiClient.ResponseListener {
    public static final String EXTRA_DOWNLOADED_IDS = "downloaded_template_id_list";
    public static final String EXTRA_GRID_COUNT = "downloaded_template_grid_count";
    public static final String EXTRA_TEMPLATE_CID = "downloaded_template_cid";
    /**
     * Messages posted from network and download callbacks to CollageMoreHandler.
     */
    private static final int MSG_EMPTY_HINT = 1024;
    private static final int MSG_TEMPLATES_LOADED = 1025;
    private static final int MSG_DOWNLOAD_FAILED = 1026;
    private static final int MSG_TEMPLATE_DOWNLOADED = 1027;
    RelativeLayout rootLayout;
    LinearLayout titleLayout;
    RecyclerView templateRecycler;
    TextView emptyHintView;
    TextView titleView;
    ImageView backButton;
    RecyclerView.LayoutManager gridLayoutManager;
    private DialogManager loadingDialog;
    private ApiClient requestManager;
    private Downloader2 downloadManager;
    private NetTemplateAdapter templateAdapter;
    private ArrayList<Integer> downloadedIds;
    private CollageMoreHandler handler = new CollageMoreHandler(this);
    private int gridCount = 0;
    /**
     * Falls back to 1 in onCreate when the caller passes no category; gridCount likewise falls
     * back to 2.
     */
    private int templateCid = 1;
    /**
     * Adapter position of the template being downloaded, or -1 for none. It allows a single-item
     * refresh once the download lands.
     */
    private int pendingPosition = -1;
    /**
     * Latest list result; null or empty is what makes showEmptyHint and onCancel treat the screen
     * as having nothing loaded.
     */
    private TemplateListResponse templateResponse;
    /**
     * Becomes true after any successful unzip and is returned to CollageActivity on back.
     */
    private boolean hasDownloaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_activity_more_template_layout);
        this.downloadedIds = getIntent().getIntegerArrayListExtra(EXTRA_DOWNLOADED_IDS);
        this.gridCount = getIntent().getIntExtra(EXTRA_GRID_COUNT, 2);
        this.templateCid = getIntent().getIntExtra(EXTRA_TEMPLATE_CID, 1);
        this.loadingDialog = new DialogManager(this);
        bindViews();
        this.gridLayoutManager = new GridLayoutManager(this, 3);
        this.templateRecycler.setLayoutManager(this.gridLayoutManager);
        this.titleView.setText(R.string.collage_template_more);
        this.backButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        loadTemplates();
    }

    private void bindViews() {
        this.rootLayout = findViewById(R.id.layout_root_collage_more);
        this.titleLayout = findViewById(R.id.title_layout);
        this.templateRecycler = findViewById(R.id.recyclerView);
        this.emptyHintView = findViewById(R.id.empty_hint_tv);
        this.titleView = findViewById(R.id.tv_title);
        this.backButton = findViewById(R.id.iv_left);
        this.backButton.setOnClickListener(this);
        this.emptyHintView.setOnClickListener(this);
    }

    private void loadTemplates() {
        this.templateRecycler.setVisibility(View.VISIBLE);
        this.emptyHintView.setVisibility(View.GONE);
        PuzzleRequest request = new PuzzleRequest(this, this.templateCid, this.gridCount, this.downloadedIds);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (this.requestManager == null) {
                this.requestManager = new ApiClient();
                this.requestManager.setListener(this);
            }
            // The request id doubles as the progress dialog's request code, and onTimeout's case
            // 101 handles the list request.
            this.loadingDialog.showProgress(request.getId(), 0, this, this);
            this.requestManager.sendJson(request);
            return;
        }
        // Offline: fall back to the cached template list
        this.templateResponse = request.loadCachedResponse();
        if (this.templateResponse == null) {
            showEmptyHint(R.string.collage_network_error);
        } else {
            onResponse(request.getId(), this.templateResponse);
        }
    }

    /**
     * Always dismisses the dialog, but hides the grid only when no templates are loaded, so a
     * later failure keeps an already shown list.
     */
    private void showEmptyHint(int messageResId) {
        this.loadingDialog.dismissLoading();
        if (this.templateResponse == null || this.templateResponse.templates == null || this.templateResponse.templates.isEmpty()) {
            this.templateRecycler.setVisibility(View.GONE);
            this.emptyHintView.setVisibility(View.VISIBLE);
            this.emptyHintView.setText(messageResId);
        }
    }

    /**
     * The first load creates the adapter with downloaded ids preselected. An existing but detached
     * adapter only gets the new list, and an attached one is notified.
     */
    private void updateTemplateList() {
        this.loadingDialog.dismissLoading();
        if (this.templateRecycler.getAdapter() == null) {
            if (this.templateAdapter == null) {
                this.templateAdapter = new NetTemplateAdapter(this, this.templateResponse.templates, this);
                this.templateAdapter.setSelectedIds(this.downloadedIds);
                this.templateRecycler.setAdapter(this.templateAdapter);
                return;
            }
            this.templateAdapter.setTemplates(this.templateResponse.templates);
            return;
        }
        this.templateAdapter.notifyDataSetChanged();
    }

    /**
     * Flags the first template with a matching projectId as downloaded, refreshes just
     * pendingPosition when known or the whole list otherwise, then resets pendingPosition.
     */
    private void markTemplateDownloaded(int templateId) {
        if (this.templateResponse != null && this.templateResponse.templates != null && !this.templateResponse.templates.isEmpty()) {
            for (CollageProject template : this.templateResponse.templates) {
                if (template.projectId == templateId) {
                    template.hidden = true;
                    break;
                }
            }
            if (this.pendingPosition >= 0) {
                this.templateAdapter.notifyItemChanged(this.pendingPosition);
            } else {
                this.templateAdapter.notifyDataSetChanged();
            }
            this.pendingPosition = -1;
        }
    }

    /**
     * Extracts the zip into its own directory; any exception counts as failure.
     */
    private boolean saveTemplateFile(int templateId, String zipPath) {
        boolean succeeded;
        File zipFile = new File(zipPath);
        try {
            succeeded = TemplatePathUtil.unzipTemplate(zipPath, zipFile.getParent(), templateId, true);
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
        }
        return succeeded;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    /**
     * The extra is read by CollageActivity.onActivityResult to decide whether to reload.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(CollageActivity.HAS_DOWNLOAD_TEMPLATE_KEY, this.hasDownloaded);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Called by Downloader2 and unzips before posting. On success the template id travels in arg1
     * to markTemplateDownloaded.
     */
    @Override
    public void onSuccess(int templateId, String zipPath) {
        if (saveTemplateFile(templateId, zipPath)) {
            this.hasDownloaded = true;
            this.handler.sendMessage(this.handler.obtainMessage(MSG_TEMPLATE_DOWNLOADED, templateId, 0));
            return;
        }
        this.handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    @Override
    public void onProgress(int id, long progress, long total) {
    }

    @Override
    public void onError(int id, Downloader2.ErrorCode errorCode) {
        this.pendingPosition = -1;
        this.handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    @Override
    public void onFailure(int requestId) {
        // Only request id 101 counts as the list request; failures and replies for other ids are
        // ignored.
        if (requestId != 101) {
            return;
        }
        this.handler.sendEmptyMessage(MSG_EMPTY_HINT);
    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        if (requestId != 101) {
            return;
        }
        // A null result or a resultCode other than 200 is handled like a network failure.
        if (result == null || result.resultCode != 200) {
            onFailure(requestId);
            return;
        }
        this.templateResponse = (TemplateListResponse) result;
        this.handler.sendEmptyMessage(MSG_TEMPLATES_LOADED);
    }

    /**
     * On a cancelled dialog, stops both the list request and any download. It shows the empty hint
     * if nothing is loaded, or else attaches an adapter if none exists yet.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.requestManager != null) {
            this.requestManager.cancel(101);
        }
        if (this.downloadManager != null) {
            this.downloadManager.cancel();
        }
        if (this.templateResponse == null || this.templateResponse.templates == null || this.templateResponse.templates.isEmpty()) {
            showEmptyHint(R.string.collage_network_template_empty_hint);
        } else if (this.templateAdapter == null) {
            this.templateAdapter = new NetTemplateAdapter(this, this.templateResponse.templates, this);
            this.templateAdapter.setSelectedIds(this.downloadedIds);
            this.templateRecycler.setAdapter(this.templateAdapter);
        }
    }

    @Override
    public void onTimeout(ProgressDialog progressDialog, int requestCode) {
        // Code 100 is the download dialog, opened with a 60000 ms limit in onTemplateLongClick,
        // and 101 is the list request.
        switch (requestCode) {
            case 100:
                Toast.makeText(this, R.string.collage_network_template_download_failed, Toast.LENGTH_SHORT).show();
                if (this.downloadManager != null) {
                    this.downloadManager.cancel();
                    return;
                }
                return;
            case 101:
                Toast.makeText(this, R.string.collage_network_template_empty_hint, Toast.LENGTH_SHORT).show();
                if (this.requestManager != null) {
                    this.requestManager.cancel(101);
                }
                showEmptyHint(R.string.collage_network_template_empty_hint);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the outstanding list request and download and drops both clients.
        if (this.requestManager != null) {
            this.requestManager.cancel(101);
            this.requestManager = null;
        }
        if (this.downloadManager != null) {
            this.downloadManager.cancel();
            this.downloadManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTemplateClick(int position, CollageProject template) {
        onTemplateLongClick(position, template);
    }

    /**
     * A null template or an empty url shows a "resource destroyed" hint. A downloaded template
     * returns to CollageActivity at once. Otherwise the download starts with a progress dialog,
     * and a SetRateRequest is sent through the same ApiClient whenever the url is non-empty.
     */
    @Override
    public void onTemplateLongClick(int position, CollageProject template) {
        if (template == null) {
            ToastUtil.show(this, R.string.collage_network_frame_resource_destroyed);
        } else if (template.hidden) {
            CollageActivity.sharedTemplate = template;
            onBackPressed();
        } else {
            if (!TextUtils.isEmpty(template.url)) {
                if (this.downloadManager == null) {
                    this.downloadManager = new Downloader2();
                    this.downloadManager.setListener(this);
                }
                this.loadingDialog.showProgressWithMessage(getString(R.string.collage_down_loading), 100, 60000, this, this);
                this.downloadManager.download(template.projectId, template.url, TemplatePathUtil.getTemplateZipPath(this, template.projectId));
                this.pendingPosition = position;
            } else {
                ToastUtil.show(this, R.string.collage_network_frame_resource_destroyed);
            }
            if (!TextUtils.isEmpty(template.url)) {
                SetRateRequest request = new SetRateRequest(this, template.projectId, "puzzle");
                if (this.requestManager == null) {
                    this.requestManager = new ApiClient();
                    this.requestManager.setListener(this);
                }
                this.requestManager.sendJson(request);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTitleBar();
    }

    /**
     * Runs on every resume, so the theme is reapplied whenever the screen returns to the
     * foreground.
     */
    private void refreshTitleBar() {
        ThemeUtils.loadTheme(this.context);
        ThemeUtils.applyBackground(this.context, this.rootLayout);
        ThemeUtils.applyHeaderStyle(this.context, this.titleLayout);
        ThemeUtils.applyTitleTextColor(this.context, new TextView[]{this.titleView});
        this.backButton.setImageResource(ThemeUtils.getBackIconResId());
    }

    /**
     * The weak reference only gates dispatch, and each message calls back into the enclosing
     * activity on the UI thread.
     */
    private class CollageMoreHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public CollageMoreHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity;
            if (this.activityRef != null && (activity = this.activityRef.get()) != null) {
                switch (msg.what) {
                    case CollageMoreTemplateActivity.MSG_EMPTY_HINT /*1024*/:
                        CollageMoreTemplateActivity.this.showEmptyHint(R.string.collage_network_template_empty_hint);
                        return;
                    case CollageMoreTemplateActivity.MSG_TEMPLATES_LOADED /*1025*/:
                        CollageMoreTemplateActivity.this.updateTemplateList();
                        return;
                    case CollageMoreTemplateActivity.MSG_DOWNLOAD_FAILED /*1026*/:
                        CollageMoreTemplateActivity.this.loadingDialog.dismissLoading();
                        ToastUtil.show(CollageMoreTemplateActivity.this, R.string.collage_network_template_download_failed);
                        return;
                    case CollageMoreTemplateActivity.MSG_TEMPLATE_DOWNLOADED /*1027*/:
                        CollageMoreTemplateActivity.this.markTemplateDownloaded(msg.arg1);
                        CollageMoreTemplateActivity.this.loadingDialog.dismissLoading();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
