/*
 * Shows wallpapers one at a time in a ViewPager, with an "n/total" title and author and source
 * lines, and loads more pages when the user drags past the last item. The network type is checked
 * in onResume and through NetworkManager callbacks. The first load starts only on WiFi, or on
 * mobile data when the wifi-only preference is off, and only while the list is empty. Background
 * work reaches the UI through messageHandler. dispatchMessage builds the adapter on 101 and merges
 * a next page on 114; the other codes show toasts, a loading dialog, a set-as intent or a share.
 * Each shown page and each download sends a CategoryRateRequest with id 1033, while next-page
 * requests carry REQUEST_NEXT_PAGE.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.dialog.DialogManager;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.listener.RefreshListener;
import com.torrorex.wallpaperclient.listener.TaskListener;
import com.torrorex.wallpaperclient.manager.NetworkManager;
import com.torrorex.wallpaperclient.manager.WallpaperHelper;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.api.request.LatestWallpaperRequest;
import com.torrorex.wallpaperclient.api.request.WallpaperPageList;
import com.torrorex.wallpaperclient.api.result.WallpaperPage;
import com.torrorex.wallpaperclient.api.rate.CategoryRateRequest;
import com.torrorex.wallpaperclient.request.theme.ThemeDetailRequest;
import com.torrorex.wallpaperclient.transformer.ZoomPageTransformer;
import com.torrorex.wallpaperclient.ui.adapter.WallpaperPagerAdapter;
import com.torrorex.wallpaperclient.ui.dialog.NetworkSettingDialog;
import com.torrorex.wallpaperclient.ui.popup.WallpaperMorePopup;
import com.torrorex.wallpaperclient.ui.view.AutoNotifyViewPager;
import com.torrorex.wallpaperclient.util.NetworkUtils2;
import com.torrorex.wallpaperclient.util.ToastUtils;
import com.torrorex.wallpaperclient.util.WallpaperAnalytics;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸图片浏览界面
 */

