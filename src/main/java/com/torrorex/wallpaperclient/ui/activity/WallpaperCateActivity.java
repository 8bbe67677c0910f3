/*
 * Shows wallpaper categories in a two-column grid, loaded from a shared cache or from the server.
 * onCreate only wires views and listeners. onResume reads the network type and calls
 * loadCategories, and onNetworkChanged does the same when the connection changes and nothing is
 * shown yet. Server results arrive at onResponse or onFailure, which post messages that
 * dispatchMessage turns into showCategories or a hint text through showState. A result fetched
 * from the network is stored under a fixed cache key, so later loads use it instead of sending a
 * request.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.manager.HttpResultCache;
import com.torrorex.wallpaperclient.manager.NetworkManager;
import com.torrorex.wallpaperclient.request.category.WallpaperCateRequest;
import com.torrorex.wallpaperclient.request.category.WallpaperCateResponse;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.wallpaperclient.ui.dialog.NetworkSettingDialog;
import com.torrorex.wallpaperclient.ui.adapter.CateAdapter;
import com.torrorex.wallpaperclient.util.NetworkUtils2;
import com.torrorex.wallpaperclient.util.ToastUtils;

/**
 * The activity implements each listener itself, including the dialog action callbacks onLeftAction
 * and onRightAction.
 */
public class WallpaperCateActivity extends BaseActivity implements View.OnClickListener, ApiClient.ResponseListener, NetworkManager.NetworkChangeListener, NetworkSettingDialog.ActionListener, LoadingDialog.OnTimeoutListener {
    /**
     * Message codes passed from the network callbacks to dispatchMessage.
     */
    private static final int MSG_LOAD_SUCCESS = 1024;
    private static final int MSG_REQUEST_FAILED = 1025;
    private static final int MSG_LOAD_EMPTY = 1026;
    /*无网络*/
    private static final int STATE_NO_NETWORK = 0;
    /* 请求失败 */
    private static final int STATE_REQUEST_FAILED = 1;
    /* 无资源 */
    private static final int STATE_NO_RESOURCE = 2;

    /**
     * Created on the first network load and reused for retries.
     */
    private ApiClient httpRunner;

    LinearLayout rootLayout;

    RelativeLayout titleLayout;
    /* 返回按钮 */
    private ImageView backButton;
    /* 标题 */
    private TextView titleText;
    /* 提示文字 */
    private TextView failedHintText;
    /* 分类列表 */
    private RecyclerView recyclerView;
    private CateAdapter categoryAdapter;
    private GridLayoutManager gridLayoutManager;
    /* 进度条对话框 */
    private LoadingDialog loadingDialog;

    /**
     * Categories on screen; null means nothing is loaded yet, which onResume and onNetworkChanged
     * check before loading.
     */
    private WallpaperCateResponse categoryResult;
    /**
     * Right title action that opens WallpaperManagerActivity.
     */
    private TextView rightButton;

