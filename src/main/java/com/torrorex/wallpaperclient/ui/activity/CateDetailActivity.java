/*
 * Shows one category, passed as a serializable intent extra, in a two-page ViewPager: a
 * three-column grid of its latest wallpapers and a list of its themes, each page with a
 * tap-to-retry empty text. Selecting a tab or page calls loadLatest or loadTheme, which first try
 * HttpResultCache and otherwise send a page-1 request through a lazily made ApiClient while a
 * LoadingDialog shows. onResponse and onFailure only map request ids to handler messages;
 * dispatchMessage, reached through the BaseActivity handler, does the view and adapter work.
 * Scrolling to the last item requests the next page, and onDestroy stores both loaded results back
 * in HttpResultCache under keys built from the category name.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.api.request.LatestWallpaperRequest;
import com.torrorex.wallpaperclient.api.request.WallpaperPageList;
import com.torrorex.wallpaperclient.api.category.CategoryThemeRequest;
import com.torrorex.wallpaperclient.api.category.CategoryThemeResult;
import com.torrorex.wallpaperclient.manager.HttpResultCache;
import com.torrorex.wallpaperclient.manager.NetworkManager;
import com.torrorex.wallpaperclient.manager.WallpaperState;
import com.torrorex.wallpaperclient.model.ThemeSummary;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.ui.adapter.CateDetailAdapter;
import com.torrorex.wallpaperclient.ui.adapter.LatestAdapter;
import com.torrorex.wallpaperclient.ui.adapter.ThemeAdapter;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.wallpaperclient.util.DensityUtils;
import com.torrorex.wallpaperclient.util.NetworkUtils;
import com.torrorex.wallpaperclient.util.NetworkUtils2;
import com.torrorex.wallpaperclient.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper show page category detail , including categories latest wallpaper and wallpaper theme list.
 */

