/*
 * Top menu dialog that animates its content in from the top and lays feature shortcuts out in a
 * ViewPager, at most six per page in a three-column grid, with one indicator dot per page.
 * onCreate inflates the layout, binds the views, decides whether the new-feedback dot shows,
 * builds the pages and applies theme colours and icons. setupPages rebuilds the item list, splits
 * it into RecyclerView pages and resets the pager adapter and the dots, so each call replaces all
 * page state. Taps on grid items arrive through onItemClick and taps on header views arrive
 * through onClick, and both start the matching activity on the host. Back, close and taps on the
 * outer layout run the top-out animation with a TopMenuAnimationListener bound to this dialog.
 */
package com.ralralia.photo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.musicalbum.bitmap.ConnectionUtil;
import com.torrorex.musicalbum.ui.template.TemplateMainActivity;
import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.cleaner.util.ScanCacheUtil;
import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.torrorex.photo.privacylib.activity.RecycleActivity;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.torrorex.wallpaperclient.ui.activity.WallpaperCateActivity;
import com.torrorex.wallpaperclient.ui.activity.WallpaperManagerActivity;
import com.ralralia.myphoto.R;
import com.ralralia.photo.activity.GallerySelectActivity;
import com.ralralia.photo.activity.SelectPictureActivity;
import com.ralralia.photo.activity.SettingActivity;
import com.ralralia.photo.activity.RalraLiaFeedbackActivity;
import com.ralralia.photo.adapter.MenuAdapter;
import com.ralralia.photo.adapter.MenuGridAdapter;
import com.ralralia.photo.model.MenuItem2;
import com.ralralia.photo.util.AppSettings;
import com.ralralia.photo.util.PackageUtils;
import com.ralralia.photo.util.ScreenUtils;
import com.ralralia.photo.util.StatEvents;

import java.util.ArrayList;
import java.util.List;

