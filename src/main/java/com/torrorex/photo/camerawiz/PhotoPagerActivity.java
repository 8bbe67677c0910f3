/*
 * Shows the items of the shared PrivacyConfig.hideItems list in a swipeable pager, with a header
 * that shows the 1-based position and a bottom bar of actions. onCreate wires the views and hands
 * that same list object to PhotoPagerAdapter, so a removal made here through photos.remove is also
 * seen by the adapter and by every other holder of the list. Page taps come back through the
 * adapter's click listener to toggleToolbar. currentIndex is kept in step by onPageSelected and
 * picks the item that the edit and delete actions act on. An absent or empty list finishes the
 * activity at once.
 */
package com.torrorex.photo.camerawiz;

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
import com.torrorex.photo.editor.module.senior.ui.SeniorActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.activity.BaseActivity;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.transformer.DepthPageTransformer;
import com.torrorex.photo.privacylib.view.AutoNotifyViewPager;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class PhotoPagerActivity extends BaseActivity implements View.OnClickListener,
        AutoNotifyViewPager.OnPageChangeListener {
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private ImageView backIcon;
    private TextView titleText;
    private AutoNotifyViewPager viewPager;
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
    View editLayout;

    /**
     * Position of the shown item; startEditor, deleteCurrent and updateTitle check it against
     * photos.size() before use, and it becomes -1 once the last item is removed.
     */
    private int currentIndex = 0;
    private PhotoPagerAdapter adapter;
    /**
     * Set only by updateLayoutForOrientation on a configuration change, so it stays 0 (undefined,
     * neither portrait nor landscape) until the first rotation, and toggleToolbar takes its
     * animated path until then.
     */
    public int orientation;
    private List<MediaItem> photos;
    /**
     * Show/hide state that toggleToolbar uses in portrait; in landscape it goes by the views'
     * visibility instead.
     */
    private boolean toolbarVisible;
    private DialogManager deleteManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_searchpager);
        // Start position comes from the launching intent and defaults to the first item.
        currentIndex = getIntent().getIntExtra("position", 0);
        // This is the shared list itself, not a copy, so removals in removePhoto also change
        // PrivacyConfig.hideItems.
        photos = PrivacyConfig.hideItems;
        if (photos != null && !photos.isEmpty()) {
            rootLayout = findViewById(PrivacyLibResources.Id.layout_root);
            backIcon = findViewById(PrivacyLibResources.Id.iv_left);
            titleText = findViewById(PrivacyLibResources.Id.tv_title);
            toolerLayout = findViewById(PrivacyLibResources.Id.layout_tooler);
            reductionLayout = findViewById(PrivacyLibResources.Id.layout_reduction);
            reductionIcon = findViewById(PrivacyLibResources.Id.iv_reduction);
            reductionText = findViewById(PrivacyLibResources.Id.tv_reduction);
            seniorLayout = findViewById(PrivacyLibResources.Id.layout_senior);
            seniorIcon = findViewById(PrivacyLibResources.Id.iv_senior);
            seniorText = findViewById(PrivacyLibResources.Id.tv_senior);
            // The senior action starts hidden but still gets the click listener, so making the
            // view visible is enough to enable it.
            seniorLayout.setVisibility(View.GONE);
            seniorLayout.setOnClickListener(this);

            deleteLayout = findViewById(PrivacyLibResources.Id.layout_del);
            deleteIcon = findViewById(PrivacyLibResources.Id.iv_del);
            deleteText = findViewById(PrivacyLibResources.Id.tv_del);
            viewPager = findViewById(PrivacyLibResources.Id.viewpager);

            headerLayout = findViewById(PrivacyLibResources.Id.layout_header);

            backIcon.setImageResource(PrivacyLibResources.Drawable.btn_back_selector);
            reductionText.setText(getString(AppResources.StringRes.edit));
            headerLayout.setVisibility(View.VISIBLE);
            toolerLayout.setVisibility(View.VISIBLE);
            toolbarVisible = true;

            backIcon.setOnClickListener(this);
            reductionLayout.setVisibility(View.VISIBLE);
            reductionLayout.setOnClickListener(this);
            deleteLayout.setOnClickListener(this);
            editLayout = findViewById(PrivacyLibResources.Id.layout_edit);
            editLayout.setVisibility(View.GONE);
            editLayout.setOnClickListener(this);

            // Every tap on an image page lands here and shows or hides the bars; the View argument
            // is ignored, which is why the adapter can pass null.
            adapter = new PhotoPagerAdapter(context, photos, new View.OnClickListener() {
                public void onClick(View v) {
                    toggleToolbar();
                }
            });
            // Keeps up to three pages on each side of the current one built.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(this);
            // Clamps an out-of-range start position to the last item, e.g. position 7 with 5 items
            // shows index 4.
            if (currentIndex > photos.size() - 1) {
                currentIndex = photos.size() - 1;
            }
            // setPhotos does not notify on its own, hence the explicit notifyDataSetChanged before
            // the start page is selected.
            adapter.setPhotos(photos);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            applyBarBackground(headerLayout,toolerLayout);
            deleteManager = new DialogManager(context);
            // updateTitle and applyTheme run last because they use the views and the clamped index
            // set up above.
            updateTitle();
            applyTheme();
        } else {
            // Nothing to show, so close at once; the view fields and adapter stay null, which
            // onDestroy and onResume check for.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and drops the pager so its pages and adapter are not held after
        // destruction.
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
        // Reacts only to a real change of page, which avoids a redundant title update.
        if (currentIndex != position) {
            currentIndex = position;
            updateTitle();
        }
    }

    private void updateTitle() {
        // The bounds check keeps an index of -1, left after the last deletion, from setting a
        // title.
        if (currentIndex >= 0 && currentIndex < photos.size()) {
            titleText.setText(formatPageIndex(currentIndex));
        }
    }

    private String formatPageIndex(int index) {
        // Returns an empty string for any position outside the list, or for a missing or empty
        // list.
        if (photos == null || photos.isEmpty() || index < 0 || index >= photos.size()) {
            return "";
        }

        // The format arguments are the 1-based position and the total, e.g. index 2 of 5 items
        // gives 3 and 5.
        return String.format(Locale.getDefault(), getString(PrivacyLibResources.String.photo_index_str), index + 1,
                photos.size());
    }

    protected void toggleToolbar() {
        // In landscape a tap only hides the bars, without animation; they come back when
        // updateLayoutForOrientation sees portrait again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                headerLayout.setVisibility(View.GONE);
            }
            if (toolerLayout.getVisibility() == View.VISIBLE) {
                toolerLayout.setVisibility(View.GONE);
            }
        } else {
            // In portrait the flag alternates and both bars are animated out or back in together.
            if (toolbarVisible) {
                toolbarVisible = false;
                AnimUtils.playTopOut(context, headerLayout);
                AnimUtils.playBottomOut(context, toolerLayout);
            } else {
                toolbarVisible = true;
                AnimUtils.playTopIn(context, headerLayout);
                AnimUtils.playBottomIn(context, toolerLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click on a view with any other id, such as the hidden edit
        // layout, does nothing.
        int id = v.getId();
        if (id == PrivacyLibResources.Id.iv_left) {
            onBackPressed();
        } else if (id == PrivacyLibResources.Id.layout_del) {
            deleteCurrent();
        } else if (id == PrivacyLibResources.Id.layout_reduction) {

            // The edit action opens MainEditActivity and the senior action opens SeniorActivity;
            // both go through the same checks in startEditor.
            startEditor(MainEditActivity.class);
        } else if (id == PrivacyLibResources.Id.layout_senior) {
            startEditor(SeniorActivity.class);
        }
    }

    private void startEditor(Class<?> activity) {
        if (currentIndex >= 0 && currentIndex < photos.size()) {
            MediaItem photo = photos.get(currentIndex);

            // Only existing, non-GIF images open the editor; a GIF, a video or a missing file each
            // gets its own toast instead.
            if (photo.isImage()) { // 修改图片目前只支持非动图
                if (!MediaStoreUtils.isGifItem(photo)) {
                    File file = new File(photo.path);
                    if (file.exists()) {
                        // 启动编辑器页面
                        Intent intent = new Intent(context, activity);
                        Uri imgUri = Uri.parse("file://" + file.getAbsolutePath());
                        intent.putExtra("intent_uri_edit_image", imgUri);
                        context.startActivity(intent);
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
    }

    // 删除当前照片
    private void deleteCurrent() {
        if (currentIndex >= 0 && currentIndex < photos.size()) {
            final MediaItem photo = photos.get(currentIndex);
            // The first two arguments are 1 and 0 for an image and 0 and 1 for a video; on success
            // removePhoto gets the captured photo, and the list entry it removes is the one at
            // currentIndex.
            deleteManager.showDelete(photo.isImage() ? 1 : 0, photo.isImage() ? 0 : 1, photo, false, false, new DeleteResultListener() {
                @Override
                public void onItemDeleted(MediaItem item) {
                    removePhoto(photo);
                }

                @Override
                public void onProgressUpdate(int total, int n) {

                }

                @Override
                public void onFolderDeleted(String folder) {

                }
            });
        }
    }

    // 删除index索引出的图片
    protected void removePhoto(MediaItem photo) {
        // The file is moved to the recycle area first, then the entry at currentIndex is removed
        // from the shared list; the parameter is used only for the move.
        PrivacyFiles.moveToRecycle(context, photo);
        photos.remove(currentIndex);
        PrivacyConfig.isDebug = true;
        // Deleting at the last position pulls the index back, e.g. 3 items at index 2 leave 2
        // items at index 1; deleting the only item leaves -1.
        if (currentIndex >= photos.size()) {
            currentIndex = photos.size() - 1;
        }
        viewPager.setCurrentItem(currentIndex);
        adapter.notifyDataSetChanged();
        updateTitle();
        // An emptied list closes the viewer once the pager and title have been refreshed.
        if (photos.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        // Stores the new orientation in the field: portrait always restores both bars, while
        // landscape hides them through the landscape branch of toggleToolbar.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerLayout.setVisibility(View.VISIBLE);
            toolerLayout.setVisibility(View.VISIBLE);
            toolbarVisible = true;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toggleToolbar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pages against the shared list each time the activity comes back to the
        // foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void applyTheme() {
        // Runs after all views are found; the theme icons set here replace the back icon set in
        // onCreate.
        ThemeUtils.init(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyHeader(context, headerLayout);
        ThemeUtils.applyToolbars(context, new View[]{toolerLayout});
        ThemeUtils.applyTextColor(context, new TextView[]{titleText, reductionText, deleteText, seniorText});
        backIcon.setImageResource(ThemeUtils.getBackIcon());
        deleteIcon.setImageResource(ThemeUtils.getDeleteIcon());
        reductionIcon.setImageResource(ThemeUtils.getEditIcon());
        seniorIcon.setImageResource(ThemeUtils.getSeniorIcon());
    }
}