public class CateDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        ApiClient.ResponseListener,
        NetworkManager.NetworkChangeListener,
        LoadingDialog.OnTimeoutListener,
        LatestAdapter.ItemClickCallback {

    /**
     * Page indices in the ViewPager and the tab keys for selectTab and showEmptyState; they match
     * the order the pages are added in initPages.
     */
    private static final int TAB_LATEST = 0;
    private static final int TAB_THEME = 1;

    /**
     * Reasons passed to showEmptyState; TYPE_NONE keeps the default no-network text.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_NO_RESOURCE = 2;

    /**
     * 1025, 1026, 1028 and 1029 are also used as request ids by onFailure and onResponse, so
     * changing one of these values changes how responses are routed.
     */
    private static final int MSG_LATEST_RESULT = 1024;
    private static final int MSG_LATEST_ERROR = 1025;
    /**
     * The no-resource codes are only ever sent to the handler and are never matched as request
     * ids.
     */
    private static final int MSG_LATEST_NO_RESOURCE = 1032;

    private static final int MSG_THEME_RESULT = 1026;
    private static final int MSG_THEME_ERROR = 1027;
    private static final int MSG_THEME_NO_RESOURCE = 1033;

    /**
     * A next-latest-page request is sent with id 1028 and a next-theme-page request with id 1029,
     * while 1030 and 1031 only travel as message codes.
     */
    private static final int MSG_LATEST_MORE_RESULT = 1028;
    private static final int MSG_LATEST_MORE_ERROR = 1029;
    private static final int MSG_THEME_MORE_RESULT = 1030;
    private static final int MSG_THEME_MORE_ERROR = 1031;

    private ViewPager pager;

    /**
     * Category from the intent; its code is the title text, and its name goes into request
     * parameters, cache keys and WallpaperState.
     */
    private ThemeSummary cate;

    /**
     * Created on first need by whichever load method runs first, with this activity as listener,
     * then shared by all four request kinds and by onTimeout.
     */
    private ApiClient apiClient;

    /**
     * The active tab gets colorSelected for text and indicator; the other gets colorUnselected
     * text and a colorIndicator bar.
     */
    private int colorSelected;
    private int colorUnselected;
    private int colorIndicator;

    private RecyclerView latestRecycler;

    private TextView latestEmptyView;

    private RecyclerView themeRecycler;

    private TextView themeEmptyView;

    private GridLayoutManager latestLayoutManager;

    private LinearLayoutManager themeLayoutManager;

    /**
     * Latest result currently shown, from the cache or the network; null means nothing is loaded
     * yet, which loadLatest and onNetworkChanged test, and later pages are merged into it.
     */
    private WallpaperPageList latestCache;

    private LatestAdapter latestAdapter;

    /**
     * Theme result currently shown; same role as latestCache for the theme page.
     */
    private CategoryThemeResult themeCache;

    private ThemeAdapter themeAdapter;

    /**
     * Shared by all requests; each load sets the dialog's result code to the request id before
     * showing it, and onTimeout cancels by the tag it receives.
     */
    private LoadingDialog loadingDialog;

    private LinearLayout rootLayout;
    private RelativeLayout titleLayout;

    private ImageView leftIcon;
    private TextView titleView;

    private View latestLayout;
    private TextView latestTitle;
    private View latestIndicator;

    private View themeLayout;
    private TextView themeTitle;
    private View themeIndicator;

    /**
     * Keeps scroll events from sending a second more-request while one is pending; onResponse
     * and onFailure clear it.
     */
    private boolean latestLoadingMore = false;
    private boolean themeLoadingMore = false;

    /**
     * Last known connection type; onNetworkChanged acts only when a new type differs from it, so a
     * repeated report of the same type does nothing.
     */
    private int networkType = NetworkUtils2.TYPE_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_cate_detail_layout);

        // Without this extra the screen finishes, and no views, listeners or requests are set up.
        cate = (ThemeSummary) getIntent().getSerializableExtra("cur_wallpaper_cate");

        if (cate == null) {
            Log.e("dev_user", className + "出入类型错误...");
            finish();
        } else {

            loadingDialog = new LoadingDialog(this, AppResources.IdRes.load_dialog, 30000);
            loadingDialog.setOnTimeoutListener(this);

            colorSelected = getResources().getColor(AppResources.ColorRes.indicator_light);
            colorUnselected = getResources().getColor(ThemeUtils.getThemeColorRes());
            colorIndicator = getResources().getColor(AppResources.ColorRes.indicator_dark);

            rootLayout = findViewById(AppResources.IdRes.layout_root_cate_detail);

            titleLayout = findViewById(AppResources.IdRes.title_layout);

            leftIcon = findViewById(AppResources.IdRes.wallpaper_client_iv_left);
            titleView = findViewById(AppResources.IdRes.wallpaper_client_tv_title);

            titleView.setText(cate.code);

            latestLayout = findViewById(AppResources.IdRes.latest_layout);
            latestTitle = findViewById(AppResources.IdRes.latest_tv);
            latestIndicator = findViewById(AppResources.IdRes.latest_indicator);

            latestTitle.setText(AppResources.StringRes.sub_title_latest);

            themeLayout = findViewById(AppResources.IdRes.theme_layout);
            themeTitle = findViewById(AppResources.IdRes.theme_tv);
            themeIndicator = findViewById(AppResources.IdRes.theme_indicator);

            themeTitle.setText(AppResources.StringRes.sub_title_theme);

            pager = findViewById(AppResources.IdRes.cate_detail_vp);

            leftIcon.setImageResource(ResourceIds.Drawable2.btn_back_selector);

            leftIcon.setOnClickListener(this);
            latestLayout.setOnClickListener(this);
            themeLayout.setOnClickListener(this);

            pager.addOnPageChangeListener(this);

            // initPages has to run before selectTab, because selectTab calls loadLatest, which
            // uses the recycler and empty view built there.
            initPages();

            // Starts the tab colouring and the first latest load here rather than waiting for a
            // page-change callback.
            selectTab(TAB_LATEST);

            pager.setCurrentItem(TAB_LATEST);

            // Seeds networkType so the first onNetworkChanged reacts only to a real change.
            networkType = NetworkUtils.getNetworkType(this);

            // Removed again in onDestroy.
            NetworkManager.getInstance().addListener(this);
        }

    }

    /**
     * Builds both pages in code: each stacks a recycler and an empty-text view over the same area,
     * and the show methods keep just one of them visible. Both views share one layout params
     * object; the list order makes the latest page index 0 and the theme page index 1.
     */
    private void initPages() {

        int padding = DensityUtils.dipToPx(this, 8.0F);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        latestRecycler = new RecyclerView(this);
        latestRecycler.setPadding(padding, padding, padding, padding);
        latestRecycler.setBackgroundColor(Color.TRANSPARENT);
        latestRecycler.setLayoutParams(params);
        latestRecycler.addOnScrollListener(new ScrollListener());
        latestRecycler.setHasFixedSize(true);
        // Three vertical columns; ScrollListener casts this manager to GridLayoutManager, so
        // changing its type needs a matching change there.
        latestLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        latestRecycler.setLayoutManager(latestLayoutManager);

        latestEmptyView = new TextView(this);
        latestEmptyView.setGravity(Gravity.CENTER);
        latestEmptyView.setLayoutParams(params);
        latestEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        latestEmptyView.setTextColor(getResources().getColor(AppResources.ColorRes.hint_tv_color));
        // Tapping the empty text retries the load through onClick.
        latestEmptyView.setOnClickListener(this);

        RelativeLayout latestPage = new RelativeLayout(this);

        latestPage.addView(latestRecycler);
        latestPage.addView(latestEmptyView);

        themeRecycler = new RecyclerView(this);
        themeRecycler.setPadding(padding, padding, padding, padding);
        themeRecycler.setBackgroundColor(Color.TRANSPARENT);
        themeRecycler.setLayoutParams(params);
        themeRecycler.addOnScrollListener(new ScrollListener());
        themeRecycler.setHasFixedSize(true);

        // ScrollListener casts this manager to LinearLayoutManager.
        themeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        themeRecycler.setLayoutManager(themeLayoutManager);

        themeEmptyView = new TextView(this);
        themeEmptyView.setGravity(Gravity.CENTER);
        themeEmptyView.setLayoutParams(params);
        themeEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        themeEmptyView.setTextColor(getResources().getColor(AppResources.ColorRes.hint_tv_color));
        themeEmptyView.setOnClickListener(this);

        FrameLayout themePage = new FrameLayout(this);

        themePage.addView(themeRecycler);
        themePage.addView(themeEmptyView);

        List<View> pageList = new ArrayList<>();
        pageList.add(latestPage);
        pageList.add(themePage);

        CateDetailAdapter adapter = new CateDetailAdapter(pageList);
        pager.setAdapter(adapter);
    }

    /**
     * Uses a cached result only if it has wallpapers; otherwise, with a connection, it requests
     * page 1, and without one it shows the no-network text.
     */
    private void loadLatest() {
        BaseResult result = HttpResultCache.getInstance().getResult("wallpaper_cate_latest_cache_id" + cate.name);

        if (result != null && result instanceof WallpaperPageList && ((WallpaperPageList) result).hasWallpapers()) {

            showLatestCache((WallpaperPageList) result);
        } else if (NetworkUtils.isNetworkConnected(this)) {

            if (apiClient == null) {
                apiClient = new ApiClient();
                apiClient.setListener(this);
            }

            // A non-null latestCache means data is already on screen, so no request is sent and
            // loaded pages are not replaced.
            if (latestCache == null) {
                latestEmptyView.setVisibility(View.GONE);
                latestRecycler.setVisibility(View.VISIBLE);

                // Page numbers start at 1; the request keeps its own id, which the callbacks treat
                // as a first-page request.
                LatestWallpaperRequest request = new LatestWallpaperRequest(this, cate.name, 1);
                loadingDialog.setResultCode(request.getId());
                loadingDialog.show();
                apiClient.sendJson(request);
            }

        } else {
            showEmptyState(TAB_LATEST, TYPE_NONE);
        }
    }

    private void loadMoreLatest() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // Asks for latestCache.page + 1, so with page 2 held it requests page 3, and swaps the
            // id to 1028 so the callbacks route the result to appending.
            if (latestCache.hasMorePages()) {
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    apiClient.setListener(this);
                }

                LatestWallpaperRequest request = new LatestWallpaperRequest(this, cate.name, latestCache.page + 1);
                request.setId(MSG_LATEST_MORE_RESULT);
                loadingDialog.setResultCode(request.getId());
                loadingDialog.show();
                apiClient.sendJson(request);
            }
        } else {
            // Clears the flag here because no callback will arrive to clear it.
            latestLoadingMore = false;
            ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_no_network);
        }
    }

    /**
     * Same flow as loadLatest, but keyed on themeCache and the theme cache key, with hasItems as
     * the test for a usable cached result.
     */
    private void loadTheme() {
        BaseResult result = HttpResultCache.getInstance().getResult("wallpaper_cate_theme_cache_id" + cate.name);

        if (result != null && result instanceof CategoryThemeResult && ((CategoryThemeResult) result).hasItems()) {

            showThemeCache((CategoryThemeResult) result);

        } else if (NetworkUtils.isNetworkConnected(this)) {

            if (apiClient == null) {
                apiClient = new ApiClient();
                apiClient.setListener(this);
            }

            if (themeCache == null) {
                themeRecycler.setVisibility(View.VISIBLE);
                themeEmptyView.setVisibility(View.GONE);

                CategoryThemeRequest request = new CategoryThemeRequest(this, cate.name, 1);
                loadingDialog.setResultCode(request.getId());
                loadingDialog.show();
                apiClient.sendJson(request);
            }

        } else {

            showEmptyState(TAB_THEME, TYPE_NONE);
        }
    }

    private void loadMoreTheme() {
        if (NetworkUtils.isNetworkConnected(this)) {

            // Mirrors loadMoreLatest with themeCache, requesting themeCache.page + 1.
            if (themeCache.hasMore()) {
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    apiClient.setListener(this);
                }

                CategoryThemeRequest request = new CategoryThemeRequest(this, cate.name, themeCache.page + 1);
                // request id 1029 marks a "more themes" request
                request.setId(MSG_LATEST_MORE_ERROR);
                loadingDialog.setResultCode(request.getId());
                loadingDialog.show();
                apiClient.sendJson(request);
            }
        } else {
            themeLoadingMore = false;
            ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_no_network);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {

        // Every case dismisses the loading dialog first. First-page failures replace the page with
        // an empty text, while more-page failures only toast and leave the loaded items on screen.
        switch (msg.what) {
            case MSG_LATEST_RESULT:
                loadingDialog.dismiss();
                showLatestCache((WallpaperPageList) msg.obj);
                break;

            case MSG_THEME_RESULT:
                loadingDialog.dismiss();
                showThemeCache((CategoryThemeResult) msg.obj);
                break;

            case MSG_LATEST_ERROR:
                loadingDialog.dismiss();
                showEmptyState(TAB_LATEST, TYPE_FAILED);
                break;
            case MSG_LATEST_NO_RESOURCE:
                loadingDialog.dismiss();
                showEmptyState(TAB_LATEST, TYPE_NO_RESOURCE);
                break;
            case MSG_THEME_ERROR:
                loadingDialog.dismiss();
                showEmptyState(TAB_THEME, TYPE_FAILED);
                break;
            case MSG_THEME_NO_RESOURCE:
                loadingDialog.dismiss();
                showEmptyState(TAB_THEME, TYPE_NO_RESOURCE);
                break;

            case MSG_LATEST_MORE_RESULT:
                loadingDialog.dismiss();
                appendLatestPage((WallpaperPageList) msg.obj);
                break;
            case MSG_THEME_MORE_RESULT:
                loadingDialog.dismiss();
                appendThemePage((CategoryThemeResult) msg.obj);
                break;

            case MSG_LATEST_MORE_ERROR:
                loadingDialog.dismiss();
                ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_request_failed);
                break;
            case MSG_THEME_MORE_ERROR:
                loadingDialog.dismiss();
                ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_request_failed);
                break;

        }
    }

    /**
     * Stores the result as themeCache and creates the adapter on first use; later calls reuse the
     * existing adapter and only notify it.
     */
    private void showThemeCache(CategoryThemeResult result) {
        themeCache = result;
        if (themeRecycler.getAdapter() == null) {

            themeAdapter = new ThemeAdapter(this, result.items);

            themeRecycler.setAdapter(themeAdapter);
        } else {
            themeAdapter.notifyDataSetChanged();
        }

        themeRecycler.setVisibility(View.VISIBLE);
        themeEmptyView.setVisibility(View.GONE);
    }

    private void appendThemePage(CategoryThemeResult result) {
        // Merges the next page into themeCache, then redraws the whole list.
        themeCache.merge(result);

        themeAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as showThemeCache; LatestAdapter also gets this activity as its item click
     * callback.
     */
    private void showLatestCache(WallpaperPageList result) {
        latestCache = result;
        if (latestRecycler.getAdapter() == null) {

            latestAdapter = new LatestAdapter(this, result.wallpapers, this);

            latestRecycler.setAdapter(latestAdapter);
        } else {
            latestAdapter.notifyDataSetChanged();
        }

        latestRecycler.setVisibility(View.VISIBLE);
        latestEmptyView.setVisibility(View.GONE);
    }

    private void appendLatestPage(WallpaperPageList result) {

        latestCache.merge(result);

        latestAdapter.notifyDataSetChanged();
    }

    /**
     * Colours the chosen tab and starts its load. Tapping a tab header only moves the pager, so
     * the load arrives here through onPageSelected.
     */
    private void selectTab(int tab) {
        switch (tab) {
            case TAB_LATEST:
                latestTitle.setTextColor(colorSelected);
                latestIndicator.setBackgroundColor(colorSelected);
                themeTitle.setTextColor(colorUnselected);
                themeIndicator.setBackgroundColor(colorIndicator);

                loadLatest();
                break;
            case TAB_THEME:
                themeTitle.setTextColor(colorSelected);
                themeIndicator.setBackgroundColor(colorSelected);
                latestTitle.setTextColor(colorUnselected);
                latestIndicator.setBackgroundColor(colorIndicator);

                loadTheme();

                break;
        }
    }

    // the request ids 1025, 1026, 1028 and 1029 share their values with message codes
    @Override
    public void onFailure(int requestId) {
        // Only clears the more flags and posts messages; a request id not listed here is ignored.
        switch (requestId) {
            case MSG_LATEST_ERROR:
                messageHandler.sendEmptyMessage(MSG_LATEST_ERROR);
                break;
            case MSG_THEME_RESULT:
                messageHandler.sendEmptyMessage(MSG_THEME_ERROR);
                break;
            case MSG_LATEST_MORE_RESULT:
                latestLoadingMore = false;
                messageHandler.sendEmptyMessage(MSG_LATEST_MORE_ERROR);
                break;
            // 1029 is the id given to next-theme-page requests, so this failure belongs to the
            // theme page.
            case MSG_LATEST_MORE_ERROR:
                themeLoadingMore = false;
                messageHandler.sendEmptyMessage(MSG_THEME_MORE_ERROR);
                break;
        }
    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        // A first-page result counts as found when it is non-null and, if it has the expected
        // type, is non-empty; for example, a WallpaperPageList with no wallpapers leads to
        // MSG_LATEST_NO_RESOURCE.
        switch (requestId) {
            case MSG_LATEST_ERROR:
                if (result != null && (!(result instanceof WallpaperPageList) || ((WallpaperPageList) result).hasWallpapers())) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_LATEST_RESULT, result));
                } else {
                    messageHandler.sendEmptyMessage(MSG_LATEST_NO_RESOURCE);
                }
                break;
            case MSG_THEME_RESULT:
                if (result != null && (!(result instanceof CategoryThemeResult) || ((CategoryThemeResult) result).hasItems())) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_THEME_RESULT, result));
                } else {
                    messageHandler.sendEmptyMessage(MSG_THEME_NO_RESOURCE);
                }
                break;
            // More-page responses only need to be non-null; an empty next page is still merged.
            case MSG_LATEST_MORE_RESULT:
                latestLoadingMore = false;
                if (result == null) {
                    messageHandler.sendEmptyMessage(MSG_LATEST_MORE_ERROR);
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_LATEST_MORE_RESULT, result));
                }
                break;
            case MSG_LATEST_MORE_ERROR:
                themeLoadingMore = false;
                if (result == null) {
                    messageHandler.sendEmptyMessage(MSG_THEME_MORE_ERROR);
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_THEME_MORE_RESULT, result));
                }
                break;
        }
    }

    /**
     * Starts from the no-network text and replaces it only for TYPE_FAILED or TYPE_NO_RESOURCE, so
     * TYPE_NONE or any other type shows no network; then the empty view takes the recycler's
     * place.
     */
    private void showEmptyState(int tab, int type) {

        String tips = getString(AppResources.StringRes.empty_type_no_network);

        switch (tab) {
            case TAB_LATEST:

                if (type == TYPE_FAILED) {
                    tips = getString(AppResources.StringRes.empty_type_request_failed);
                } else if (type == TYPE_NO_RESOURCE) {
                    tips = getString(AppResources.StringRes.empty_type_no_resource);
                }

                latestEmptyView.setVisibility(View.VISIBLE);
                latestEmptyView.setText(tips);
                latestRecycler.setVisibility(View.GONE);
                break;
            case TAB_THEME:
                if (type == TYPE_FAILED) {
                    tips = getString(AppResources.StringRes.empty_type_request_failed);
                } else if (type == TYPE_NO_RESOURCE) {
                    tips = getString(AppResources.StringRes.empty_type_no_resource);
                }

                themeRecycler.setVisibility(View.GONE);
                themeEmptyView.setVisibility(View.VISIBLE);
                themeEmptyView.setText(tips);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The empty views are built in code without an id, so they are matched by reference after
        // the id checks.
        int id = v.getId();
        if (id == AppResources.IdRes.wallpaper_client_iv_left) {
            finish();
        } else if (id == AppResources.IdRes.latest_layout) {
            if (pager.getCurrentItem() != TAB_LATEST)
                pager.setCurrentItem(TAB_LATEST);
        } else if (id == AppResources.IdRes.theme_layout) {
            if (pager.getCurrentItem() != TAB_THEME)
                pager.setCurrentItem(TAB_THEME);
        } else if (v == latestEmptyView) {
            loadLatest();
        } else if (v == themeEmptyView) {
            loadTheme();
        }
    }

    @Override
    protected void onDestroy() {

        // Saves whatever was loaded, including merged later pages, so a later visit to the same
        // category name is shown from the cache with no request.
        if (latestCache != null) {
            HttpResultCache.getInstance().putResult("wallpaper_cate_latest_cache_id" + cate.name, latestCache);
        }

        if (themeCache != null) {
            HttpResultCache.getInstance().putResult("wallpaper_cate_theme_cache_id" + cate.name, themeCache);
        }

        NetworkManager.getInstance().removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTimeout(LoadingDialog dialog, int tag) {
        // Cancels the request matching the dialog tag and tells the user the network timed out.
        apiClient.cancel(Integer.valueOf(tag));

        ToastUtils.showShortToast(this, AppResources.StringRes.network_time_out);
    }

    @Override
    public void onNetworkChanged(int newType) {
        // Losing the network or moving to mobile only toasts. Moving to wifi reloads the visible
        // page only if it never loaded, such as a latest page that is showing the no-network text.
        if (this.networkType != newType) {
            this.networkType = newType;

            switch (networkType) {
                case NetworkUtils2.TYPE_NONE: // no connection
                    ToastUtils.showShortToast(this, AppResources.StringRes.network_connacation_err);
                    break;
                case NetworkUtils2.TYPE_MOBILE: // mobile
                    ToastUtils.showShortToast(this, AppResources.StringRes.network_type_mobile);
                    break;
                case NetworkUtils2.TYPE_WIFI: // wifi
                    int curPage = pager.getCurrentItem();
                    if (curPage == TAB_LATEST && latestCache == null) {
                        loadLatest();
                    } else if (curPage == TAB_THEME && themeCache == null) {
                        loadTheme();
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int pos, List<WallpaperItem> items, int itemWidth, int itemHeight) {
        // Passes state to the next screen through the WallpaperState singleton before starting it:
        // the tapped position, the item size, the whole latestCache with its merged pages, and the
        // category name as source id.
        Intent intent = new Intent(context, WallpaperPageActivity.class);
        WallpaperState.getInstance().setSelectedPosition(pos);
        WallpaperState.getInstance().setItemWidth(itemWidth);
        WallpaperState.getInstance().setItemHeight(itemHeight);
        WallpaperState.getInstance().setSource(latestCache);
        WallpaperState.getInstance().setSourceId(cate.name);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a theme changed elsewhere shows on return.
        applyTheme();
    }

    private void applyTheme() {
        ThemeUtils.initTheme(context);

        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyTitleBackground(context, titleLayout);
        latestTitle.setBackgroundResource(ThemeUtils.getTabBackgroundRes());
        themeTitle.setBackgroundResource(ThemeUtils.getTabBackgroundRes());

        ThemeUtils.applyTextColors(context, new TextView[]{
                // 标题栏文字颜色
                titleView
        });

        // Replaces the back icon set in onCreate with the theme's icon.
        leftIcon.setImageResource(ThemeUtils.getBackIconRes());
    }

    /**
     * One instance per recycler; it tells the two apart by reference and asks for the next page
     * when a downward scroll reaches the last item. For example, with 30 wallpapers loaded, a
     * downward scroll whose last visible position is 29 sets latestLoadingMore and calls
     * loadMoreLatest.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView == latestRecycler) {
                if (latestCache != null) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = layoutManager.findLastVisibleItemPosition();

                    // dy > 0 skips upward scrolls and zero-distance calls.
                    if (dy > 0 && lastItem >= latestCache.wallpaperCount() - 1) {
                        if (!latestLoadingMore) {
                            latestLoadingMore = true;

                            loadMoreLatest();
                        }
                    }
                }
            } else if (recyclerView == themeRecycler) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();

                if (dy > 0 && lastItem >= themeCache.itemCount() - 1) {
                    if (!themeLoadingMore) {
                        themeLoadingMore = true;

                        loadMoreTheme();
                    }
                }
            }
        }
    }

}
