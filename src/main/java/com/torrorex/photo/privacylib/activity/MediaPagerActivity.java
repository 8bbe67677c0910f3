/*
 * Shows media items one per page in a swipeable pager, with a header (back, "index of total"
 * title, share) and a bottom toolbar (restore, edit, delete). The list is the shared
 * PrivacyConfig.fakeItems unless the activity was opened by an ACTION_VIEW intent with data, in
 * which case items come from that intent and privacyType is forced to 4. The field position is the
 * shared cursor: page selection moves it, and share, edit, restore and delete all act on the item
 * at that index. Restore and delete remove that item from the list, clamp position and refresh the
 * adapter, pager and title, then leave once the list is empty. The header and toolbar slide in and
 * out in portrait, are hidden outright in landscape, and are re-themed on each resume.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.PagerAdapter;
import com.torrorex.photo.privacylib.cache.CacheManager;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.ShareUtil;
import com.torrorex.photo.privacylib.image.StringUtil;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.transformer.DepthPageTransformer;
import com.torrorex.photo.privacylib.view.AutoNotifyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaPagerActivity extends BaseActivity implements View.OnClickListener, AutoNotifyViewPager.OnPageChangeListener {
    /**
     * 默认position
     */
    private int position = 0;
    /**
     * 媒体列表
     */
    private List<MediaItem> mediaList;
    /**
     * 视频、图的列表pager
     */
    private AutoNotifyViewPager viewPager;
    /**
     * headerbar
     */
    private LinearLayout headerLayout;
    /**
     * Root view that applyBarBackgroundTheme paints with the theme's root background.
     */
    private RelativeLayout rootLayout;
    /**
     * 左边按钮(返回)
     */
    private ImageView leftButton;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 分享按钮
     */
    private ImageView rightButton;
    /**
     * 底部栏
     */
    private LinearLayout toolerLayout;
    /**
     * 恢复按钮
     */
    private LinearLayout reductionLayout;
    /**
     * Icon and label of the restore button; their image and text colour come from the theme on
     * each resume.
     */
    private ImageView reductionIcon;
    private TextView reductionText;
    /**
     * 编辑按钮
     */
    View editLayout;
    /**
     * Icon and label of the edit button, themed in applyBarBackgroundTheme.
     */
    private ImageView editIcon;
    private TextView editText;
    /**
     * 删除按钮
     */
    private LinearLayout deleteLayout;
    /**
     * Icon and label of the delete button, themed in applyBarBackgroundTheme.
     */
    private ImageView deleteIcon;
    private TextView deleteText;
    /**
     * 相开隐藏/显示的标记
     */
    private boolean headerVisible;
    /**
     * Built in onCreate around the same mediaList object, so every removal from mediaList here is
     * followed by notifyDataSetChanged before the pager is moved.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Created in onCreate and used by deleteCurrentMedia to show the delete confirmation.
     */
    private DialogManager dialogManager;

    /**
     * 启动类型
     */
    private int privacyType;

    private boolean extraFlag;

    /**
     * Set only in applyOrientation from the current configuration, so it stays 0
     * (ORIENTATION_UNDEFINED) until the first configuration change, and toggleBars takes its
     * animated portrait branch until then.
     */
    public int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityStack before any checks, so this happens even when the activity
        // finishes immediately because it has nothing to show.
        ActivityStack.getInstance().addActivity(this);
        setContentView(PrivacyLibResources.Layout2.activity_mediapager);

        // Starting page index, default 0; values past the end are clamped after the adapter is
        // set.
        position = getIntent().getIntExtra(PrivacyConfig.POSITION_KEY, 0);

        privacyType = getIntent().getIntExtra(PrivacyConfig.PRIVACY_TYPE_KEY, 0);

        // The default source is the shared static list itself, so removals below also shrink
        // PrivacyConfig.fakeItems.
        mediaList = PrivacyConfig.fakeItems;

        Intent intent = getIntent();

        // A VIEW intent with a non-empty data string replaces the list with items built from the
        // intent and switches to type 4, which hides the restore button and the bottom toolbar.
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getDataString() != null && intent.getDataString().length() > 0) {

            mediaList = FileUtil.getMediaItemsFromIntent(intent, context);
            privacyType = 4;
        }

        // With nothing to show, the activity finishes before any view is looked up, which is why
        // onDestroy checks viewPager for null.
        if (mediaList == null || mediaList.isEmpty()) {
            finish();
            return;
        }

        rootLayout = findViewById(PrivacyLibResources.Id.layout_root_mediapaper);
        leftButton = findViewById(PrivacyLibResources.Id.iv_left);
        titleView = findViewById(PrivacyLibResources.Id.tv_title);
        rightButton = findViewById(PrivacyLibResources.Id.iv_right);

        toolerLayout = findViewById(PrivacyLibResources.Id.layout_tooler);
        reductionLayout = findViewById(PrivacyLibResources.Id.layout_reduction);
        reductionIcon = findViewById(PrivacyLibResources.Id.iv_reduction);
        reductionText = findViewById(PrivacyLibResources.Id.tv_reduction);
        editLayout = findViewById(PrivacyLibResources.Id.layout_edit);
        editIcon = findViewById(PrivacyLibResources.Id.iv_edit);
        editText = findViewById(PrivacyLibResources.Id.tv_edit);
        deleteLayout = findViewById(PrivacyLibResources.Id.layout_del);
        deleteIcon = findViewById(PrivacyLibResources.Id.iv_del);
        deleteText = findViewById(PrivacyLibResources.Id.tv_del);
        viewPager = findViewById(PrivacyLibResources.Id.viewpager);
        headerLayout = findViewById(PrivacyLibResources.Id.layout_header);

        headerLayout.setVisibility(View.VISIBLE);
        toolerLayout.setVisibility(View.VISIBLE);
        headerVisible = true;

        //初始化操作

        leftButton.setOnClickListener(this);

        rightButton.setOnClickListener(this);
        reductionLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // Type 4 (opened from an outside VIEW intent) gets no restore action.
        if (privacyType == 4) {
            reductionLayout.setVisibility(View.GONE);
        }

        editLayout.setVisibility(View.VISIBLE);
        editLayout.setOnClickListener(this);

        pagerAdapter = new PagerAdapter(context, mediaList, new MediaPagerClickListener(this));

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Only an index past the end is clamped: with 3 items and position 5, position becomes 2.
        if (position > mediaList.size() - 1) {
            position = mediaList.size() - 1;
        }

        // The adapter is notified before setCurrentItem so the pager knows the page count when it
        // jumps to position.
        pagerAdapter.setItems(mediaList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);

        viewPager.setPageTransformer(true, new DepthPageTransformer());

        applyBarBackground(headerLayout, toolerLayout);

        dialogManager = new DialogManager(context);
        // Needs titleView bound and position already clamped, both of which are done above.
        updateTitle();

        // Types 2, 4 and 7 run without the bottom toolbar; toggleBars and applyOrientation check
        // the same three values so it never reappears.
        if (privacyType == 2
                || privacyType == 4
                || privacyType == 7) {
            toolerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            // Drops the pages and detaches the adapter, then clears the field so a second call
            // skips this block.
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

        new StringUtil(this).start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int newPosition) {
        // The title is rewritten only when the index actually changes.
        if (position != newPosition) {
            position = newPosition;
            updateTitle();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置标题
     */
    private void updateTitle() {
        // After the last item is removed, position is -1 and the title is left as it was.
        if (position >= 0 && position < mediaList.size()) {
            titleView.setText(getTitleText(position));
        }
    }

    private String getTitleText(int position) {
        if (mediaList == null || mediaList.isEmpty() || position < 0 || position >= mediaList.size()) {
            return "";
        }
        // Uses the photo_index_str pattern with a 1-based index: page 0 of 5 items passes 1 and 5.
        return String.format(Locale.getDefault(),
                getString(PrivacyLibResources.String.photo_index_str),
                position + 1, mediaList.size());
    }

    /**
     * 切换header和toolbar的隐藏/显示状态
     */
    protected void toggleBars() {
        // In landscape both bars are simply hidden without animation, and headerVisible is left
        // unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                headerLayout.setVisibility(View.GONE);
            }
            if (toolerLayout.getVisibility() == View.VISIBLE) {
                toolerLayout.setVisibility(View.GONE);
            }

        } else {
            // In portrait, headerVisible records which way the last animation went, so each call
            // reverses the previous one.
            if (headerVisible) {
                headerVisible = false;
                AnimUtils.playTopOut(context, headerLayout);
                // The bottom bar animation is skipped for types 2, 4 and 7.
                if (privacyType != 2
                        && privacyType != 4
                        && privacyType != 7) {
                    AnimUtils.playBottomOut(context, toolerLayout);
                }

            } else {
                headerVisible = true;
                AnimUtils.playTopIn(context, headerLayout);
                if (privacyType != 2
                        && privacyType != 4
                        && privacyType != 7) {
                    AnimUtils.playBottomIn(context, toolerLayout);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == PrivacyLibResources.Id.iv_left) {
            onBackPressed();

        } else if (id == PrivacyLibResources.Id.layout_reduction) {
            if (mediaList == null || mediaList.isEmpty()) {
                return;
            }
            // Restore acts on the page currently shown.
            MediaItem mediaItem = mediaList.get(position);
            removeAfterRestore(mediaItem);

        } else if (id == PrivacyLibResources.Id.layout_del) {
            deleteCurrentMedia();

        } else if (id == PrivacyLibResources.Id.layout_edit) {
            editCurrentMedia();

        } else if (id == PrivacyLibResources.Id.iv_right) {
            ArrayList<String> paths = new ArrayList<>();
            // Shares only the current item's thumbPath as a one-element list.
            paths.add(mediaList.get(position).thumbPath);
            ShareUtil.shareFilePaths(context, false, paths);
        }
    }

    private void editCurrentMedia() {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }

        MediaItem item = mediaList.get(position);
        // Only still images can be edited: GIFs and videos each get their own toast, and a missing
        // file gets tip_no_exist.
        if (item.isImage()) {
            if (!MediaStoreUtils.isGifItem(item)) {
                File srcImg = new File(item.thumbPath);
                if (srcImg.exists()) {
                    Intent editIntent = new Intent(context, MainEditActivity.class);
                    editIntent.putExtra(
                            "intent_uri_edit_image",
                            Uri.parse("file://" + srcImg.getAbsolutePath()));
                    context.startActivity(editIntent);

                } else {
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_no_exist);
                }

            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_gif_nowrite);
            }
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_video_nowrite);
        }
    }

    private void deleteCurrentMedia() {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        MediaItem mediaItem = mediaList.get(position);

        int imageCount;

        // The counts passed to the dialog are complementary: an image gives (1, 0), a video gives
        // (0, 1).
        if (mediaItem.isImage()) {
            imageCount = 1;

        } else {
            imageCount = 0;
        }
        dialogManager.showDelete(imageCount, imageCount == 1 ? 0 : 1, mediaItem, true, false, new MediaPagerItemCallback(this, mediaItem));
    }

    /**
     * Erases the item from the fake cache when privacyType is 1, otherwise from the hidden cache,
     * then drops it from the list at the current position. Example: deleting the third of 3 items
     * leaves 2, so position is clamped from 2 to 1; deleting the only item leaves position -1 and
     * the activity backs out.
     */
    protected void removeAfterDelete(MediaItem mediaItem) {
        if (privacyType == 1) {
            CacheManager.eraseFakeItem(context, mediaItem);
        } else {
            CacheManager.eraseHiddenItem(context, mediaItem);
        }

        mediaList.remove(position);
        // Sets the shared static flag after every removal, for both delete and restore.
        PrivacyConfig.isHideMode = true;
        if (position >= mediaList.size()) {
            position = mediaList.size() - 1;
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        updateTitle();
        if (mediaList.isEmpty()) {
            onBackPressed();
        }
    }

    /**
     * Same list update as removeAfterDelete, but the file is restored (from the fake store when
     * privacyType is 1, otherwise from the privacy store) instead of erased.
     */
    protected void removeAfterRestore(MediaItem mediaItem) {
        if (privacyType == 1) {
            PrivacyFiles.restoreFromFake(context, mediaItem);
        } else {
            PrivacyFiles.restoreFromPrivacy(context, mediaItem);
        }

        mediaList.remove(position);
        PrivacyConfig.isHideMode = true;
        if (position >= mediaList.size()) {
            position = mediaList.size() - 1;
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        updateTitle();
        if (mediaList.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation();
    }

    /**
     * 根据横竖屏切换不同的header和toolbar隐藏状态
     */
    private void applyOrientation() {

        // Read from the current resources, not from the passed configuration.
        orientation = getResources().getConfiguration().orientation;

        // Portrait shows both bars directly, leaving headerVisible as it was; the toolbar stays
        // hidden for types 2, 4 and 7.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerLayout.setVisibility(View.VISIBLE);
            if (privacyType != 2
                    && privacyType != 4
                    && privacyType != 7) {
                toolerLayout.setVisibility(View.VISIBLE);
            }

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, toggleBars only hides both bars.
            toggleBars();
        }
    }

    @Override
    protected void onResume() {
        // Colours and icons are reapplied before super.onResume, and the adapter is then notified
        // so that visible pages redraw.
        applyBarBackgroundTheme();
        ThemeUtils.applyTheme(context);
        super.onResume();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads theme state via ThemeUtils.init and applies it to the root, header, toolbar, the four
     * labels and the five icons.
     */
    private void applyBarBackgroundTheme() {
        ThemeUtils.init(context);
        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyHeaderBackground(context, headerLayout);
        ThemeUtils.applyBarBackgrounds(context, new View[]{toolerLayout});
        ThemeUtils.applyTextColors(context, new TextView[]{titleView, reductionText, editText, deleteText});
        leftButton.setImageResource(ThemeUtils.getBackIcon());
        rightButton.setImageResource(ThemeUtils.getShareIcon());
        reductionIcon.setImageResource(ThemeUtils.getRestoreIcon());
        deleteIcon.setImageResource(ThemeUtils.getDeleteIcon());
        editIcon.setImageResource(ThemeUtils.getEditIcon());
    }

}
