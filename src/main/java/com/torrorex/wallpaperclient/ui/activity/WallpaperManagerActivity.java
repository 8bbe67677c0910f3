/*
 * Shows the wallpaper categories as tabs over a ViewPager and hosts the controls for timed
 * wallpaper changes, a home shortcut and an immediate change. onCreate binds the views, labels the
 * stored change interval and applies the theme before loadCategories runs. loadCategories uses the
 * cached label response when it has labels; otherwise it shows a loading dialog and sends a
 * WallpaperLabelRequest. A usable response (request id 1032) is posted as MSG_CATEGORIES_LOADED
 * and handled in dispatchMessage, which caches it and builds the pager. The categories list is
 * shared with onLabelToggled, which writes the selected wallpapers to WallpaperLabelStore;
 * showCategories reads that store back to preselect them.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.listener.ClickListener;
import com.torrorex.wallpaperclient.manager.HttpResultCache;
import com.torrorex.wallpaperclient.model.Category;
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.torrorex.wallpaperclient.request.label.WallpaperLabelRequest;
import com.torrorex.wallpaperclient.request.label.WallpaperLabelResponse;
import com.torrorex.wallpaperclient.storage.WallpaperLabelStore;
import com.torrorex.wallpaperclient.ui.adapter.ParentPagerAdapter;
import com.torrorex.wallpaperclient.ui.dialog.TimePickerDialog;
import com.torrorex.wallpaperclient.util.NetworkUtils2;
import com.torrorex.wallpaperclient.util.ShortcutUtils;
import com.torrorex.wallpaperclient.util.ToastUtils;
import com.torrorex.wallpaperclient.util.WallpaperAnalytics;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;
import com.torrorex.wallpaperclient.util.WallpaperSetter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸分类界面
 */

public class WallpaperManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ApiClient.ResponseListener, ClickListener{

    /**
     * Message code that onResponse posts and dispatchMessage matches; both must use this same
     * value.
     */
    private final static int MSG_CATEGORIES_LOADED = 1024;
    private LinearLayout layoutRoot;
    private RelativeLayout titleLayout;
    private ImageView backIcon;
    private TextView titleText;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private ParentPagerAdapter pagerAdapter;
    private RelativeLayout shuffleLayout;
    private RelativeLayout shortCutLayout;
    private ImageView shuffleIcon;
    private TextView shuffleText;
    TextView shuffleTimeText;
    private ImageView shortCutIcon;
    private TextView shortCutText;
    private View line1, line2, line3;
    private TextView cueText;
    private Button changeButton;
    private ApiClient apiClient;
    /**
     * Set by each showCategories call and null until the first one; while it is null or empty,
     * onLabelToggled returns without saving.
     */
    private List<Category> categories;
    DialogManager loadingHelper;
    TimePickerDialog shuffleDialog;