    /* 当前网络类型 */
    private int networkType = NetworkUtils2.TYPE_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_wallpaper_cate_layout);
        rootLayout = findViewById(AppResources.IdRes.layout_root_wallpaper_cate);
        titleLayout = findViewById(AppResources.IdRes.title_layout);
        backButton = this.findViewById(AppResources.IdRes.wallpaper_client_iv_left);
        rightButton = this.findViewById(AppResources.IdRes.wallpaper_client_tv_right);
        titleText = this.findViewById(AppResources.IdRes.wallpaper_client_tv_title);
        failedHintText = this.findViewById(AppResources.IdRes.failed_hint_tv);
        recyclerView = this.findViewById(AppResources.IdRes.wallpaper_cate_rv);
        // Two columns, vertical, not reversed.
        gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        titleText.setText(AppResources.StringRes.wallpaper_cate);
        backButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        rightButton.setText(AppResources.StringRes.menu_change_wallpaper);

        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        failedHintText.setOnClickListener(this);
        // 30000 is the dialog's timeout argument; on expiry onTimeout cancels the request under
        // its tag.
        loadingDialog = new LoadingDialog(this, AppResources.IdRes.load_dialog, 30000);
        loadingDialog.setOnTimeoutListener(this);
        // Removed again in onDestroy.
        NetworkManager.getInstance().addListener(this);
    }

    /**
     * Re-reads the network type on each resume. No network shows the hint and a toast. Mobile
     * loads only if nothing is shown, and always shows a toast. Wifi loads only if nothing is
     * shown. Any other type loads every time, even with data present.
     */
    @Override
    protected void onResume() {
        applyTheme();
        super.onResume();
        networkType = NetworkUtils2.getNetworkType(this);
        switch (networkType) {
            case NetworkUtils2.TYPE_NONE: /* 无网络 */
                showState(STATE_NO_NETWORK);
                ToastUtils.showShortToast(this, AppResources.StringRes.network_connacation_err);
                break;
            case NetworkUtils2.TYPE_MOBILE: /* 移动网络 */
                if (categoryResult == null) {
                    loadCategories();
                }
                ToastUtils.showShortToast(this, AppResources.StringRes.network_type_mobile);
                break;
            case NetworkUtils2.TYPE_WIFI: /* wifi */
                if (categoryResult == null) {
                    loadCategories();
                }
                break;
            default:
                loadCategories();
                break;
        }
    }

    private void loadCategories() {
        // The key is fixed and shared across openings. A cached response with items is shown
        // without a request, and is not written back, since saveCache is false.
        BaseResult cached = HttpResultCache.getInstance().getResult("wallpaper_cate_cache_id");
        if (cached != null && cached instanceof WallpaperCateResponse && ((WallpaperCateResponse) cached).hasItems()) {
            showCategories((WallpaperCateResponse) cached, false);
        } else if (NetworkUtils2.isNetworkConnected(this)) {
            if (httpRunner == null) {
                httpRunner = new ApiClient();
                httpRunner.setListener(this);
            }
            // Clears a previous failure hint so a retry shows the grid.
            failedHintText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The request keeps its own id, which is also what the dialog receives through
            // setResultCode.
            WallpaperCateRequest request = new WallpaperCateRequest(this);
            loadingDialog.setResultCode(request.getId());
            loadingDialog.show();
            httpRunner.sendJson(request);
        } else {
            showState(STATE_NO_NETWORK);
        }
    }

    /**
     * Only id 1024 is handled; failures for any other id are ignored.
     */
    @Override
    public void onFailure(int requestId) {
        switch (requestId) {
            case 1024: /* 分类请求 */
                messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
                break;
        }
    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        switch (requestId) {
            case 1024: /* 分类请求 */
                // A null or item-less response shows the no-resource hint rather than an empty
                // grid.
                if (result == null || (result instanceof WallpaperCateResponse && !((WallpaperCateResponse) result).hasItems())) {
                    messageHandler.sendEmptyMessage(MSG_LOAD_EMPTY);
                } else {
                    Message msg = messageHandler.obtainMessage(MSG_LOAD_SUCCESS, result);
                    messageHandler.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * On the success path the dialog is dismissed inside showCategories; the other paths dismiss
     * it here or in showRequestFailed.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                showCategories((WallpaperCateResponse) msg.obj, true);
                break;
            case MSG_REQUEST_FAILED:
                showRequestFailed();
                break;
            case MSG_LOAD_EMPTY:
                loadingDialog.dismiss();
                showState(STATE_NO_RESOURCE);
                break;
        }
    }

    private void showRequestFailed() {
        loadingDialog.dismiss();
        showState(STATE_REQUEST_FAILED);
    }

    /**
     * Shows the grid and keeps dataSet as categoryResult. Only network results (saveCache true)
     * are written to the cache. The adapter is created around dataSet.items on the first call;
     * later calls only notify it.
     */
    private void showCategories(WallpaperCateResponse dataSet, boolean saveCache) {
        loadingDialog.dismiss();
        failedHintText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        categoryResult = dataSet;
        if (saveCache) {
            HttpResultCache.getInstance().putResult("wallpaper_cate_cache_id", dataSet);
        }
        if (recyclerView.getAdapter() == null) {
            categoryAdapter = new CateAdapter(this, dataSet.items);
            recyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back closes the screen, the hint text retries loading, and the right title text opens the
     * wallpaper manager.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.wallpaper_client_iv_left) {
            finish();
        } else if (id == AppResources.IdRes.failed_hint_tv) {
            loadCategories();
        } else if (id == AppResources.IdRes.wallpaper_client_tv_right) {
            startActivity(new Intent(this, WallpaperManagerActivity.class));
        }
    }

    /**
     * Swaps the grid for the hint text. Any state other than no-network or no-resource shows the
     * request-failed text.
     */
    private void showState(int state) {
        failedHintText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (state == STATE_NO_NETWORK) {
            failedHintText.setText(AppResources.StringRes.empty_type_no_network);
        } else if (state == STATE_NO_RESOURCE) {
            failedHintText.setText(AppResources.StringRes.empty_type_no_resource);
        } else {
            failedHintText.setText(AppResources.StringRes.empty_type_request_failed);
        }
    }

    /**
     * Cancels the request under the dialog's tag and shows a timeout toast.
     */
    @Override
    public void onTimeout(LoadingDialog loading, int tag) {
        httpRunner.cancel(tag);
        ToastUtils.showShortToast(this, AppResources.StringRes.network_time_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The dialog's left action closes this screen.
     */
    @Override
    public void onLeftAction() {
        finish();
    }

    @Override
    public void onRightAction() {
    }

    /**
     * Reacts only to a real change of type. Mobile shows a toast and loads if nothing is shown;
     * wifi loads if nothing is shown; no network only shows a toast.
     */
    @Override
    public void onNetworkChanged(int networkType) {
        if (this.networkType != networkType) {
            this.networkType = networkType;
            switch (networkType) {
                case NetworkUtils2.TYPE_NONE: /* 无网络 */
                    ToastUtils.showShortToast(this, AppResources.StringRes.network_connacation_err);
                    break;
                case NetworkUtils2.TYPE_MOBILE: /* 移动网络 */
                    ToastUtils.showShortToast(this, AppResources.StringRes.network_type_mobile);
                    if (categoryResult == null) {
                        loadCategories();
                    }
                    break;
                case NetworkUtils2.TYPE_WIFI: /* wifi */
                    if (categoryResult == null) {
                        loadCategories();
                    }
                    break;
            }
        }
    }

    /**
     * Only unregisters from NetworkManager; the cache was already written when network data
     * arrived.
     */
    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Restyles the background and title bar, the colors of three texts, and the back icon; it
     * needs the views found in onCreate.
     */
    private void applyTheme() {
        ThemeUtils.init(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTitleBar(context, titleLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleText, failedHintText, rightButton});
        backButton.setImageResource(ThemeUtils.getBackIcon());
    }

}
