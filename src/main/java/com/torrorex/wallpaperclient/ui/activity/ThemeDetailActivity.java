/*
 * Shows the wallpapers of one theme, passed in through the Intent, as a three-column grid that
 * loads page by page. onCreate reads the theme and calls loadDetail. loadDetail shows a cached
 * result if it holds wallpapers, and otherwise requests page 1 through ApiClient. The ApiClient
 * callbacks onResponse and onFailure only post messages to messageHandler; dispatchMessage then
 * updates the views, either replacing the grid through showThemes or extending it through
 * appendThemes. Scrolling to the last item starts loadMore, guarded by the loadingMore flag, and
 * onDestroy writes the accumulated result back to HttpResultCache under a key built from the
 * theme's timestamp.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.manager.HttpResultCache;
import com.torrorex.wallpaperclient.manager.NetworkManager;
import com.torrorex.wallpaperclient.manager.WallpaperState;
import com.torrorex.wallpaperclient.request.theme.ThemeDetailRequest;
import com.torrorex.wallpaperclient.request.theme.ThemeDetailResponse;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.wallpaperclient.ui.adapter.LatestAdapter;
import com.torrorex.wallpaperclient.util.NetworkUtils2;
import com.torrorex.wallpaperclient.util.ToastUtils;

import java.util.List;

/**
 * The activity is its own click, HTTP response, network-change, loading-timeout and grid-item
 * listener, so every callback reads and writes the same fields below.
 */
public class ThemeDetailActivity extends BaseActivity implements View.OnClickListener, ApiClient.ResponseListener, NetworkManager.NetworkChangeListener, LoadingDialog.OnTimeoutListener, LatestAdapter.ItemClickCallback {
    /*无网络*/
    private static final int STATE_NO_NETWORK = 0;
    /* 请求失败 */
    private static final int STATE_REQUEST_FAILED = 1;
    /* 无资源 */
    private static final int STATE_NO_RESOURCE = 2;

    /* 下载主题数据成功 */
    private static final int MSG_LOAD_SUCCESS = 1024;
    /* 下载主题数据失败 */
    private static final int MSG_SHOW_FAILED = 1025;
    /* 下载更多主题数据成功 */
    private static final int MSG_LOAD_MORE_SUCCESS = 1026;
    /* 下载更多主题数据失败 */
    private static final int MSG_LOAD_MORE_FAILED = 1027;
    /* 下载主题数据成功，但是数据为空 */
    private static final int MSG_LOAD_EMPTY = 1028;

    /**
     * Created lazily by loadDetail or loadMore on first network use and shared by both; it stays
     * null while the page comes from the cache.
     */
    private ApiClient httpRunner;

    /**
     * Root and title bar are kept only so applyTheme can restyle them on each resume.
     */
    private LinearLayout rootLayout;

    private RelativeLayout titleLayout;

    /* 返回按钮 */
    private ImageView backButton;
    /* 标题 */
    private TextView titleText;
    /* 提示文字 */
    private TextView failedHintText;
    /* 主题列表 */
    private RecyclerView recyclerView;

    /**
     * Built once in showThemes around themeResult.wallpapers; later updates only notify it.
     */
    private LatestAdapter themeAdapter;
    private GridLayoutManager gridLayoutManager;

    /* 当前点击的分类 */
    private Wallpaper themeInfo;

    /**
     * Current page data, null until a first page arrives or a cached copy is shown. appendThemes
     * merges further pages into it, onItemClick hands it on, and onDestroy caches it.
     */
    private ThemeDetailResponse themeResult;

    /* 进度条对话框 */
    private LoadingDialog loadingDialog;

    /* 下载更多数据 */
    private static final int LOAD_MORE = 1030;

    /* 是否正在加载下一页 */
    private boolean loadingMore = false;

    /* 当前网络类型 */
    private int networkType = NetworkUtils2.TYPE_NONE;