public class GalleryTopMenuDialog extends Dialog implements View.OnClickListener,
        MenuAdapter.OnMenuItemClickListener {

    /**
     * Host activity, used as the context for built views, resource lookups, analytics and
     * preferences, and as the starter of every launched screen.
     */
    private Activity activity;
    /**
     * Set to true on the first focus gain and never reset.
     */
    private boolean focusGained = false;
    /**
     * With three grid columns, six items fill two rows per page; for example, 11 items give a page
     * of 6 and a page of 5.
     */
    private static final int ITEMS_PER_PAGE = 6;
    /**
     * Rebuilt from scratch on every buildMenuItems call; its order is the order of the items
     * across the pages.
     */
    private List<MenuItem2> menuItems;
    RelativeLayout contentLayout;
    LinearLayout baseLayout;
    LinearLayout titleLayout;

    TextView titleText;

    ViewPager menuPager;
    LinearLayout pointsLayout;
    /**
     * Feedback badge bound from iv_point, separate from the page-indicator dots in pointViews;
     * setPointVisible drives it.
     */
    View pointView;

    /**
     * One dot per page, in page order, recreated by setupPointViews whenever the pages are
     * rebuilt.
     */
    List<View> pointViews;
    ImageView closeButton;
    ImageView settingButton;
    ImageView infoButton;
    Handler handler;

    /**
     * Replaced on every createPage call, so it holds only the manager of the last page built.
     */
    GridLayoutManager layoutManager;

    /**
     * Theme index taken from ThemeUtils when the theme is applied in onCreate.
     */
    int styleIndex;

    /**
     * One holder per pager position; the index in this list is the position MyPagerAdapter uses.
     */
    private List<PageHolder> pages;

    /**
     * The Handler is created on the constructing thread and is bound to that thread's Looper.
     */
    public GalleryTopMenuDialog(Activity activity) {
        super(activity, R.style.style_dialog_menu);
        this.activity = activity;
        this.handler = new Handler();
    }

    /**
     * currPage is ignored; while the dialog is showing, every page is rebuilt and the dots reset
     * to the first one.
     */
    public void onPageChanged(int currPage) {
        if (isShowing()) {
            setupPages();
        }
    }

    /**
     * The layout must be inflated before initViews looks up the views, and the theme is applied
     * after the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gallery_top_menu);
        initViews();
        applyThemeIcons();
    }

    /**
     * Runs on each show, so the content slides in every time the dialog appears.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshPages();
        AnimHelper.pushTopIn(activity, contentLayout);
    }

    @Override
    public void onBackPressed() {
        dismissWithAnimation();
    }

    /**
     * What happens when the animation ends is decided by the TopMenuAnimationListener, not here.
     */
    public void dismissWithAnimation() {
        AnimHelper.pushTopOut(activity, contentLayout,
                new TopMenuAnimationListener(this));
    }

    private void initViews() {
        baseLayout = findViewById(R.id.menu_base_layout);
        titleLayout = findViewById(R.id.layout_menu_title);
        contentLayout = findViewById(R.id.layout_menu_content);
        pointsLayout = findViewById(R.id.layout_points);
        pointView = findViewById(R.id.iv_point);
        titleText = findViewById(R.id.tv_menu_title);
        menuPager = findViewById(R.id.vp_menu);
        closeButton = findViewById(R.id.iv_menu_close);
        settingButton = findViewById(R.id.iv_menu_setting);
        infoButton = findViewById(R.id.iv_menu_info);

        // The outer layout and the close button lead to dismissWithAnimation in onClick.
        baseLayout.setOnClickListener(this);
        // onClick has no branch for the title or content ids, but the listener makes them
        // clickable, so a tap inside the panel is consumed there instead of reaching the outer
        // layout, which would dismiss.
        titleLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // The version label is filled in but hidden with GONE, so it takes no layout space.
        String versionStr = "V " + PackageUtils.getVersionName(getContext());
        titleText.setText(versionStr);
        titleText.setVisibility(View.GONE);


        // The badge shows only when the service id is greater than the stored reply id and the
        // stored id is non-zero; stored 5 and service 8 shows it, while stored 0 and service 8
        // does not.
        long newReplyId = AppSettings.getReplyMaxId(activity);
        long curReplyId = AppSettings.getServiceMaxId(activity);
        boolean hasNew = false;
        if (curReplyId > newReplyId && newReplyId != 0) {
            hasNew = true;
        }
        setPointVisible(hasNew);
        setupPages();
    }

    /**
     * Chunks menuItems into pages, then replaces the adapter, dots and page listener so they match
     * the new page count.
     */
    private void setupPages() {
        buildMenuItems();
        pages = new ArrayList<PageHolder>();
        List<MenuItem2> subItemList = new ArrayList<MenuItem2>();
        int count = 0;
        for (MenuItem2 item : menuItems) {
            count++;
            // True for items 1, 7, 13 and so on: a new list starts and its page is created while
            // the list is still empty, and the items are then added to that same list object.
            if ((count - 1) % ITEMS_PER_PAGE == 0) {
                subItemList = new ArrayList<MenuItem2>();
                pages.add(this.createPage(subItemList));
            }
            subItemList.add(item);
        }
        // A new adapter is set on each rebuild so the pager reads the new pages list and its size.
        menuPager.setAdapter(new MyPagerAdapter());
        // The dots are built after pages is filled, because their count comes from pages.size().
        setupPointViews();
        menuPager.setOnPageChangeListener(new TopMenuPageListener(this));
        // The first dot is highlighted after every rebuild, whatever page was shown before.
        selectPoint(0);
        refreshPages();
    }

    /**
     * Puts a 12dp bottom margin on the dot row in both orientations, then adds one 4dp dot per
     * page with 4dp on each side; for example, two pages give two dots.
     */
    private void setupPointViews() {
        Configuration config = activity.getResources().getConfiguration();
        int pointOriBGTop = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtils
                .dp2px(activity, 12.0F) : ScreenUtils.dp2px(activity, 12.0F);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pointsLayout
                .getLayoutParams();
        lp.setMargins(0, 0, 0, pointOriBGTop);

        int pointOriSize = ScreenUtils.dp2px(activity, 4.0F);
        int pointTop = ScreenUtils.dp2px(activity, 4.0F);
        // Clears the old dots first so that repeated setupPages calls don't pile up extra dots.
        pointsLayout.removeAllViews();
        pointViews = new ArrayList<View>();
        for (int i = 0; i < pages.size(); i++) {
            View pointView = new View(activity);
            pointViews.add(pointView);
            pointView.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.gm_shape_point));
            LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(
                    pointOriSize, pointOriSize);
            pointLP.setMargins(pointTop, pointTop, pointTop, pointTop);
            pointsLayout.addView(pointView, pointLP);
        }
        pointsLayout.requestLayout();
    }


    /**
     * Gives the dot at selectIndex the selected shape and every other dot the plain one; an index
     * outside the range leaves all dots plain.
     */
    final void selectPoint(int selectIndex) {
        int index = 0;
        for (View point : pointViews) {
            if (index == selectIndex) {
                point.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.edit_shape_point_c));
            } else {
                point.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.gm_shape_point));
            }
            index++;
        }
    }

    /**
     * Each page gets its own RecyclerView and MenuAdapter over its sublist, with a vertical
     * three-column grid in both orientations; the orientation is passed to the adapter through
     * setSelected.
     */
    private PageHolder createPage(List<MenuItem2> subItemList) {
        RecyclerView listView = new RecyclerView(activity);
        MenuAdapter adapter = new MenuAdapter(activity, this, subItemList);
        Configuration config = activity.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
            adapter.setSelected(config.orientation);
        } else {
            layoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
            adapter.setSelected(config.orientation);
        }
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        return new PageHolder(listView, adapter);
    }

    private void refreshPages() {
        if (pages != null) {
            for (PageHolder ph : pages) {
            }
        }
    }

    /**
     * Serves the RecyclerViews kept in pages, and each view is also its own key, so
     * isViewFromObject is a plain identity check.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Only detaches the view from the pager; the RecyclerView stays in pages and is added
         * again when its position comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position).list);
        }

        /**
         * Adds the page view at child index 0 and returns the view itself as the key for
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position).list, 0);
            return pages.get(position).list;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the pager keeps no adapter state across saves.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }


    /**
     * INVISIBLE keeps the badge's space, so showing or hiding it doesn't shift the layout; the
     * null check covers calls made before the view is bound.
     */
    private void setPointVisible(boolean isVisible) {
        if (pointView != null) {
            pointView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !focusGained) {
            {
                focusGained = true;
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Dispatches on the MenuGridAdapter id of the tapped item, and no branch dismisses the dialog.
     * Most launches are wrapped in a try/catch that prints the stack trace, so a failed start
     * leaves the dialog open.
     */
    @Override
    public void onItemClick(int id) {
        // The outer layout's id is ignored here; onClick handles it instead.
        if (id == R.id.menu_base_layout) {
            return;
        }
        if (id == MenuGridAdapter.MENU_CLEAN) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuCleanActivity);
                ScanCacheUtil.startCleanScan(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == MenuGridAdapter.MENU_PRIVACY) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuPrivacyActivity);
                Intent intent = new Intent(activity, LockActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == MenuGridAdapter.MENU_COLLAGE) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuCollageActivity);
                Intent intent = new Intent(activity, MediaActivity.class);
                intent.putExtra("privacy_type", 3);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == MenuGridAdapter.MENU_TYPE_8) {
            // no action
        } else if (id == MenuGridAdapter.MENU_DELETE) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuRecycleActivity);
                Intent intent = new Intent(activity, RecycleActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == MenuGridAdapter.MENU_SIMILAR) {
            // 相似图片扫描
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuSimilarActivity);
                ScanCacheUtil.startSimilarScan(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == MenuGridAdapter.MENU_USELESS) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuUselessActivity);
                ScanCacheUtil.startUselessScan(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == MenuGridAdapter.MENU_CLOUD) {
            // Shows only a short toast with the constant's name and opens no screen.
            Toast.makeText(activity, "MENU_CLOUD", Toast.LENGTH_SHORT).show();
        } else if (id == MenuGridAdapter.MENU_RESPKG) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuRespkgActivity);
                Intent intent = new Intent(activity, ResMgrActivity.class);
                // After the resource screen starts, the sticker update flag is cleared and
                // refreshPages runs; all of this shares one try block, so an exception from
                // startActivity skips both.
                intent.putExtra("res_page_type", 6);
                activity.startActivity(intent);
                AppPrefs.setResStickerUpdateFlag(false);
                refreshPages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == MenuGridAdapter.MENU_WALLPAPER) {
            // Not wrapped in try/catch, so an exception while starting these screens propagates to
            // the caller.
            StatEvents.recordFunction(activity, StatEvents.startMenuWallpaperActivity);
            // The wallpaper new flag is cleared before the screen is launched.
            AppSettings.setWallpaperNew(false);
            Intent intent = new Intent(activity, WallpaperCateActivity.class);
            activity.startActivity(intent);
            refreshPages();
        } else if (id == MenuGridAdapter.MENU_CHANGE_WALLPAPER) {
            Intent intent = new Intent(activity, WallpaperManagerActivity.class);
            activity.startActivity(intent);

        } else if (id == MenuGridAdapter.MENU_ORGANIZE) {
            Intent intent = new Intent(activity, GallerySelectActivity.class);
            activity.startActivity(intent);
        } else if (id == MenuGridAdapter.MENU_TYPE_15) {
            // no action
        } else if (id == MenuGridAdapter.MENU_MUSIC_ALBUM) {
            StatEvents.recordFunction(activity, StatEvents.startMenuMusicActivity);
            Intent musicAlbum = new Intent(activity, TemplateMainActivity.class);
            activity.startActivity(musicAlbum);
        } else if (id == MenuGridAdapter.MENU_PIP) {
            StatEvents.recordFunction(activity, StatEvents.startMenuPipActivity);
            // PIP and FIRE both open PipSelectActivity and differ only in the ComponentName extra:
            // "PipActivity" or "MaskActivity".
            Intent pipIntent = new Intent(activity,
                    com.ralralia.photo.module.PipSelectActivity.class);
            pipIntent.putExtra("ComponentName", "PipActivity");
            activity.startActivity(pipIntent);
        } else if (id == MenuGridAdapter.MENU_FACE_SCORE) {
            StatEvents.recordFunction(activity, StatEvents.startMenuFaceScoreActivity);
            Intent intent = new Intent(activity,
                    com.ralralia.photo.activity.SelectPictureActivity.class);
            // The face-score entry opens the picture picker with TYPE_ALL as the selection type.
            intent.putExtra("INTENT_SELECT_PICTURE_TYPE_KEY", SelectPictureActivity.TYPE_ALL);
            activity.startActivity(intent);
        } else if (id == MenuGridAdapter.MENU_FIRE) {
            StatEvents.recordFunction(activity, StatEvents.startMenuFireActivity);
            Intent intent = new Intent(activity,
                    com.ralralia.photo.module.PipSelectActivity.class);
            intent.putExtra("ComponentName", "MaskActivity");
            activity.startActivity(intent);
        }
    }

    /**
     * Handles header and outer-layout taps: close and the outer layout animate out, the badge and
     * setting button open settings, and both feedback ids open feedback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_menu_close) {
            dismissWithAnimation();
        } else if (id == R.id.iv_point || id == R.id.iv_menu_setting) {
            try {
                StatEvents.recordFunction(activity, StatEvents.startMenuSettingActivity);
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_feedback) {
            StatEvents.recordFunction(activity, StatEvents.startMenuFeedbackActivity);
            Intent intent = new Intent(activity, RalraLiaFeedbackActivity.class);
            activity.startActivity(intent);
            // Copying the service id into the stored reply id makes the check in initViews false
            // next time; stored 5 and service 8 becomes 8, and 8 > 8 is false, so the badge also
            // hides right away.
            AppSettings.setReplyMaxId(activity, AppSettings.getServiceMaxId(activity));
            setPointVisible(false);
        } else if (id == R.id.iv_menu_info) {
            StatEvents.recordFunction(activity, StatEvents.startMenuFeedbackActivity);
            Intent intent = new Intent(activity, RalraLiaFeedbackActivity.class);
            activity.startActivity(intent);
            AppSettings.setReplyMaxId(activity, AppSettings.getServiceMaxId(activity));
            setPointVisible(false);
        } else if (id == R.id.menu_base_layout) {
            dismissWithAnimation();
        }
    }


    /**
     * Reads the theme index, sets the backgrounds and title colour, then the themed header icons;
     * each icon is set only if its view was found.
     */
    @SuppressWarnings("deprecation")
    private void applyThemeIcons() {
        styleIndex = ThemeUtils.getThemeIndex(activity);
        ThemeUtils.applyBackground(activity, titleLayout);
        ThemeUtils.applyBackground(activity, contentLayout);
        ThemeUtils.applyTextColor(activity, new TextView[]{titleText});

        ThemeUtils.applyBackground(activity, titleLayout);
        if (closeButton != null) {
            closeButton.setImageResource(ThemeUtils.getCloseIcon());
        }
        if (infoButton != null) {
            infoButton.setImageResource(ThemeUtils.getInfoIcon());
        }
        if (settingButton != null) {
            settingButton.setImageResource(ThemeUtils.getSettingIcon());
        }
    }

    /**
     * Builds a fresh item list whose order and members depend on connectivity. Connected gives
     * music album, organize, wallpaper, collage, face score, PIP, privacy, clean, similar,
     * useless, recycle (11 items, pages of 6 and 5). Offline gives privacy first, then the same
     * list without music album (10 items, pages of 6 and 4).
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<MenuItem2>();
        MenuItem2 itemMenuWallpaper = new MenuItem2(MenuGridAdapter.MENU_WALLPAPER,
                ThemeUtils.getWallpaperIcon(), R.string.menu_wallpaper);
        MenuItem2 itemMenuRespkg = new MenuItem2(MenuGridAdapter.MENU_RESPKG, R.drawable.gm_material,
                R.string.menu_respkg);
        MenuItem2 itemMenuEncrypt = new MenuItem2(MenuGridAdapter.MENU_PRIVACY, ThemeUtils.getPrivacyIcon(),
                R.string.menu_privacy);
        MenuItem2 itemMenuHide = new MenuItem2(MenuGridAdapter.MENU_COLLAGE, ThemeUtils.getCollageIcon(),
                R.string.menu_collage);
        MenuItem2 itemMenuClean = new MenuItem2(MenuGridAdapter.MENU_CLEAN, ThemeUtils.getCleanIcon(),
                R.string.menu_clean);
        MenuItem2 itemMenuSimilar = new MenuItem2(MenuGridAdapter.MENU_SIMILAR, ThemeUtils.getSimilarIcon(),
                R.string.menu_similar);
        MenuItem2 itemMenuUseless = new MenuItem2(MenuGridAdapter.MENU_USELESS, ThemeUtils.getUselessIcon(),
                R.string.menu_useless);
        MenuItem2 itemMenuRecycle = new MenuItem2(MenuGridAdapter.MENU_DELETE, ThemeUtils.getRecycleIcon(),
                R.string.menu_delete);
        MenuItem2 itemAnalysis = new MenuItem2(MenuGridAdapter.MENU_ANALYSIS, ThemeUtils.getAnalysisIcon(),
                R.string.menu_analysis);
        MenuItem2 itemMenuOrganize = new MenuItem2(MenuGridAdapter.MENU_ORGANIZE, ThemeUtils.getOrganizeIcon(),
                R.string.menu_organize);
        MenuItem2 itemMenuComic = new MenuItem2(MenuGridAdapter.MENU_MUSIC_ALBUM,
                ThemeUtils.getThemedResource(R.drawable.menu_btn_music_album_black,
                        R.drawable.menu_btn_music_album_white),
                R.string.menu_music_album);
        MenuItem2 itemPIP = new MenuItem2(MenuGridAdapter.MENU_PIP, ThemeUtils.getThemedResource(R.drawable.menu_pip_black,
                R.drawable.menu_pip_white), R.string.pip_title);
        MenuItem2 itemFaceScore = new MenuItem2(MenuGridAdapter.MENU_FACE_SCORE,
                ThemeUtils.getThemedResource(R.drawable.black_tab_face_score, R.drawable.white_tab_face_score), R.string.single_photo_menu_face_score);
        MenuItem2 itemFire = new MenuItem2(MenuGridAdapter.MENU_FIRE,
                ThemeUtils.getThemedResource(R.drawable.menu_fire_white, R.drawable.menu_fire_black), R.string.fire_title);

        menuItems.add(itemMenuOrganize);
        menuItems.add(itemMenuWallpaper);
        menuItems.add(itemMenuHide);
        menuItems.add(itemFaceScore);
        // 画中画
        menuItems.add(itemPIP);


        // When connected, music album goes in at index 0 and privacy goes after PIP; when offline,
        // privacy goes in at index 0 and music album is left out.
        if (ConnectionUtil.isConnected(activity)) {
            menuItems.add(0, itemMenuComic);
            menuItems.add(itemMenuEncrypt);
        } else {
            menuItems.add(0, itemMenuEncrypt);
        }
        menuItems.add(itemMenuClean);
        menuItems.add(itemMenuSimilar);
        menuItems.add(itemMenuUseless);


        menuItems.add(itemMenuRecycle);
    }

    /**
     * Pairs a page's RecyclerView with its adapter; list is the view the pager adds and removes.
     */
    class PageHolder {
        MenuAdapter adapter;
        RecyclerView list;

        public PageHolder(RecyclerView list, MenuAdapter adapter) {
            this.list = list;
            this.adapter = adapter;
        }
    }
}
