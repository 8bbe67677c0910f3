/*
 * Builds the custom action bar in one of four layouts tracked by mode: album set (1), album (2),
 * single gallery item (3) and selection (4). Each show method inflates its layout, installs it as
 * the custom view, stores the listener in callback, reattaches the shared listener fields and then
 * applies theme colors and icons. Button clicks reach callback as numeric codes through the small
 * listener classes. Popup picks return through onMenuSelected and then onNavigationItemSelected,
 * which stores the sort order and switches the album view. setLoading swaps the left icon for an
 * animation until AnimationEndRunnable restores it.
 */
package com.ralralia.photo.app;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.myphoto.R;
import com.ralralia.photo.albumset.AlbumSetPage;
import com.ralralia.photo.albumset.PopupMenu;
import com.ralralia.photo.settings.AppInfo;
import com.ralralia.photo.ui.ActionMenu;
import com.ralralia.photo.ui.ActionItem.ToolbarCallback;
import com.ralralia.photo.ui.PopupMenuHelper;
import com.ralralia.photo.util.AppSettings;
import com.ralralia.photo.util.StatEvents;

public class PhotoActionBar extends GalleryActionBarBase implements ActionBar.OnNavigationListener, ToolbarCallback {
    /**
     * Popup for the current bar's edit button; rebuilt by showAlbumBar and showAlbumSetBar,
     * dismissed and cleared by hideBar.
     */
    ActionMenu actionMenu;
    /**
     * Four-entry home menu built only when albumMode is 1; its picks are handled in onMenuSelected
     * while subState is 0.
     */
    ActionMenu albumMenu;
    /**
     * Nested sort menu opened from entry 2 of albumMenu.
     */
    private ActionMenu homeMenu;
    ImageView loveIcon;
    ImageView editIcon;
    ImageView leftIcon;
    private ImageView selectBarIcon;
    ImageView labelIcon;
    ImageView faceIcon;
    ImageView moreIcon;
    ImageView cameraIcon;
    private View pointIndicator;
    private PopupMenuHelper popupMenu;
    /**
     * Receives every action code sent by the listener classes and send methods; all of them skip
     * the call while this is null.
     */
    ActionBarListener callback;
    /**
     * Last sort order that onNavigationItemSelected wrote to AppSettings.
     */
    int sortType;
    /**
     * Picking the currently selected album item again toggles between these two; any other pick
     * resets to defaultSort.
     */
    int defaultSort = com.ralralia.photo.utils.SortConfig.ORDER_DESC;
    int alternateSort = com.ralralia.photo.utils.SortConfig.ORDER_ASC;


    public PhotoActionBar(AbstractGalleryActivity activity) {
        super(activity);
        // Runs after the field initializers, so it turns customViewMode on for the new bar.
        updateHomeDisplay(1);
    }

    @Override
    public void refresh() {
        super.refresh();
        if (actionMenu != null) {
            actionMenu.dismiss();
        }
        if (actionBar.getCustomView() != null) {
            actionBar.getCustomView().setVisibility(View.VISIBLE);
        }
        actionBar.show();
        // In modes 3 and 4 the matching show method returns at once because mode already matches,
        // so only the dismissal and show calls above take effect; any mode other than 1 to 3
        // builds the select bar.
        if (mode == 1) {
            showAlbumSetBar(albumMode, albumInfo, callback);
        } else if (mode == 2) {
            showAlbumBar(selectedIndex, albumInfo, callback);
        } else if (mode == 3) {
            showGalleryBar(mode, callback);
        } else {
            showSelectBar(callback);
        }
    }

    // 更新视图显示状态
    @Override
    protected void updateHomeDisplay(int buttonCount) {
        setHomeDisplay(buttonCount > 0);
    }