    /**
     * Starts the next page when the user scrolls down and the last visible position reaches the
     * final item.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Ignores events from any RecyclerView other than this screen's grid.
            if (recyclerView != ThemeDetailActivity.this.recyclerView) {
                return;
            }
            // The cast holds because onCreate installs a GridLayoutManager on this grid.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int positionLast = layoutManager.findLastVisibleItemPosition();
            // Example: with 30 items loaded, reaching position 29 while scrolling down (dy > 0)
            // calls loadMore. Scrolling up, or a load already pending, does nothing.
            if (dy > 0 && //向下滑动
                    positionLast >= ThemeDetailActivity.this.themeResult.getItemCount() - 1//即将处理最后一页
                    && !ThemeDetailActivity.this.loadingMore) {
                // The flag is raised before the request so later scroll events during the request
                // send no duplicates; onResponse, onFailure or a missing network clears it again.
                ThemeDetailActivity.this.loadingMore = true;
                loadMore();
            }

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme arrives as a Serializable extra named cur_cate_theme; without it there is no
        // title or request id, so the screen closes.
        themeInfo = (Wallpaper) getIntent().getSerializableExtra("cur_cate_theme");
        if (themeInfo == null) {
            Log.e("devuser", this.className + "传统类型错误...");
            finish();
            return;
        } else {
            setContentView(AppResources.LayoutRes.activity_wallpaper_cate_layout);
            rootLayout = findViewById(AppResources.IdRes.layout_root_wallpaper_cate);
            titleLayout = findViewById(AppResources.IdRes.title_layout);
            backButton = this.findViewById(AppResources.IdRes.wallpaper_client_iv_left);
            titleText = this.findViewById(AppResources.IdRes.wallpaper_client_tv_title);
            failedHintText = this.findViewById(AppResources.IdRes.failed_hint_tv);
            recyclerView = this.findViewById(AppResources.IdRes.wallpaper_cate_rv);
            // Three columns, vertical, not reversed.
            gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(new LoadMoreScrollListener());
            recyclerView.setLayoutManager(gridLayoutManager);

            titleText.setText(themeInfo.name);
            // This back icon is replaced by the themed icon when applyTheme runs in onResume.
            backButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
            // 30000 is the dialog's timeout argument; onTimeout passes its tag to
            // httpRunner.cancel, and each show is preceded by setResultCode with the request id.
            loadingDialog = new LoadingDialog(this, AppResources.IdRes.load_dialog, 30000);
            loadingDialog.setOnTimeoutListener(this);

            backButton.setOnClickListener(this);
            failedHintText.setOnClickListener(this);

            // Records the starting network type so onNetworkChanged reacts only to real changes.
            networkType = NetworkUtils2.getNetworkType(this);
            // Registered here and removed again in onDestroy.
            NetworkManager.getInstance().addListener(this);
            loadDetail();
        }
    }

    private void loadDetail() {
        // The cache key is the fixed prefix plus the theme's timestamp, the same key onDestroy
        // writes.
        BaseResult cached = HttpResultCache.getInstance().getResult("wallpaper_theme_detail_id" + themeInfo.timestamp);
        // A cached result is used only if it is a ThemeDetailResponse with wallpapers; otherwise
        // page 1 is requested, or the no-network hint is shown.
        if (cached != null && cached instanceof ThemeDetailResponse && ((ThemeDetailResponse) cached).hasWallpapers()) {
            showThemes((ThemeDetailResponse) cached);
        } else if (NetworkUtils2.isNetworkConnected(this)) {
            if (httpRunner == null) {
                httpRunner = new ApiClient();
                httpRunner.setListener(this);
            }
            // Hides an earlier error hint so a retry from the hint text shows the grid again.
            failedHintText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Page 1 of this theme, sent with the request's own id rather than LOAD_MORE.
            ThemeDetailRequest request = new ThemeDetailRequest(this, themeInfo.timestamp, 1);
            loadingDialog.setResultCode(request.getId());
            loadingDialog.show();
            httpRunner.sendJson(request);
        } else {
            showState(STATE_NO_NETWORK);
        }
    }

    /* 加载下一页数据 */
    private void loadMore() {
        // Requests themeResult.page + 1 (for example page 3 after page 2 was merged), and only
        // while hasMorePages reports more.
        if (NetworkUtils2.isNetworkConnected(this)) {
            if (themeResult.hasMorePages()) {
                if (httpRunner == null) {
                    httpRunner = new ApiClient();
                    httpRunner.setListener(this);
                }
                ThemeDetailRequest request = new ThemeDetailRequest(this, themeInfo.timestamp, themeResult.page + 1);
                // The LOAD_MORE id lets onResponse tell this response apart from a first-page
                // response.
                request.setId(LOAD_MORE);
                loadingDialog.setResultCode(request.getId());
                loadingDialog.show();
                httpRunner.sendJson(request);
            }
        } else {
            // Without a network the flag is cleared at once, so a later scroll can try again.
            loadingMore = false;
            ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_no_network);
        }
    }

    /**
     * Runs the view updates posted by onResponse and onFailure; each branch dismisses the loading
     * dialog first.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                loadingDialog.dismiss();
                showThemes((ThemeDetailResponse) msg.obj);
                break;
            case MSG_SHOW_FAILED:
                loadingDialog.dismiss();
                showState(STATE_REQUEST_FAILED);
                break;
            case MSG_LOAD_MORE_SUCCESS:
                loadingDialog.dismiss();
                appendThemes((ThemeDetailResponse) msg.obj);
                break;
            case MSG_LOAD_MORE_FAILED:
                loadingDialog.dismiss();
                ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_request_failed);
                break;
            case MSG_LOAD_EMPTY:
                loadingDialog.dismiss();
                showState(STATE_NO_RESOURCE);
                break;
        }
    }

    /**
     * Merges the next page into the existing themeResult and refreshes. The adapter was built on
     * themeResult.wallpapers, so only what merge puts into that list appears.
     */
    private void appendThemes(ThemeDetailResponse themes) {
        themeResult.merge(themes);
        themeAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the given response the current result. The adapter is created only on the first call;
     * later calls only notify it.
     */
    private void showThemes(ThemeDetailResponse themes) {
        themeResult = themes;
        if (recyclerView.getAdapter() == null) {
            themeAdapter = new LatestAdapter(this, themeResult.wallpapers, this);
            recyclerView.setAdapter(themeAdapter);
        } else {
            themeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back closes the screen; tapping the failure hint retries loadDetail.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.wallpaper_client_iv_left) {
            finish();
        } else if (id == AppResources.IdRes.failed_hint_tv) {
            loadDetail();
        }
    }

    /**
     * Id 1027 maps to the first-page failure message. LOAD_MORE clears loadingMore and posts the
     * next-page failure. Any other id is ignored.
     */
    @Override
    public void onFailure(int requestId) {
        switch (requestId) {
            case 1027: /* 主题详情请求 */
                messageHandler.sendEmptyMessage(MSG_SHOW_FAILED);
                break;
            case LOAD_MORE: /* 加载下一页请求 */
                loadingMore = false;
                messageHandler.sendEmptyMessage(MSG_LOAD_MORE_FAILED);
                break;
        }
    }

    /**
     * Views are not touched here; results are posted to messageHandler and handled in
     * dispatchMessage.
     */
    @Override
    public void onResponse(int requestId, BaseResult result) {
        switch (requestId) {
            case 1027: /* 主题详情请求 */
                // A null result, or a page with no wallpapers, shows the no-resource hint instead
                // of an empty grid.
                if (result == null || (result instanceof ThemeDetailResponse && !((ThemeDetailResponse) result).hasWallpapers())) {
                    messageHandler.sendEmptyMessage(MSG_LOAD_EMPTY);
                } else {
                    Message msg = messageHandler.obtainMessage(MSG_LOAD_SUCCESS, result);
                    messageHandler.sendMessage(msg);
                }
                break;
            case LOAD_MORE:
                // Cleared on any next-page response so scrolling can start the following page.
                loadingMore = false;
                if (result == null) {
                    messageHandler.sendEmptyMessage(MSG_LOAD_MORE_FAILED);
                } else {
                    Message msg = messageHandler.obtainMessage(MSG_LOAD_MORE_SUCCESS, result);
                    messageHandler.sendMessage(msg);
                }
                break;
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
     * Cancels the request under the dialog's tag and tells the user the network timed out.
     */
    @Override
    public void onTimeout(LoadingDialog loading, int tag) {
        httpRunner.cancel(tag);
        ToastUtils.showShortToast(this, AppResources.StringRes.network_time_out);
    }

    /**
     * Acts only when the type differs from the last one seen. Switching to wifi with nothing
     * loaded starts loadDetail; mobile and no-network only show a toast.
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
                    break;
                case NetworkUtils2.TYPE_WIFI: /* wifi */
                    if (themeResult == null) { //wifi网络下，如果没下载数据，则加载数据
                        loadDetail();
                    }
                    break;
            }
        }
    }

    /**
     * Stores every page loaded so far, merged pages included, so reopening the same theme starts
     * from the cache.
     */
    @Override
    protected void onDestroy() {
        if (themeResult != null) {
            HttpResultCache.getInstance().putResult("wallpaper_theme_detail_id" + themeInfo.timestamp, themeResult);
        }
        NetworkManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Hands the clicked position, cell size, full result and theme timestamp to the WallpaperState
     * singleton, then starts WallpaperPageActivity with an Intent that carries no extras.
     */
    @Override
    public void onItemClick(int position, List<WallpaperItem> wallpaperList, int itemWidth, int itemHeight) {
        Intent intent = new Intent(context, WallpaperPageActivity.class);
        WallpaperState.getInstance().setSelectedPosition(position);
        WallpaperState.getInstance().setItemWidth(itemWidth);
        WallpaperState.getInstance().setItemHeight(itemHeight);
        WallpaperState.getInstance().setSource(themeResult);
        WallpaperState.getInstance().setSourceId(themeInfo.timestamp);
        context.startActivity(intent);
    }

    /**
     * The theme is reapplied on every resume, not only at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    /**
     * Needs the views found in onCreate. It restyles the background, title bar and title color,
     * and replaces the back icon.
     */
    private void applyTheme() {
        ThemeUtils.init(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTitleBar(context, titleLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleText});
        backButton.setImageResource(ThemeUtils.getBackIcon());
    }
}
