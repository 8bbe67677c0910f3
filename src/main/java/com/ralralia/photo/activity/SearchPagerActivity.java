/*
 * Shows the shared list `PrivacyConfig.hideItems` as a swipeable pager, starting at the page given
 * by the "position" intent extra. The title shows the current index over the total. The `position`
 * field is the shared cursor: `onPageSelected` writes it, and `openEditor`, `deleteCurrent` and
 * `removePhoto` read it to pick the item. Edit opens an editor only for existing, non-GIF still
 * images. Delete goes through a dialog whose callback is built with this activity and the item.
 * `removePhoto` then removes the entry from the list and keeps the pager, title and cursor in
 * step.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.camerawiz.AppResources;
import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.transformer.DepthPageTransformer;
import com.torrorex.photo.privacylib.view.AutoNotifyViewPager;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.SearchPagerAdapter;
import com.ralralia.photo.data2.MediaDao;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Pages through a list of photos with edit and delete actions.
 */
public class SearchPagerActivity extends com.torrorex.photo.privacylib.activity.BaseActivity
        implements View.OnClickListener, AutoNotifyViewPager.OnPageChangeListener {
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private ImageView backIcon;
    private TextView titleText;
    private LinearLayout toolerLayout;
    private LinearLayout reductionLayout;
    private ImageView reductionIcon;
    private TextView reductionText;
    private LinearLayout seniorLayout;
    private ImageView seniorIcon;
    private TextView seniorText;
    private LinearLayout deleteLayout;
    private ImageView deleteIcon;
    private TextView deleteText;
    private AutoNotifyViewPager viewPager;
    private SearchPagerAdapter adapter;
    private List<MediaItem> photoList;
    /**
     * Index of the page on screen. `onCreate` clamps it to the last index, and `removePhoto` pulls
     * it back after a removal. Every user of it also checks the bounds, because it can reach -1
     * once the list empties.
     */
    private int position = 0;
    /**
     * Tracks the animated portrait state of both bars. The landscape branch of `toggleHeader`
     * hides the bars without changing this flag.
     */
    private boolean headerVisible;
    private DialogManager dialogManager;
    /**
     * Set only in `updateOrientationLayout`, which runs on a configuration change. Until then it
     * holds 0 (`ORIENTATION_UNDEFINED`), so `toggleHeader` takes the animated branch.
     */
    public int orientation;
    View editLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchpager);
        position = getIntent().getIntExtra("position", 0);
        // This copies the reference, not the list, so every `remove` in `removePhoto` also shrinks
        // `PrivacyConfig.hideItems`.
        photoList = PrivacyConfig.hideItems;
        // Finishing before any view lookup means the rest of setup can assume at least one item.
        if (photoList == null || photoList.isEmpty()) {
            finish();
            return;
        }
        rootLayout = findViewById(R.id.layout_root);
        backIcon = findViewById(R.id.iv_left);
        titleText = findViewById(R.id.tv_title);
        toolerLayout = findViewById(R.id.layout_tooler);
        reductionLayout = findViewById(R.id.layout_reduction);
        reductionIcon = findViewById(R.id.iv_reduction);
        reductionText = findViewById(R.id.tv_reduction);
        seniorLayout = findViewById(AppResources.IdRes.layout_senior);
        seniorIcon = findViewById(AppResources.IdRes.iv_senior);
        seniorText = findViewById(AppResources.IdRes.tv_senior);
        seniorLayout.setVisibility(View.GONE);
        seniorLayout.setOnClickListener(this);
        deleteLayout = findViewById(R.id.layout_del);
        deleteIcon = findViewById(R.id.iv_del);
        deleteText = findViewById(R.id.tv_del);
        viewPager = findViewById(R.id.viewpager);
        headerLayout = findViewById(R.id.layout_header);
        backIcon.setImageResource(R.drawable.btn_back_selector);
        reductionText.setText(getString(R.string.edit));
        headerLayout.setVisibility(View.VISIBLE);
        toolerLayout.setVisibility(View.VISIBLE);
        headerVisible = true;
        backIcon.setOnClickListener(this);
        reductionLayout.setVisibility(View.VISIBLE);
        reductionLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        editLayout = findViewById(R.id.layout_edit);
        editLayout.setVisibility(View.GONE);
        editLayout.setOnClickListener(this);
        adapter = new SearchPagerAdapter(context, photoList, new SearchPagerClickListener(this));
        // Keeps three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Clamps an out-of-range extra. With 5 items and a requested position of 9, position
        // becomes 4.
        if (position > photoList.size() - 1) {
            position = photoList.size() - 1;
        }
        adapter.setPhotos(photoList);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        // The `true` argument draws pages in reverse order for the depth effect.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        applyBarBackground(headerLayout, toolerLayout);
        dialogManager = new DialogManager(context);
        updateTitle();
        applyTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the title refresh when the page did not really change.
        if (this.position != position) {
            this.position = position;
            updateTitle();
        }
    }

    private void updateTitle() {
        if (position >= 0 && position < photoList.size()) {
            titleText.setText(formatIndexText(position));
        }
    }

    private String formatIndexText(int pos) {
        if (photoList == null || photoList.isEmpty() || pos < 0 || pos >= photoList.size()) {
            return "";
        }
        // The index is one-based for display. With pos 2 in a list of 10, the format string gets 3
        // and 10.
        return String.format(Locale.getDefault(), getString(R.string.photo_index_str), pos + 1, photoList.size());
    }

    protected void toggleHeader() {
        // In landscape both bars are hidden at once without animation, and `headerVisible` is left
        // alone. Portrait visibility is restored by `updateOrientationLayout`.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                headerLayout.setVisibility(View.GONE);
            }
            if (toolerLayout.getVisibility() == View.VISIBLE) {
                toolerLayout.setVisibility(View.GONE);
            }
            return;
        }
        // In portrait each call flips the flag and slides the header out the top and the tool bar
        // out the bottom, or both back in.
        if (headerVisible) {
            headerVisible = false;
            AnimUtils.playTopOut(context, headerLayout);
            AnimUtils.playBottomOut(context, toolerLayout);
        } else {
            headerVisible = true;
            AnimUtils.playTopIn(context, headerLayout);
            AnimUtils.playBottomIn(context, toolerLayout);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.layout_del) {
            deleteCurrent();
        } else if (id == R.id.layout_reduction) {
            openEditor(MainEditActivity.class);
        }
    }

    private void openEditor(Class<?> clazz) {
        if (position < 0 || position >= photoList.size()) {
            return;
        }
        MediaItem item = photoList.get(position);
        if (!item.isImage()) {
            ToastUtils.showShortRes(context, R.string.tip_video_nowrite);
            return;
        }
        if (MediaStoreUtils.isGifItem(item)) {
            ToastUtils.showShortRes(context, R.string.tip_gif_nowrite);
            return;
        }
        File imgFile = new File(item.path);
        if (imgFile.exists()) {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("intent_uri_edit_image", Uri.parse("file://" + imgFile.getAbsolutePath()));
            context.startActivity(intent);
        } else {
            ToastUtils.showShortRes(context, R.string.tip_no_exist);
        }
    }

    private void deleteCurrent() {
        if (position < 0 || position >= photoList.size()) {
            return;
        }
        MediaItem item = photoList.get(position);
        boolean isImage = item.isImage();
        // The first two arguments form a one-item count pair, (1, 0) for an image and (0, 1) for
        // anything else.
        dialogManager.showDelete(isImage ? 1 : 0, isImage ? 0 : 1, item, false, false,
                new SearchPagerDeleteCallback(this, item));
    }

    protected void removePhoto(MediaItem item) {
        // The recycle move and the label and like cleanup run only when the move succeeds. The
        // list entry is removed either way.
        if (PrivacyFiles.moveToRecycle(context, item)) {
            MediaDao.deleteLabelsByMediaId(item.id);
            MediaDao.removeLikeIfMissing(context, item.id, item.title, item.path);
        }
        // Removes by index, so `position` must still point at the item handed in when this runs.
        photoList.remove(position);
        PrivacyConfig.isDebug = true;
        // With 3 items and position 2, removal leaves size 2 and position 1. Removing the only
        // item leaves position -1, so `updateTitle` skips and the activity backs out.
        if (position >= photoList.size()) {
            position = photoList.size() - 1;
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        updateTitle();
        if (photoList.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientationLayout();
    }

    private void updateOrientationLayout() {
        // Reads the current configuration rather than the `newConfig` argument.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerLayout.setVisibility(View.VISIBLE);
            toolerLayout.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only the landscape branch of `toggleHeader` runs here, so the bars are hidden at
            // once.
            toggleHeader();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebuilds the pages on return, such as after the editor, so on-disk changes show.
            adapter.notifyDataSetChanged();
        }
    }

    private void applyTheme() {
        ThemeUtils.applyWindowStyle(context);
        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyBarBackground(context, headerLayout);
        ThemeUtils.applyBarBackgrounds(context, new View[]{toolerLayout});
        ThemeUtils.applyTextColors(context, new TextView[]{titleText, reductionText, deleteText, seniorText});
        backIcon.setImageResource(ThemeUtils.getBackIconRes());
        deleteIcon.setImageResource(ThemeUtils.getDeleteIconRes());
        reductionIcon.setImageResource(ThemeUtils.getReductionIconRes());
        seniorIcon.setImageResource(ThemeUtils.getSeniorIconRes());
    }
}