public class WallpaperPageActivity extends BaseActivity implements View.OnClickListener, ApiClient.ResponseListener,
        TaskListener, RefreshListener, NetworkManager.NetworkChangeListener, NetworkSettingDialog.ActionListener, AutoNotifyViewPager.OnPageChangeListener{

    /**
     * Request id for the next-page request; onResponse picks out its responses by this value.
     */
    private final static int REQUEST_NEXT_PAGE = 1031;

    private RelativeLayout layoutRoot;
    private RelativeLayout titleLayout;
    private ImageView rightIcon, leftIcon;
    private TextView titleText;
    private AutoNotifyViewPager viewPager;
    private WallpaperPagerAdapter pagerAdapter;
    private LinearLayout bottomLayout;
    private TextView describeText, declareText;

    DialogManager dialogManager;
    /**
     * Backs the pager. updatePageInfo and the action methods index it with currentIndex, so that
     * index must stay within the list's bounds.
     */
    List<WallpaperItem> wallpapers = new ArrayList<>();
    /**
     * Index of the item on screen. onPageSelected sets it and message 114 advances it.
     */
    int currentIndex;
    /**
     * Last non-idle scroll state seen while the last item is showing; it is read when the pager
     * returns to idle.
     */
    int pageScrollState;
    /**
     * Holds the loaded pages. Its page number and hasMorePages drive loadNextPage, and its runtime
     * class picks the request type.
     */
    WallpaperPage sourcePage;
    /**
     * Passed unchanged to the WallpaperPagerAdapter built on message 101.
     */
    int itemWidth, itemHeight;
    String sourceId;
    /**
     * onPhotoTap flips it to hide or show the title bar and bottom bar.
     */
    private boolean infoHidden;

    /**
     * updatePageInfo copies these from the current item so onPhotoTap can apply the same
     * visibility test without reading the list.
     */
    private String author, source;
    private LoadingDialog downloadDialog;
    private NetworkSettingDialog networkDialog;
    /**
     * Created on first need by updatePageInfo, loadNextPage or onDownload, with this activity as
     * listener, and reused for every later request.
     */
    private ApiClient requestQueue;
    /**
     * Starts as TYPE_NONE, so until onResume sets it, any other type reported to onNetworkChanged
     * counts as a change.
     */
    private int networkState = NetworkUtils2.TYPE_NONE;

    @Override
    protected void dispatchMessage(Message msg) {
        // Base handling runs first, then the codes below; codes not listed fall through the
        // switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 101: // 数据加载完成
                // Builds a new adapter over wallpapers with the stored item size, then jumps to
                // currentIndex. updatePageInfo then fills the title and bars, so wallpapers must
                // not be empty when 101 arrives.
                pagerAdapter = new WallpaperPagerAdapter(context, wallpapers, itemWidth, itemHeight, this);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentIndex);
                pagerAdapter.notifyDataSetChanged();
                updatePageInfo();
                break;
            case 113: // 设置为
                Uri uri = (Uri) msg.obj;
                // Sends ACTION_ATTACH_DATA with the image uri directly to
                // WallpaperProviderActivity. setDataAndType with a null type keeps only the uri,
                // and the MIME pattern travels in the "mimeType" extra instead.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, null);
                intent.putExtra("mimeType", "image/*");
                intent.setComponent(new ComponentName(context, WallpaperProviderActivity.class));
                context.startActivity(intent);
                break;

            case 112: // 显示等待对话框
                // A dialog still showing is closed before the field is replaced, so it is not left
                // open without a reference.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                downloadDialog = new LoadingDialog(context, 0, 30000);
                downloadDialog.show();
                break;
            case 114: // 下一页加载完成
                WallpaperPage page = (WallpaperPage) msg.obj;
                if (page != null) {
                    // The new page is merged into sourcePage and the pager is refreshed. The
                    // pager moves forward one item only if an item now follows the current one.
                    // For example, with currentIndex 19 and size 40 it moves to 20; with size
                    // still 20 it stays.
                    sourcePage.merge(page);
                    pagerAdapter.notifyDataSetChanged();
                    if (currentIndex < wallpapers.size() - 1) {
                        currentIndex++;
                        viewPager.setCurrentItem(currentIndex);
                        updatePageInfo();
                    }
                }
                break;
            case 115: // 显示消息
                shareImage((String) msg.obj);
                break;
            case 106: // 下载提示
                // Cases 106, 107 and 108 each show their own toast, then close and drop the
                // download dialog if one exists.
                ToastUtils.showShortToast(context, AppResources.StringRes.toast_set_download_success);
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                break;

            case 107: // 下载提示
                ToastUtils.showShortToast(context, AppResources.StringRes.toast_set_download_failed);
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                break;
            case 108: // 下载提示
                ToastUtils.showShortToast(context, AppResources.StringRes.txt_download);
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_wallpaper_page);
        dialogManager = new DialogManager(this);
        layoutRoot = findViewById(AppResources.IdRes.layout_root_wallpaper_page);
        titleLayout = findViewById(AppResources.IdRes.title_layout);
        leftIcon = findViewById(AppResources.IdRes.wallpaper_client_iv_left);
        titleText = findViewById(AppResources.IdRes.wallpaper_client_tv_title);
        rightIcon = findViewById(AppResources.IdRes.wallpaper_client_iv_right);
        viewPager = findViewById(AppResources.IdRes.viewpager);
        bottomLayout = findViewById(AppResources.IdRes.layout_bottom);
        describeText = findViewById(AppResources.IdRes.tv_photo_describe);
        declareText = findViewById(AppResources.IdRes.tv_photo_declare);

        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightIcon.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.white));
        leftIcon.setImageResource(ResourceIds.Drawable2.btn_back_selector);

        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.setOnPageChangeListener(this);
        NetworkManager.getInstance().addListener(this);
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, which also keeps networkState current for onNetworkChanged.
        // Loading happens only while the list is empty, so returning to the screen does not reload
        // it.
        networkState = NetworkUtils2.getNetworkType(this);
        switch (networkState) {
            case NetworkUtils2.TYPE_NONE: // 无网络连接
                ToastUtils.showShortToast(this, AppResources.StringRes.network_connacation_err);
                break;
            case NetworkUtils2.TYPE_MOBILE: // 移动网络
                if (WallpaperPrefs.isWallpaperWifiOnly(this)) {
                    // Builds a new dialog on each such resume, unlike onNetworkChanged, which
                    // reuses networkDialog.
                    networkDialog = new NetworkSettingDialog(this, this);
                    networkDialog.show();
                } else {
                    // 是否重新加载过?
                    if (wallpapers == null || wallpapers.isEmpty()) {
                        loadWallpapers();
                    }
                    ToastUtils.showShortToast(this, AppResources.StringRes.network_type_mobile);
                }
                break;
            case NetworkUtils2.TYPE_WIFI: // WiFi
                if (wallpapers == null || wallpapers.isEmpty()) {
                    loadWallpapers();
                }
                break;
        }
    }

    private void loadWallpapers() {
        // Starts a PageDataLoader for this activity. Calls from onResume and onNetworkChanged
        // reach here only while the list is empty.
        new PageDataLoader(this).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.wallpaper_client_iv_left) {
            onBackPressed();
        } else if (id == AppResources.IdRes.wallpaper_client_iv_right) {
            WallpaperMorePopup.show(context, rightIcon, this);
        }
    }

    public Bitmap getCurrentBitmap() {
        // Null until message 101 has created the adapter; getCurrentId behaves the same way.
        return pagerAdapter != null ? pagerAdapter.getCurrentBitmap() : null;
    }

    public String getCurrentId() {
        return pagerAdapter != null ? pagerAdapter.getCurrentId() : null;
    }

    public String getCurrentTitle() {
        // Unlike the two getters above, this assumes pagerAdapter is already set. The saved
        // file takes this as its name, so it carries the JPEG extension.
        return pagerAdapter.getCurrentName() + ".jpg";
    }

    private void updatePageInfo() {
        // For currentIndex 2 in a list of 20, the title reads "3/20". currentIndex must be a valid
        // index because get(currentIndex) follows.
        titleText.setText((currentIndex + 1) + "/" + wallpapers.size());
        source = wallpapers.get(currentIndex).source;
        author = wallpapers.get(currentIndex).author;
        // Author and source count as missing when null, empty or the literal text "null", and a
        // missing value clears its text view.
        if (author != null && !author.isEmpty() && !"null".equals(author)) {
            describeText.setText(getString(AppResources.StringRes.wallpaper_from, author));
        } else {
            describeText.setText(null);
        }
        if (source != null && !source.isEmpty() && !"null".equals(source)) {
            declareText.setText(source);
        } else {
            declareText.setText(null);
        }
        // onPhotoTap repeats this test, so both places decide the bottom bar's visibility the same
        // way.
        if ((author != null && !"null".equals(author)) || (source != null && !"null".equals(source))) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (requestQueue == null) {
            requestQueue = new ApiClient();
            requestQueue.setListener(this);
        }
        // 浏览统计
        ApiRequest request = new CategoryRateRequest(this, wallpapers.get(currentIndex).categoryId, 1);
        // Browse statistic (type 1), sent for every page shown, including each onPageSelected.
        // Responses with id 1033 are not handled in onResponse.
        request.setId(1033);
        requestQueue.sendJson(request);
    }

    @Override
    public void onPhotoTap() {
        // Each tap flips infoHidden and the title bar follows it directly. The bottom bar shows
        // only when info is not hidden and author or source is present.
        infoHidden = !infoHidden;
        titleLayout.setVisibility(infoHidden ? View.GONE : View.VISIBLE);
        if ((author != null && !"null".equals(author)) || (source != null && !"null".equals(source))) {
            bottomLayout.setVisibility(infoHidden ? View.GONE : View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection re-runs updatePageInfo, which refreshes the title and bars and sends one
        // browse statistic.
        currentIndex = position;
        updatePageInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // States are tracked only while the last item is showing. If idle comes right after a
        // recorded DRAGGING and more pages exist, the next page is requested; if the last recorded
        // state is SETTLING, idle does nothing.
        if (currentIndex == wallpapers.size() - 1) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (sourcePage != null && sourcePage.hasMorePages()) {
                        loadNextPage();
                    }
                }
            } else {
                pageScrollState = state;
            }
        }
    }

    /**
     * The request type follows the runtime class of sourcePage: WallpaperPageList uses
     * LatestWallpaperRequest and anything else uses ThemeDetailRequest. Both ask for page + 1 of
     * sourceId and carry REQUEST_NEXT_PAGE.
     */
    private void loadNextPage() {
        // With no connection only a toast is shown and no request is sent.
        if (NetworkUtils2.isNetworkConnected(this)) {
            if (sourcePage.hasMorePages()) {
                if (requestQueue == null) {
                    requestQueue = new ApiClient();
                    requestQueue.setListener(this);
                }
                ApiRequest request;
                if (sourcePage instanceof WallpaperPageList) {
                    // With page 3 loaded, the request asks for page 4 of sourceId.
                    request = new LatestWallpaperRequest(this,
                            sourceId, sourcePage.page + 1);
                    request.setId(REQUEST_NEXT_PAGE);
                } else {
                    request = new ThemeDetailRequest(this, sourceId, sourcePage.page + 1);
                    request.setId(REQUEST_NEXT_PAGE);
                }
                requestQueue.sendJson(request);
            }
        } else {
            ToastUtils.showShortToast(this, AppResources.StringRes.empty_type_no_network);
        }
    }

    @Override
    public void onDownload() {
        // Logs a save event, saves the current bitmap, then sends the download statistic (type
        // 2). Does nothing until the adapter is set and the list is non-empty.
        if (pagerAdapter == null || wallpapers.isEmpty()) {
            return;
        }
        WallpaperAnalytics.logFunction(context, WallpaperAnalytics.SAVE_EVENT);
        WallpaperAnalytics.logDownloadClick(context, wallpapers.get(currentIndex).id);
        // The bitmap, id and title come from the adapter, while the logged id and the category for
        // the statistic come from wallpapers at currentIndex.
        WallpaperHelper.getInstance(context).saveBitmap(context, getCurrentBitmap(),
                getCurrentId(), getCurrentTitle(), messageHandler);

        if (requestQueue == null) {
            requestQueue = new ApiClient();
            requestQueue.setListener(this);
        }

        // 下载统计
        ApiRequest request = new CategoryRateRequest(this, wallpapers.get(currentIndex).categoryId, 2);
        request.setId(1033);
        requestQueue.sendJson(request);
    }

    @Override
    public void onShare() {
        // The share item: it logs the share event and a share click,
        // then saves through saveBitmapGetPath.
        if (pagerAdapter == null || wallpapers.isEmpty()) {
            return;
        }
        WallpaperAnalytics.logFunction(context, WallpaperAnalytics.SHARE_EVENT);
        WallpaperAnalytics.logShareClick(context, wallpapers.get(currentIndex).id);
        // Follows the same checks as onDownload but calls saveBitmapGetPath and sends no
        // statistic. Case 115 in dispatchMessage expects a String path in msg.obj.
        WallpaperHelper.getInstance(context).saveBitmapGetPath(context,
                getCurrentBitmap(), getCurrentId(), getCurrentTitle(), messageHandler);
    }

    @Override
    public void onSetAs() {
        if (pagerAdapter == null || wallpapers.isEmpty()) {
            return;
        }
        WallpaperAnalytics.logFunction(context, WallpaperAnalytics.SETAS_EVENT);
        WallpaperAnalytics.logSetAsClick(context, wallpapers.get(currentIndex).id);
        // Sends no statistic. Case 113 in dispatchMessage expects a Uri in msg.obj and opens the
        // set-as screen with it.
        WallpaperHelper.getInstance(context).saveBitmapGetUri(context, getCurrentBitmap(), getCurrentId(), getCurrentTitle(), messageHandler);
    }

    @Override
    public void onFailure(int requestId) {

    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        switch (requestId) {
            case REQUEST_NEXT_PAGE:
                // A non-null next-page result is posted as 114, so merging and pager updates run
                // in dispatchMessage, where it is cast to WallpaperPage.
                if (result != null) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(114,
                            result));
                }
                break;
        }
    }

    @Override
    public void onNetworkChanged(int type) {
        // Handles only a real change of type, then runs the same checks as onResume, loading only
        // while the list is empty.
        if (networkState != type) {
            networkState = type;
            switch (networkState) {
                case NetworkUtils2.TYPE_NONE: // 无网络连接
                    ToastUtils.showShortToast(this, AppResources.StringRes.network_connacation_err);
                    break;
                case NetworkUtils2.TYPE_MOBILE: // 移动网络
                    if (WallpaperPrefs.isWallpaperWifiOnly(this)) {
                        // Built once and reused, with this activity as its ActionListener;
                        // onLeftAction closes the screen and onRightAction does nothing.
                        if (networkDialog == null) {
                            networkDialog = new NetworkSettingDialog(this, this);
                        }
                        networkDialog.show();
                    } else {
                        ToastUtils.showShortToast(this, AppResources.StringRes.network_type_mobile);
                        if (wallpapers == null || wallpapers.isEmpty()) {
                            loadWallpapers();
                        }
                    }
                    break;
                case NetworkUtils2.TYPE_WIFI: // WiFi
                    if (wallpapers == null || wallpapers.isEmpty()) {
                        loadWallpapers();
                    }
                    break;
            }
        }
    }

    @Override
    public void onLeftAction() {
        finish();
    }

    @Override
    public void onRightAction() {
    }

    private void applyTheme() {
        // ThemeUtils.applyTheme runs first, then the root, title bar, title colour and both icons
        // take theme values. The back icon set in onCreate is replaced here.
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyRootBackground(context, layoutRoot);
        ThemeUtils.applyBackground(context, titleLayout);
        titleText.setTextColor(context.getResources().getColor(ThemeUtils.getTitleTextColor()));
        leftIcon.setImageResource(ThemeUtils.getBackIcon());
        rightIcon.setImageResource(ThemeUtils.getRightIcon());
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate before the activity is torn down.
        NetworkManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Shares the saved image at path by running ImageOpenTask on the UI thread.
     */
    private void shareImage(String path) {
        ((Activity) context).runOnUiThread(new ImageOpenTask(this, path));
    }
}