    public void setHomeDisplay(boolean enabled) {
        // customViewMode decides whether setTitle and setLoveState write into the custom view; the
        // flags below are identical either way and leave only the custom view shown.
        customViewMode = enabled;

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public void showGalleryBar(int mode, ActionBarListener listener) {
        // The guard keeps repeated calls from reinflating the layout; only the field is checked,
        // the mode parameter is not read.
        if (this.mode == 3) {
            return;
        }
        this.mode = 3;
        // With albumInfo cleared, onNavigationItemSelected refuses picks unless modeCallback is
        // set.
        albumInfo = null;
        updateHomeDisplay(1);
        final LayoutInflater inflator = activity.getLayoutInflater();
        final View view = inflator.inflate(R.layout.photo_toolbar, null);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);

        callback = listener;
        RelativeLayout layout = view.findViewById(R.id.layout_photo_toolbar);
        final TextView title = view.findViewById(R.id.title_iv);

        /** 标签 */
        view.findViewById(R.id.iv_label).setOnClickListener(labelListener);
        /** 认识他 */
        faceIcon = view.findViewById(R.id.iv_face);
        faceIcon.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        faceIcon.setOnClickListener(faceListener);
        faceIcon.setImageResource(ThemeUtils.getFaceIconRes());

        /** 喜欢 */
        loveIcon = view.findViewById(R.id.iv_love);
        loveIcon.setOnClickListener(loveListener);

        /** 更多 */
        moreIcon = view.findViewById(R.id.iv_more);
        moreIcon.setOnClickListener(moreListener);
        // The more popup is rebuilt on each inflate so its entries follow the current isVideo
        // value; toggleMoreMenu and dismissPopup depend on it existing.
        popupMenu = new PopupMenuHelper(context, moreIcon, isVideo);
        popupMenu.setListener(popupListener);
        /** 返回 */
        ImageView left = view.findViewById(R.id.iv_left);
        left.setOnClickListener(leftListener);

        selectItemById(0);

        ThemeUtils.applyBackground(context, new View[]{layout});
        ThemeUtils.applyTextColor(context, new TextView[]{title});

        left.setImageResource(ThemeUtils.getBackIconRes());
        moreIcon.setImageResource(ThemeUtils.getMoreIconRes());

    }

