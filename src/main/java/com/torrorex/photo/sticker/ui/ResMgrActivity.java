/*
 * Shows lists of sticker groups and frame groups, fetched from the server or from a cache and
 * drawn through one shared adapter. On each resume, loadCurrentTab picks the category from the
 * page type or, on the tabbed page, from the selected tab. loadStickers and loadFrames then either
 * send a request, whose answer comes back through onResponse, or reuse a result already kept. Both
 * paths refill stickerList or frameList and post a message to ResHandler, which dismisses the
 * progress dialog and builds or refreshes the adapter. A scroll listener shows the tab bar once
 * the list header moves under the title bar, and a static instance lets finishInstance close the
 * screen from elsewhere.
 */
package com.torrorex.photo.sticker.ui;

import com.torrorex.photo.decorate.frame2.ScreenUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.ralralia.photo.util.NetworkUtil;
import com.torrorex.photo.decorate.ui.activity.BaseActivity;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.dialog.ProgressDialog;
import com.torrorex.photo.editor.util.AnalyticsEvents;
import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.flags.ResourceIds.Drawable2;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.torrorex.photo.sticker.framecate.FramePackRequest;
import com.torrorex.photo.sticker.stickercate.StickerCategoryRequest;
import com.torrorex.photo.sticker.stickercate.StickerCategoryResult;
import com.torrorex.photo.sticker.model.StickerGroup;
import com.torrorex.photo.sticker.ui.adapter.StickerAdapter;
import com.torrorex.photo.sticker.ui.dialog.GuideDialog;
import com.torrorex.photo.sticker.util.DownloadFlags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResMgrActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, LoadingDialog.DismissListener, ApiClient.ResponseListener, StickerAdapter.OnActionListener {

    ResMgrActivity host;

    /**
     * Created in onCreate on the main thread, so its messages (0 to refresh the list, 1 to show
     * the failure hint) are handled there, whatever thread calls the response listener.
     */
    ResHandler messageHandler;
    LayoutInflater inflater;
    StickerAdapter resAdapter;

    RelativeLayout rootLayout;
    RelativeLayout titleLayout;
    RecyclerView resList;
    TextView emptyHintView;

    ImageView backButton;
    TextView titleView;
    View tabsLayout;

    View stickerTab;
    TextView stickerTabText;
    View stickerIndicator;
    View decorateTab;
    TextView decorateTabText;
    View decorateIndicator;

    private TextView rightActionView;

    public static final int TYPE_STICKER = 0;
    public static final int TYPE_FRAME = 1;
    public static final int TAB_DECORATE = 2;
    public static final int TAB_FRAME_PHOTO = 3;

    /**
     * Selected tab: 4 loads stickers and 5 loads frames. onCreate sets 5 only when the page type
     * is 8.
     */
    private int tabType = 4;

    /**
     * Read from the "res_page_type" extra, default 6. Page 6 has tabs and the right action, 7
     * loads only stickers, and 8 loads only frames.
     */
    private int resPageType = 6;

    /**
     * The adapter is given these same list objects, so the load callbacks clear and refill them in
     * place, and notifyDataSetChanged then shows the new data without a new adapter.
     */
    List<StickerGroup> stickerList = new ArrayList<>();
    List<StickerGroup> frameList = new ArrayList<>();

    private ProgressDialog loadingDialog;
    /**
     * Set in onCreate and cleared in onDestroy or finishInstance.
     */
    private static ResMgrActivity instance;
    /**
     * Both hold the 48dp title height in pixels after onCreate, and the scroll listener compares
     * the header position against them.
     */
    private int titleHeight = 0;
    private int scrollThreshold = 0;

    private ArrayList<Integer> excludedIds;

    /**
     * Created lazily by whichever load method first needs the network, then shared by both, with
     * this activity as its listener.
     */
    private ApiClient apiClient;

    /**
     * Last result for each category. A result with content is reused instead of fetched again.
     */
    private StickerCategoryResult stickerResult;
    private StickerCategoryResult frameResult;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * The light colour marks the selected tab's text and indicator, gray marks the unselected
     * text, and dark marks the unselected indicator.
     */
    private int indicatorLightColor;

    private int indicatorDarkColor;

    private int indicatorGrayColor;

    /**
     * Kept so that onBackPressed can close it before leaving the screen.
     */
    private GuideDialog guideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_activity_res_mgr);
        // Page 8 opens on the frame tab, and every other page starts on stickers.
        resPageType = getIntent().getIntExtra("res_page_type", 6);
        if (resPageType == 8) {
            tabType = 5;
        } else {
            tabType = 4;
        }

        host = this;
        instance = this;

        loadingDialog = new ProgressDialog(this);
        messageHandler = new ResHandler();
        inflater = LayoutInflater.from(context);

        indicatorLightColor = context.getResources().getColor(R.color.decorate_indicator_light);
        indicatorGrayColor  = context.getResources().getColor(ThemeUtils.getNormalTextColorResId());
        indicatorDarkColor = context.getResources().getColor(R.color.decorate_indicator_dark);

        initViews();
        // Clears the same flag that DownloadFlags.isPremium returns.
        AppPrefs.setResStickerUpdateFlag(false);

        titleHeight = ScreenUtils.dpToPx(this, 48.0F);
        scrollThreshold = titleHeight;
        // Runs after initViews because it themes the views found there.
        applyTheme();

        // These flags are cleared before the first onResume reads them, so that resume refreshes
        // adapter state or shows the guide only if something sets them again first.
        DownloadFlags.setNewFrameSession(false);
        DownloadFlags.setHasNewDownloadFrame(false);
        DownloadFlags.setNewDownloadSticker(false);
    }


    private void initViews() {
        rootLayout = findViewById(R.id.layout_root);
        titleLayout = findViewById(R.id.layout_title);

        resList = findViewById(R.id.rv_res);

        // Kept in a field because the scroll listener asks it for the view at position 0.
        layoutManager = new LinearLayoutManager(context);
        resList.setLayoutManager(layoutManager);
        resList.addOnScrollListener(new ResScrollListener());

        emptyHintView = findViewById(R.id.empty_hint_tv);

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        rightActionView = findViewById(R.id.decorate_tv_right);
        rightActionView.setOnClickListener(this);

        // Placeholder icon, replaced by the themed icon in applyTheme.
        backButton.setImageResource(Drawable2.btn_back_selector);
        // Default title. Pages 6 and 8 replace it below, and page 7 keeps it.
        titleView.setText(R.string.sticker_name);
        backButton.setOnClickListener(this);

        if (resPageType == 6) {
            titleView.setText(R.string.decorate_resource);
            rightActionView.setVisibility(View.VISIBLE);
        } else if (resPageType == 7) {
            rightActionView.setVisibility(View.GONE);
        } else if (resPageType == 8) {
            titleView.setText(R.string.decorate_photo_frame);
            rightActionView.setVisibility(View.GONE);
        }

        tabsLayout = findViewById(R.id.layout_tabs);

        //贴纸
        stickerTab = findViewById(R.id.tab_sticker);
        stickerTab.setOnClickListener(this);
        stickerTabText = findViewById(R.id.tv_sticker);
        stickerIndicator = findViewById(R.id.sticker_indicator);

        decorateTab = findViewById(R.id.decorate_layout);
        decorateTab.setOnClickListener(this);
        decorateTabText = findViewById(R.id.tv_decorate);
        decorateIndicator = findViewById(R.id.decorate_indicator);
    }

    /**
     * A result with content is kept for the activity's life and reused. It is only re-dispatched
     * when forceRender is true, which happens on the first resume or a tab switch.
     * Offline, the cached copy is used, and a missing cache shows the network error hint.
     */
    private void loadStickers(boolean forceRender) {
        if(stickerResult == null || !stickerResult.hasContent()){
            // The excluded-id JSON from buildExcludedJson goes into the request.
            StickerCategoryRequest request = new StickerCategoryRequest(this, buildExcludedJson());
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    apiClient.setListener(this);
                }
                // Keyed by the request id, and dismissed when ResHandler shows either the list or
                // the empty hint.
                loadingDialog.show(request.getId(), 0, this, this);
                apiClient.sendJson(request);
            } else {
                // loadCached gives null when nothing is stored, which leads to the network error
                // hint.
                stickerResult = request.loadCached();
                if (stickerResult == null) {
                    showEmptyHint(R.string.decorate_network_error);
                } else {
                    // 300 is the type onResponse also routes here, so cached and fresh data take
                    // the same path.
                    onStickersLoaded(300, stickerResult);
                }
            }
        }else{
            if(forceRender){
                onStickersLoaded(300, stickerResult);
            }
        }
    }

    /**
     * Same flow as loadStickers, but for frames, with request type 301 and frameResult.
     */
    private void loadFrames(boolean forceRender) {
        if(frameResult == null || !frameResult.hasContent()){
            FramePackRequest request = new FramePackRequest(this, buildExcludedJson());
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    apiClient.setListener(this);
                }
                loadingDialog.show(request.getId(), 0, this, this);
                apiClient.sendJson(request);
            } else {
                frameResult = request.loadCached();
                if (frameResult == null) {
                    showEmptyHint(R.string.decorate_network_error);
                } else {
                    onFramesLoaded(301, frameResult);
                }
            }
        }else{
            if(forceRender){
                onFramesLoaded(301, frameResult);
            }
        }
    }

    /**
     * True only until the first onResume finishes, so only that resume re-renders a kept result.
     * Later resumes leave the list as it is.
     */
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // A new frame session or a new download since the last visit makes the adapter re-check
        // its item states.
        if ((DownloadFlags.isNewFrameSession() || DownloadFlags.hasNewDownloadFrame() || DownloadFlags.hasNewDownloadSticker()) && resAdapter != null) {
            resAdapter.refreshStickerState();
        }

        loadCurrentTab(firstResume);
        firstResume = false;

        // Runs after the load starts, so the guide can appear over the loading list.
        showNewResourceDialog();
    }

    /**
     * Pages 7 and 8 ignore tabType, and only page 6 dispatches by it. A tab value other than 4 or
     * 5 only logs an error.
     */
    private void loadCurrentTab(boolean forceRender) {
        if (resPageType == 7) {
            loadStickers(forceRender);
        } else if (resPageType == 8) {
            loadFrames(forceRender);
        } else {
            switch (tabType) {
                case 4:
                    loadStickers(forceRender);
                    break;
                case 5:
                    loadFrames(forceRender);
                    break;
                default:
                    Log.e("ResMgrActivity", "传入类型错误...");
                    break;
            }
        }
    }

    private void showEmptyHint(int strResId) {
        // Dismissed here too, since a missing cache or a failure also ends the load.
        loadingDialog.dismiss();
        resList.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(strResId);
    }

    /**
     * 构建ID列表的JSON
     */
    private String buildExcludedJson() {
        String json;
        // With no ids the result is an empty string, not "[]". Otherwise ids 3 and 7 give
        // [{"aid":"3"},{"aid":"7"}], each id stored as a string.
        if (excludedIds == null) {
            json = new String();
        } else {
            JSONArray jsonArray = new JSONArray();
            for (Integer id : excludedIds) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("aid", "" + id);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            json = jsonArray.toString();
        }
        return json;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onFailure(int requestType) {
        // Goes through the handler so that the hint is set on the handler's thread.
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(int requestType, BaseResult result) {
        // 300 is the sticker request and 301 the frame request. Other types are ignored.
        switch (requestType) {
            case 300:
                onStickersLoaded(requestType, result);
                break;
            case 301:
                onFramesLoaded(requestType, result);
                break;
            default:
                break;
        }
    }

    /**
     * A null result or one of another type counts as a failure. Otherwise the result is kept for
     * reuse, frameList is refilled in place, and a refresh is posted.
     */
    private void onFramesLoaded(int requestType, BaseResult result) {
        if (result != null && result instanceof StickerCategoryResult) {
            frameResult = (StickerCategoryResult) result;
            frameList.clear();
            frameList.addAll(((StickerCategoryResult) result).getItems());

            Message message = new Message();
            message.what = 0;
            messageHandler.sendMessage(message);
        } else {
            onFailure(requestType);
        }
    }

    /**
     * Sticker counterpart of onFramesLoaded, filling stickerResult and stickerList.
     */
    private void onStickersLoaded(int requestType, BaseResult result) {
        if (result != null && result instanceof StickerCategoryResult) {
            stickerResult = (StickerCategoryResult) result;
            stickerList.clear();
            stickerList.addAll(((StickerCategoryResult) result).getItems());

            Message message = new Message();
            message.what = 0;
            messageHandler.sendMessage(message);
        } else {
            onFailure(requestType);
        }
    }

    private void showNewResourceDialog() {
        // Only page 6 shows the guide for new downloads.
        if (resPageType != 6) {
            return;
        }

        if (DownloadFlags.hasNewDownloadFrame() || DownloadFlags.hasNewDownloadSticker()) {
            // Only the frame flag is cleared here, so a pending sticker flag shows the guide again
            // on the next resume.
            DownloadFlags.setHasNewDownloadFrame(false);
            guideDialog = new GuideDialog(context);
            guideDialog.tryShow();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open guide dialog. Only a back press with no dialog
        // showing leaves the screen.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismissWithResult(LoadingDialog dialog, int result) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.decorate_tv_right) {
            // The right action records an analytics event, stores that the first entry is over,
            // and opens the media screen.
            recordEditPicEntry();
            DownloadFlags.setFirstEnter(false);
            openPrivacyMedia();
        } else if (view.getId() == R.id.tab_sticker){
            selectTab(4);
        } else if (view.getId() == R.id.decorate_layout){
            selectTab(5);
        }
    }

    private void openPrivacyMedia() {
        Intent intent = new Intent(this, MediaActivity.class);
        intent.putExtra("privacy_type", 5);
        startActivity(intent);
    }

    private void selectTab(int type){
        // Tapping the tab that is already selected does nothing. A real switch restyles the tabs
        // and forces a render, because a kept result is otherwise not re-dispatched.
        if(type != tabType){
            tabType = type;
            updateTabStyle(tabType);
            loadCurrentTab(true);
        }
    }

    private void updateTabStyle(int type){
        // 4 highlights the sticker tab and 5 the frame tab. Any other value leaves both styles
        // unchanged.
        switch (type){
            case 4:
                stickerTabText.setSelected(true);
                stickerTabText.setTextColor(indicatorLightColor);
                stickerIndicator.setBackgroundColor(indicatorLightColor);
                decorateTabText.setSelected(false);
                decorateTabText.setTextColor(indicatorGrayColor);
                decorateIndicator.setBackgroundColor(indicatorDarkColor);
                break;
            case 5:
                stickerTabText.setSelected(false);
                stickerTabText.setTextColor(indicatorGrayColor);
                stickerIndicator.setBackgroundColor(indicatorDarkColor);
                decorateTabText.setSelected(true);
                decorateTabText.setTextColor(indicatorLightColor);
                decorateIndicator.setBackgroundColor(indicatorLightColor);
                break;
        }
    }

    /**
     * 刷新列表
     */
    private void refreshAdapter() {
        loadingDialog.dismiss();
        // The adapter is built the first time with the shared lists plus the page and tab type.
        // After that it only switches mode and is notified, since the lists were refilled in
        // place.
        if (resList.getAdapter() == null ||
                resAdapter == null) {
            resAdapter = new StickerAdapter(this, stickerList, frameList, resPageType, tabType);
            resAdapter.setOnActionListener(this);
            resList.setAdapter(resAdapter);
        } else {
            resAdapter.setMode(tabType);
            resAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onModeChanged(int mode) {
        selectTab(mode);
    }

    @Override
    public void onPackageClick(int requestType, StickerGroup data) {
    }


    class ResHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { //有网络失败
                showEmptyHint(R.string.decorate_network_frame_empty_hint);
            } else if (msg.what == 0) {
                refreshAdapter();
            }

            super.handleMessage(msg);
        }
    }

    //设置多主题
    private void applyTheme() {

        //获取当前主题
        ThemeUtils.getThemeMode(context);

        ThemeUtils.applyBackground(context, tabsLayout);
        // Theme mode 0 gets a plain white root, and other modes get the themed background.
        if (ThemeUtils.getThemeMode(context) == 0) {
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_white));
        } else {
            ThemeUtils.applyBackground(context, rootLayout);
        }
        ThemeUtils.applyTint(context, titleLayout);
        ThemeUtils.applyTextTint(context, new TextView[]{titleView, rightActionView});
        backButton.setImageResource(ThemeUtils.getBackIconResId());

    }

    public void recordEditPicEntry() {
        AnalyticsEvents.onFunction(this, "res_mgr_activity_edit_pic");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public static void finishInstance(){
        // An instance already finishing is skipped. The field is cleared at once, so a second call
        // does nothing.
        if(instance != null && !instance.isFinishing()){
            instance.finish();
            instance = null;
        }
    }

    // 列表头部滚过标题栏后显示标签栏
    private class ResScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The tab bar is only toggled on page 6 while the adapter shows a banner.
            if (resAdapter != null && resAdapter.isBannerShown() && resPageType == 6) {
                View headerView = layoutManager.findViewByPosition(0);
                if (headerView != null) {
                    int[] location = new int[2];
                    headerView.getLocationOnScreen(location);
                    // Header height minus title height plus the header's screen y. With a 600px
                    // header, a 144px title and y = -400, top is 56, which is at most 144, so the
                    // tabs show; at y = 0, top is 456 and the tabs are hidden.
                    int top = headerView.getHeight() - titleHeight + location[1];
                    if (top <= scrollThreshold) {
                        if (tabsLayout.getVisibility() !=View.VISIBLE) {
                            tabsLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tabsLayout.setVisibility(View.INVISIBLE);

                    }
                } else {
                    // Once the header has scrolled away and has no view, the tabs stay visible.
                    if (tabsLayout.getVisibility() != View.VISIBLE) {
                        tabsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


}