    @Override
    protected void dispatchMessage(Message msg) {
        // Only MSG_CATEGORIES_LOADED is handled here, and its obj is the response onResponse
        // posted. Passing true stores it in HttpResultCache so a later loadCategories can skip the
        // network.
        switch (msg.what) {
            case MSG_CATEGORIES_LOADED:
                showCategories((WallpaperLabelResponse) msg.obj, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_wallpaper_manager);
        layoutRoot = findViewById(AppResources.IdRes.layout_root_wallpaper_manager);
        titleLayout = findViewById(AppResources.IdRes.title_layout);
        backIcon = findViewById(AppResources.IdRes.wallpaper_client_iv_left);
        titleText = findViewById(AppResources.IdRes.wallpaper_client_tv_title);
        tabIndicator = findViewById(AppResources.IdRes.view_pager_Indicator);
        viewPager = findViewById(AppResources.IdRes.parent_view_pager);
        shuffleLayout = findViewById(AppResources.IdRes.layout_shuffle);
        shortCutLayout = findViewById(AppResources.IdRes.layout_short_cut);
        shuffleIcon = findViewById(AppResources.IdRes.iv_shuffle_icon);
        shuffleText = findViewById(AppResources.IdRes.tv_shuffle);
        shuffleTimeText = findViewById(AppResources.IdRes.tv_shuffle_time);
        shortCutIcon = findViewById(AppResources.IdRes.iv_short_cut);
        shortCutText = findViewById(AppResources.IdRes.tv_short_cut);
        line1 = findViewById(AppResources.IdRes.view_wallpaper_manager_line1);
        line2 = findViewById(AppResources.IdRes.view_wallpaper_manager_line2);
        line3 = findViewById(AppResources.IdRes.view_wallpaper_manager_line3);
        cueText = findViewById(AppResources.IdRes.tv_wallpaper_manager_cue);
        changeButton = findViewById(AppResources.IdRes.btn_change_wallpaper);

        changeButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shuffleLayout.setOnClickListener(this);
        shortCutLayout.setOnClickListener(this);

        titleText.setText(AppResources.StringRes.menu_change_wallpaper);
        // The stored interval is in milliseconds and only exact values are recognised. For
        // example, 900000 equals 1000 * 60 * 15 and picks the 15 minute string, while 0 and -1
        // pick their own strings. Any other value leaves tip null, which clears the text view.
        long shuffleTime = WallpaperPrefs.getOneKeyChangeTime(context);
        String tip = null;

        if (shuffleTime == 0) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_0);
        } else if (shuffleTime == 1000 * 60) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_1m);
        }  else if (shuffleTime == 1000 * 60 * 15) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_15m);
        } else if (shuffleTime == 1000 * 60 * 30) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_30m);
        } else if (shuffleTime == 1000 * 60 * 60) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_1h);
        } else if (shuffleTime == 1000 * 60 * 60 * 2) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_2h);
        } else if (shuffleTime == 1000 * 60 * 60 * 12) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_12h);
        } else if (shuffleTime == 1000L * 60 * 60 * 24) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_24h);
        } else if (shuffleTime == -1) {
            tip = context.getString(AppResources.StringRes.dialog_picker_time_unlock);
        }

        shuffleTimeText.setText(tip);
        // applyTheme reads the view fields, so it must come after all the findViewById calls
        // above.
        applyTheme();

        // Created before loadCategories, which calls showLoading on it when the cache misses and a
        // network is connected.
        loadingHelper = new DialogManager(context);
        loadCategories();
    }

    private void loadCategories() {
        // showCategories writes under the same key, so a response cached once is reused by later
        // calls. A cached response without labels counts as a miss and is fetched again.
        BaseResult cachedResult = HttpResultCache.getInstance().getResult("wallpaper_cate_cache_id");
        if (cachedResult != null && cachedResult instanceof WallpaperLabelResponse && ((WallpaperLabelResponse) cachedResult).hasLabels()) {
            // Passes false because this result already sits in the cache.
            showCategories((WallpaperLabelResponse) cachedResult, false);
        } else {
            if (NetworkUtils2.isNetworkConnected(this)) {
                loadingHelper.showLoading();
                // One ApiClient is created lazily and kept, with this activity as its listener.
                // The response comes back through onResponse or onFailure.
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    apiClient.setListener(this);
                }
                WallpaperLabelRequest request = new WallpaperLabelRequest(this);
                apiClient.sendJson(request);

            } else {
                // 提示网络连接不可用
                ToastUtils.showShortToast(context, AppResources.StringRes.empty_type_no_network);
            }
        }
    }

    /**
     * Runs on the main thread, called from dispatchMessage or directly from loadCategories. Each
     * call builds a new ParentPagerAdapter that replaces any earlier one.
     */
    private void showCategories(WallpaperLabelResponse result, boolean cache) {
        // 缓存结果
        if (cache) {
            HttpResultCache.getInstance().putResult("wallpaper_cate_cache_id", result);
        }
        categories = result.labels;
        // Marks each wallpaper whose timestamp, taken as an Integer, is in the stored list. For
        // example, with stored [5, 9], a wallpaper whose timestamp gives 9 gets selected = true.
        // This loop only ever sets selected to true, and it skips null categories and categories
        // without wallpapers.
        List<Integer> wallpaperLabels = WallpaperLabelStore.getInstance().loadLabels();
        if (wallpaperLabels != null && !wallpaperLabels.isEmpty()) {
            for (Category category : categories) {
                if (category == null || category.wallpapers == null || category.wallpapers.isEmpty()) {
                    continue;
                }
                for (Wallpaper wallpaper : category.wallpapers) {
                    if (wallpaperLabels.contains(Integer.valueOf(wallpaper.timestamp))) {
                        wallpaper.selected = true;
                    }
                }
            }
        }
        // This activity is passed as the ClickListener whose onLabelToggled it implements below.
        pagerAdapter = new ParentPagerAdapter(context, categories, this);
        viewPager.setAdapter(pagerAdapter);
        // The indicator builds its tabs from the pager's adapter, so it is attached after
        // setAdapter. The page listener is set on the indicator, and this activity's page
        // callbacks are empty.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.wallpaper_client_iv_left) {
            onBackPressed();
        } else if (id == AppResources.IdRes.layout_shuffle) {
            // The dialog is built once and reused on later clicks, so it keeps a single dismiss
            // listener.
            if (shuffleDialog == null) {
                shuffleDialog = new TimePickerDialog(context);
                shuffleDialog.setOnDismissListener(new ManagerDismissListener(this));
            }
            shuffleDialog.show();
        }  else if (id == AppResources.IdRes.layout_short_cut) {
            // Logs the event, adds the shortcut and calls markOneKeyShortCutShown. It then shows
            // the shortcut-exists toast every time.
            WallpaperAnalytics.logFunction(context, WallpaperAnalytics.SHORTCUT_EVENT);
            ShortcutUtils.addShortcut(this);
            WallpaperPrefs.markOneKeyShortCutShown(context);
            ToastUtils.showShortToast(context, AppResources.StringRes.txt_shortcut_exists);
        } else if (id == AppResources.IdRes.btn_change_wallpaper) {
            // 立即执行一次换壁纸
            WallpaperSetter.getInstance(context, true).startThread();
            // The success toast appears right after the thread starts, without waiting for its
            // outcome.
            ToastUtils.showShortToast(context, AppResources.StringRes.toast_set_wallpaper_success);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFailure(int requestId) {
        // Only hides the loading dialog; no message or retry follows, so the tabs stay as they
        // were.
        loadingHelper.hideLoading();
    }

    @Override
    public void onResponse(int requestId, BaseResult result) {
        // The loading dialog is hidden for every request id before the result is checked.
        loadingHelper.hideLoading();
        switch (requestId) {
            case 1032: // 分类标签请求
                // Drops the result when it is null, or when it is a WallpaperLabelResponse with no
                // labels. Otherwise the result goes through messageHandler to dispatchMessage.
                if (result != null && (!(result instanceof WallpaperLabelResponse) || ((WallpaperLabelResponse)result).hasLabels())) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_CATEGORIES_LOADED, result));
                }
                break;
        }
    }

    @Override
    public void onLabelToggled() {
        // Rebuilds the whole selection from every category on each toggle instead of tracking the
        // single change. Selected timestamps are collected in category order.
        List<Integer> labels = new ArrayList<>();
        if (categories == null || categories.isEmpty()) {
            return;
        }
        for (Category category : categories) {
            if (category == null ||category.wallpapers == null || category.wallpapers.isEmpty()) {
                continue;
            }
            for (Wallpaper wallpaper : category.wallpapers) {
                if (wallpaper.selected) {
                    labels.add(Integer.valueOf(wallpaper.timestamp));
                }
            }
        }
        // With nothing selected the store is not written, so it keeps the list saved before.
        if (!labels.isEmpty()) {
            WallpaperLabelStore.getInstance().saveLabels(labels);
        }
    }

    private void applyTheme() {
        // ThemeUtils.applyTheme runs first. Each view then takes its background, text colour or
        // icon from ThemeUtils.
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyBackground(context, titleLayout);
        ThemeUtils.applyContentBackground(context, new View[]{layoutRoot});
        titleText.setTextColor(context.getResources().getColor(ThemeUtils.getTitleTextColor()));
        backIcon.setImageResource(ThemeUtils.getBackIcon());
        shuffleIcon.setImageResource(ThemeUtils.getShuffleIcon());
        shortCutIcon.setImageResource(ThemeUtils.getShortCutIcon());
        ThemeUtils.applyTextColor(context, new TextView[]{shuffleText, shortCutText});
        ThemeUtils.applyHintColor(context, new TextView[]{shuffleTimeText, cueText});
        ThemeUtils.applyLineColor(line1, line2, line3);
        ThemeUtils.applyTabColor(context, tabIndicator);
    }
}