    @Override
    public void dismissPopup() {
        // popupMenu belongs to the gallery bar, so it is dismissed only in mode 3.
        if (mode == 3) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        }
        super.dismissPopup();
    }

    @Override
    public void hideCustomView() {
        actionBar.setCustomView(null);
    }

    @Override
    public void showAlbumBar(final int index, final AlbumInfo info, final ActionBarListener listener) {
        selectedIndex = index;
        mode = 2;
        albumInfo = null;
        updateHomeDisplay(1);
        final LayoutInflater inflator = activity.getLayoutInflater();

        final View view = inflator.inflate(R.layout.album_toolbar, null);
        ActionBar.LayoutParams customNavLayout = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(view);
        callback = listener;

        RelativeLayout layout = view.findViewById(R.id.layout_album_toolbar);
        final TextView title = view.findViewById(R.id.title_iv);
        actionMenu = new PopupMenu(activity, view.findViewById(R.id.selection_menu), this);

        view.findViewById(R.id.iv_label).setOnClickListener(labelListener);

        ImageView left = view.findViewById(R.id.iv_left);
        left.setOnClickListener(leftListener);
        final ImageView editView = view.findViewById(R.id.btn_edit);
        final TextView editTextView = view.findViewById(R.id.edit_tv);
        // Albums in modes 2, 4 and 8 get a plain text edit button wired to editListener; all
        // others get the icon with a popup of sort items plus extra entries.
        if (albumMode == 2 || albumMode == 4 || albumMode == 8) {
            editTextView.setOnClickListener(editListener);
            editTextView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        } else {
            editTextView.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            editView.setTag("album");
            AppSettings.setAlbumGroupMode(context, albumGroupModeOf(index));

            actionMenu = new PopupMenu(activity, editView, this);
            addMenuItems(actionMenu, albumItems, 0);
            editView.setOnClickListener(titleListener);

            // toolbarState 1 makes onMenuSelected and onNavigationItemSelected treat picks as
            // album items rather than album set items.
            toolbarState = 1;
            // extra entries follow the sort items
            int itemIndex = albumItems.length;
            if (!isVideo) {
                actionMenu.addItem(itemIndex++, activity.getString(R.string.slideshow));
            }
            // Organize is left out for read-only albums, which moves the select entry up one slot;
            // onMenuSelected relies on this order.
            if (!readOnly && !isVideo) {
                actionMenu.addItem(itemIndex++, activity.getString(R.string.menu_organize));
            }
            if (!isVideo) {
                actionMenu.addItem(itemIndex++, activity.getString(R.string.select_image));
            } else {
                actionMenu.addItem(itemIndex++, activity.getString(R.string.select_video));
            }
        }

        // onNavigationItemSelected compares picked album item ids against selectedId to decide
        // whether to toggle the sort order.
        selectedId = index;
        selectItemById(0);
        actionBar.setDisplayShowCustomEnabled(true);
        // onNavigationItemSelected needs albumInfo non-null to switch items.
        this.albumInfo = info;
        actionBar.show();

        ThemeUtils.applyTheme(context);

        ThemeUtils.applyBackground(context, new View[]{layout});
        ThemeUtils.applyTextColor(context, new TextView[]{title, editTextView});

        left.setImageResource(ThemeUtils.getBackIconRes());
        editView.setImageResource(ThemeUtils.getMoreIconRes());

    }

    @Override
    public void onPrepareState(boolean visible) {
    }

    @Override
    public void hideBar(boolean dismissPoup) {
        DebugLog.logDebug("trace-clusterbar", "hide");


        // Clearing actionMenu makes later refresh and refreshMenu calls skip it until a show
        // method builds a new one.
        if (actionMenu != null) {
            actionMenu.dismiss();
            actionMenu = null;
        }
        albumInfo = null;
        actionBar.setCustomView(null);
    }

    @Override
    public void refreshMenu() {
        if (actionMenu != null) {
            actionMenu.dismiss();
        }
    }


    @Override
    public void showAlbumSetBar(int index, final AlbumInfo info, ActionBarListener listener) {
        // State is reset first so that onMenuSelected starts with the home menu and album set
        // items for the new bar.
        mode = 1;
        subState = 0;
        toolbarState = 0;
        albumMode = index;
        hideBar(true);

        updateHomeDisplay(1);
        final LayoutInflater inflator = activity.getLayoutInflater();

        final View view = inflator.inflate(R.layout.album_set_toolbar, null);
        ActionBar.LayoutParams customNavLayout = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);

        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);

        callback = listener;
        RelativeLayout layout = view.findViewById(R.id.layout_root_album_set_toolbar);
        final TextView title = view.findViewById(R.id.title_iv);

        /** 编辑 */
        editIcon = view.findViewById(R.id.edit_tv);
        editIcon.setTag("gallery");
        AppSettings.setGalleryGroupMode(context, galleryGroupModeOf(index));
        /** 返回 */
        leftIcon = view.findViewById(R.id.iv_left);

        leftIcon.setImageResource(ThemeUtils.getHomeIconRes());

        /** 标签 */
        labelIcon = view.findViewById(R.id.iv_label);
        labelIcon.setOnClickListener(labelListener);

        /** 拍摄 */
        cameraIcon = view.findViewById(R.id.iv_camera);
        cameraIcon.setOnClickListener(cameraListener);

        // In albumMode 1 the edit icon opens the fixed albumMenu handled in onMenuSelected;
        // otherwise it opens the album set items, whose picks go to onNavigationItemSelected.
        if (albumMode == 1) {
            albumMenu = new PopupMenu(activity, editIcon, this, true, true);
            albumMenu.addItem(0, activity.getString(R.string.select_new_folder));
            albumMenu.addItem(1, activity.getString(R.string.select_show_all));
            albumMenu.addItem(2, activity.getString(R.string.select_sort_item));
            albumMenu.addItem(3, activity.getString(R.string.select_gallery_item));

        } else {
            actionMenu = new PopupMenu(activity, editIcon, this, true);
            addMenuItems(actionMenu, albumSetItems, 0);
        }

        editIcon.setOnClickListener(titleListener);

        ImageView left = view.findViewById(R.id.iv_left);
        // The left icon and the point indicator share pointListener.
        left.setOnClickListener(pointListener);

        pointIndicator = view.findViewById(R.id.iv_point);
        pointIndicator.setOnClickListener(pointListener);
        selectItemById(index);
        this.albumInfo = info;
        updatePointVisibility();
        DebugLog.logDebug("trace-clusterbar", "show");

        ThemeUtils.applyTheme(context);

        ThemeUtils.applyBackground(context, new View[]{layout});
        ThemeUtils.applyTextColor(context, new TextView[]{title});
        cameraIcon.setImageResource(ThemeUtils.getCameraIconRes());
        labelIcon.setImageResource(ThemeUtils.getLabelIconRes());
        editIcon.setImageResource(ThemeUtils.getMoreIconRes());

        // Reapplies the stored loading state to the new icons: the left icon was just reset to the
        // home icon, so a pending load restarts the animation and hides the buttons again.
        setLoading(loading);
    }


    /**
     * Last value passed to setLoading, kept so that showAlbumSetBar can restore it on a freshly
     * inflated view.
     */
    private boolean loading = false;
    /**
     * Length of one loading animation cycle in milliseconds, used to stop the animation on a cycle
     * boundary.
     */
    private final long animationDuration = 1700;
    private long animStartTime = System.currentTimeMillis();

    public void setLoading(boolean loading) {
        PhotoActionBar.this.loading = loading;
        if (leftIcon != null) {

            // The instanceof checks stop a repeated loading call from restarting a running
            // animation, and make a stop call do nothing when no animation is shown.
            if (loading && !(leftIcon.getDrawable() instanceof AnimationDrawable)) {
                leftIcon.setImageResource(ThemeUtils.getLoadingIconRes());
                final AnimationDrawable animation = (AnimationDrawable) leftIcon.getDrawable();
                animation.start();
                animStartTime = System.currentTimeMillis();
                // These stay hidden and unclickable until AnimationEndRunnable restores them.
                editIcon.setVisibility(View.INVISIBLE);
                editIcon.setClickable(false);
                labelIcon.setVisibility(View.INVISIBLE);
                labelIcon.setClickable(false);
                cameraIcon.setVisibility(View.INVISIBLE);
                cameraIcon.setClickable(false);
            } else if (!loading && leftIcon.getDrawable() instanceof AnimationDrawable) {
                final AnimationDrawable animation = (AnimationDrawable) leftIcon.getDrawable();
                // let the running animation finish its current cycle
                long finalDelay = animationDuration - ((System.currentTimeMillis() - animStartTime) % animationDuration);
                // Example: 4000 ms after the start, 4000 % 1700 is 600, so the runnable runs 1100
                // ms later, at the end of the third cycle. new Handler() binds to the calling
                // thread's looper, so this must be called on a looper thread.
                new Handler().postDelayed(new AnimationEndRunnable(this, animation), finalDelay);
            }
        }
    }

    public void updatePointVisibility() {
        // For channel "33" the indicator is left as it is.
        if ("33".equals(AppInfo.getChannel(context))) {
        } else {
            boolean showPoint = false;
            long maxId = AppSettings.getReplyMaxId(context);
            // Example: reply id 5 and service id 7 show the point; a reply id of 0 hides it
            // whatever the service id.
            if (AppSettings.getServiceMaxId(context) > maxId && maxId != 0) {
                showPoint = true;
            }
            // pointIndicator exists only after showAlbumSetBar has run.
            if (pointIndicator != null) {
                pointIndicator.setVisibility(showPoint ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBarHidden() {
    }

    @Override
    public void showSelectBar(ActionBarListener listener) {
        // Same guard as showGalleryBar, so a select bar that is already shown is not rebuilt.
        if (mode == 4) {
            return;
        }

        mode = 4;
        updateHomeDisplay(1);

        final LayoutInflater inflator = activity.getLayoutInflater();
        final View view = inflator.inflate(R.layout.album_set_selectbar, null);

        ActionBar.LayoutParams customNavLayout = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(view);

        callback = listener;
        RelativeLayout layout = view.findViewById(R.id.layout_album_set_selectbar);
        final TextView title = view.findViewById(R.id.title_iv);

        selectBarIcon = view.findViewById(R.id.iv_left);
        selectBarIcon.setOnClickListener(backListener);
        TextView rightIcon = view.findViewById(R.id.edit_tv);
        rightIcon.setOnClickListener(selectListener);
        actionBar.setDisplayShowCustomEnabled(true);

        ThemeUtils.applyBackground(context, new View[]{layout});
        ThemeUtils.applyTextColor(context, new TextView[]{title, rightIcon});

        // The bar starts in the select-none state, and setSelectAllState switches it later.
        selectBarIcon.setImageResource(ThemeUtils.getSelectNoneIconRes());

    }

    @Override
    public void setSelectedCount(int count, int level) {
        View customView = actionBar.getCustomView();
        if (customView == null) {
            return;
        }
        // Returns quietly when the current custom view has no title_iv.
        View panel = customView.findViewById(R.id.title_iv);
        if (panel == null) {
            return;
        }
        // The plural form is chosen by count and count then fills the format; count 1 takes the
        // singular form.
        String format = activity.getResources().getQuantityString(R.plurals.number_of_items_selected, count);
        String title = String.format(format, count);

        ((TextView) panel).setText(title);
        ((TextView) panel).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    }

    @Override
    public void onSelectionAction(final boolean selectionMode, AlbumSetPage albumSetPage) {
    }

    @Override
    public void setSelectAllState(boolean selectAll) {
        // The Integer tag, 1 for all and 0 for none, stores the state on the icon itself;
        // selectBarIcon exists only after showSelectBar.
        if (selectAll) {
            selectBarIcon.setImageResource(ThemeUtils.getSelectAllIconRes());
            selectBarIcon.setTag(Integer.valueOf(1));
        } else {
            selectBarIcon.setImageResource(ThemeUtils.getSelectNoneIconRes());
            selectBarIcon.setTag(Integer.valueOf(0));
        }

    }

    /**
     * popupMenu is created in showGalleryBar, which must run before this.
     */
    final void toggleMoreMenu() {

        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.show();
        }
    }

    /**
     * Each send method passes a fixed action code to callback and does nothing when no callback is
     * set.
     */
    final void sendFaceAction() {
        if (callback != null) {
            callback.onAction(21);
        }
    }


    final void sendLoveAction() {
        if (callback != null) {
            callback.onAction(10);
        }
    }

    final void sendShareAction() {
        if (callback != null) {
            callback.onAction(13);
        }
    }

    final void sendMoreAction() {
        if (callback != null) {
            callback.onAction(26);
        }
    }

    /**
     * Listener fields are created once per instance and reused for every inflated layout, so each
     * show method only reattaches them.
     */
    private OnClickListener backListener = new BackClickListener(this);

    private OnClickListener homeListener = new HomeClickListener(this);

    private OnClickListener menuListener = new MenuClickListener(this);


    private OnClickListener sortListener = new SortClickListener(this);

    private OnClickListener albumSelectListener = new AlbumSelectClickListener(this);

    private OnClickListener cameraListener = new CameraClickListener(this);

    private OnClickListener loveListener = new LoveClickListener(this);

    private OnClickListener faceListener = new FaceClickListener(this);

    private OnClickListener labelListener = new LabelClickListener(this);

    /**
     * 图片界面更多按钮
     */
    private OnClickListener moreListener = new MoreClickListener(this);

    private OnClickListener titleListener = new ShowSelectItemListener(this);

    /**
     * 图片界面相册字段弹出层菜单监听
     */
    private PopupMenuHelper.PopupListener popupListener = new PhotoPageMorePopListener(this);

    private OnClickListener selectListener = new SelectListener(this);

    private OnClickListener leftListener = new LeftIconBackListener(this);

    private OnClickListener pointListener = new PointClickListener(this);

    private OnClickListener editListener = new EditClickListener(this);

    /**
     * Records in selectedPosition the position of the first albumSetItems entry with this id.
     * Returns false and leaves selectedPosition unchanged when nothing matches or actionBar is
     * null; it searches albumSetItems even for the album and gallery bars.
     */
    public boolean selectItemById(int id) {
        boolean selected = false;
        if (actionBar != null) {
            for (int i = 0, len = albumSetItems.length; i < len; i++) {
                if (albumSetItems[i].id == id) {
                    selectedPosition = i;
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Adds entries from index to the end and uses the array position as the menu id, so picks map
     * back to the same array in onNavigationItemSelected; an empty array adds nothing.
     */
    private void addMenuItems(final ActionMenu menu, ItemInfo[] items, int index) {
        for (; index < items.length; index++) {
            menu.addItem(index, items[index].title);
        }
    }

    @Override
    public void updateMenuState(boolean enabled, boolean visible) {
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void setLoveState(boolean loved, boolean visible) {
        // Acts only in custom view mode once the gallery bar has built loveIcon; the icon image
        // follows loved even while the icon is hidden.
        if (actionBar != null && customViewMode && loveIcon != null) {
            if (!visible) {
                loveIcon.setVisibility(View.GONE);
                loveIcon.setVisibility(View.GONE);
            } else {
                loveIcon.setVisibility(View.VISIBLE);
            }
            loveIcon.setImageResource(loved ? ThemeUtils.getLovedIconRes() : ThemeUtils.getLoveIconRes());
        }
    }

    @Override
    public void setTitle(String title) {
        if (actionBar != null) {
            // In custom view mode the title goes into the custom view's title_iv and is skipped
            // when that view lacks it; otherwise the standard action bar title is set.
            if (customViewMode) {
                View customView = actionBar.getCustomView();
                if (customView != null) {
                    TextView view = customView.findViewById(R.id.title_iv);
                    if (view != null) {
                        view.setText(title);
                    }
                }
            } else if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public boolean onMenuSelected(int id) {
        // Ids past the sort items follow the order appended in showAlbumBar: when organize is left
        // out for read-only albums, the select entry takes its slot, so id 5 goes to menuListener;
        // change these branches and that list together.
        if (toolbarState == 1) {
            if (isVideo) {
                if (id == 4) {
                    menuListener.onClick(null);
                } else {
                    onNavigationItemSelected(id, 0);
                }
            } else if (id == 4) {
                homeListener.onClick(null);
            } else if (id == 5) {
                if (readOnly) {
                    menuListener.onClick(null);
                } else {
                    sortListener.onClick(null);
                }
            } else if (id == 6) {
                menuListener.onClick(null);
            } else {
                onNavigationItemSelected(id, 0);
            }
        } else if (albumMode == 1 && subState == 0) {
            if (id == 0) {
                albumSelectListener.onClick(null);
            } else if (id == 1) {
                menuListener.onClick(null);
            } else if (id == 2) {
                homeMenu = new PopupMenu(activity, editIcon, this, true);
                addMenuItems(homeMenu, albumSetItems, 0);
                homeMenu.show();
                // subState 1 sends the next pick, which comes from homeMenu, to the last branch;
                // showAlbumSetBar resets it.
                subState = 1;
            } else if (id == 3) {
                StatEvents.recordClick(context, "click_select_album_in_home_page");
                editListener.onClick(null);
            }

        } else {
            onNavigationItemSelected(id, 0);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(int pos, long id) {
        // Without albumInfo or modeCallback the pick is refused and nothing is switched.
        if (albumInfo == null && modeCallback == null) {
            return false;
        }
        // The renderer stays locked while the sort setting and the view change, and the finally
        // block unlocks it even if switchToItem throws.
        activity.getRenderRoot().lockRenderer();
        try {
            if (toolbarState == 1) {
                sortType = AppSettings.getAlbumSort(activity);
                // picking the current item again toggles the sort order
                if (albumItems[pos].id == selectedId) {

                    // Example: with the stored sort at defaultSort, picking the selected item
                    // again stores alternateSort, while picking a different item stores
                    // defaultSort.
                    if (sortType == defaultSort) {
                        sortType = alternateSort;
                    } else {
                        sortType = defaultSort;
                    }
                } else {

                    sortType = defaultSort;
                }
                AppSettings.setAlbumSort(activity, sortType);
                albumInfo.switchToItem(albumItems[pos].id);
            } else {
                albumInfo.switchToItem(albumSetItems[pos].id);
            }
        } finally {
            activity.getRenderRoot().unlockRenderer();

        }
        return false;
    }

    /**
     * Read only by the guard in onNavigationItemSelected.
     */
    private ModeCallback modeCallback;

    private boolean customViewMode = false;
    private int selectedIndex;

    /**
     * 1 once the album bar's sort popup is built, 0 after showAlbumSetBar; chooses which item
     * array onMenuSelected and onNavigationItemSelected use.
     */
    private int toolbarState = 0;
    /**
     * 1 after the nested sort menu is opened from the home menu, so its picks go to navigation.
     */
    int subState = 0;
    /**
     * Last index passed to showAlbumSetBar; it chooses the menus and the edit button style of both
     * album bars.
     */
    int albumMode;

}
