/*
 * Shows the user's picked photos in a collage view and lets them choose a layout template from a
 * horizontal list, switch between two template categories, delete published templates, fetch more
 * templates from a second screen and save the result as a PNG. Template lists come from
 * TemplateLoader with this activity as listener; onLoaded and onError only post messages to
 * ActivityHandler, which then runs refreshTemplateList or onTemplateLoadFailed on the UI thread.
 * All adapters wrap the one templates list, which each load refills in place, while
 * currentTemplate and currentIndex track the template applied to the collage. The static
 * sharedTemplate carries a template picked on the more-templates screen back into
 * scrollToCurrentTemplate.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import com.torrorex.photo.collagewiz.template.TemplatePathUtil;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.collagewiz.R;
import com.torrorex.photo.collagewiz.model.CollageProject;
import com.torrorex.photo.collagewiz.template.BitmapUtils;
import com.torrorex.photo.decorate.frame2.StringUtils;
import com.torrorex.photo.collagewiz.template.ImageUtils;
import com.torrorex.photo.collagewiz.template.TemplateLoader;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.collagewiz.ui.adapter.LocalTemplateAdapter;
import com.torrorex.photo.collagewiz.ui.dialog.DeleteConfirmDialog;
import com.torrorex.photo.collagewiz.ui.dialog.DialogManager;
import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollageActivity extends BaseCollageActivity implements View.OnClickListener, PopupWindow.OnDismissListener, ImageUtils.SaveCallback, TemplateLoader.TemplateLoadListener, LocalTemplateAdapter.OnItemActionListener, DeleteConfirmDialog.ConfirmListener {
    public static final String SELECT_PICTURE_PATH_KEY = "select_picture_path";
    public static final String HAS_DOWNLOAD_TEMPLATE_KEY = "has_download_template";
    /**
     * Set by CollageMoreTemplateActivity when an already downloaded template is tapped, and read
     * by scrollToCurrentTemplate. It is cleared on every item click and in onDestroy, so it cannot
     * leak into a later selection or a later instance.
     */
    public static CollageProject sharedTemplate;
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;
    private CollageProject currentTemplate;
    private ArrayList<String> selectedPicturePaths;
    private LocalTemplateAdapter templateAdapter;
    /**
     * Keyed by load mode, so MODE_LIST and MODE_GRID each keep their own adapter and selected
     * index across tab switches. Every cached adapter wraps the same templates list.
     */
    private Map<Integer, LocalTemplateAdapter> adapterCache;
    DialogManager loadingDialog;
    private LinearLayoutManager layoutManager;
    private PopupWindow selectPopup;
    private View selectPicView;
    private View rotationView;
    /**
     * Filled by onItemLongClick and consumed by onConfirm once the delete dialog is accepted; null
     * makes onConfirm report failure.
     */
    private CollageProject pendingDeleteTemplate;
    private ImageView saveButton;
    private ImageView closeButton;
    private TextView jijianTab;
    private TextView chuangyiTab;
    private View rootLayout;
    private RecyclerView recyclerView;
    private CollageView collageView;
    public final int moreTemplatesRequestCode = 101;
    /**
     * Load modes passed to TemplateLoader and echoed back as msg.arg1. MODE_DOWNLOAD marks a
     * reload that follows a download on the more-templates screen.
     */
    private final int MODE_LIST = 4;
    private final int MODE_GRID = 8;
    private final int MODE_DOWNLOAD = 16;
    private final int MSG_LOAD_TEMPLATES = 1025;
    private final int MSG_LOAD_FAILED = 1026;
    private final int MSG_GIF_SUCCESS = 999;
    private List<CollageProject> templates = new ArrayList();
    private Handler handler = new ActivityHandler();
    /**
     * Starts at TAB_FIRST, so the switchTab(TAB_SECOND) call in onCreate counts as a change and
     * triggers the first load.
     */
    private int currentTab = 0;
    /**
     * Blocks a second save while one is running; it is set only once a save has actually started.
     */
    boolean saving = false;
    private boolean templatesChanged = false;
    private int currentIndex = 0;
    /**
     * Rebuilt by collectDownloadedIds just before the more-templates screen opens.
     */
    ArrayList<Integer> downloadedTemplateIds = new ArrayList<>();
    private long lastDismissTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.collage_activity_layout);
        this.loadingDialog = new DialogManager(this);
        this.rootLayout = findViewById(R.id.layout_root);
        this.closeButton = findViewById(R.id.close_button);
        this.saveButton = findViewById(R.id.save_button);
        this.jijianTab = findViewById(R.id.fragment_jijian);
        this.chuangyiTab = findViewById(R.id.fragment_chuangyi);
        this.closeButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.jijianTab.setOnClickListener(this);
        this.chuangyiTab.setOnClickListener(this);
        // A finish() inside readIntentPictures does not stop onCreate; when selectedPicturePaths
        // is null, the later switchTab call skips loading.
        readIntentPictures();
        this.recyclerView = findViewById(R.id.recyclerView);
        this.collageView = findViewById(R.id.collageView);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        applyTheme();
        // Initial load: the free-layout category in MODE_GRID.
        switchTab(TAB_SECOND);
    }

    private void applyTheme() {
        ThemeUtils.loadTheme(this.context);
        ThemeUtils.applyBackground(this.context, this.rootLayout);
        ThemeUtils.applyHeaderStyle(this.context, findViewById(R.id.layout_header));
        this.closeButton.setImageResource(ThemeUtils.getBackIconResId());
    }

    /**
     * Builds collage parameters from the template and the picked photos. A null result leaves the
     * current collage on screen unchanged.
     */
    private void showTemplate(CollageProject template) {
        CollageTemplate collageParams = CollageParamsFactory.buildCollageParams(template, this.selectedPicturePaths);
        if (collageParams != null) {
            this.collageView.getHelper().setCollage(collageParams);
        }
    }

    /**
     * Refills the existing list instead of replacing the reference, because the adapters hold that
     * list. The UI refresh is then handed to the handler together with the mode.
     */
    @Override
    public void onLoaded(int mode, List<CollageProject> projects) {
        if (this.templates != null) {
            this.templates.clear();
            this.templates.addAll(projects);
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_LOAD_TEMPLATES, mode, 0));
    }

    @Override
    public void onError(int mode, int errorCode) {
        this.handler.sendMessage(this.handler.obtainMessage(MSG_LOAD_FAILED, mode, 0));
    }

    /**
     * Any load failure ends the activity; the mode is not used.
     */
    private void onTemplateLoadFailed(int mode) {
        this.loadingDialog.dismissLoading();
        ToastUtil.show(this, R.string.collage_failed_load_template);
        finish();
    }

    /**
     * For list and grid modes it reuses or creates the adapter for that mode and reattaches it. It
     * then reapplies the index that adapter last had selected, and selectTemplateAt does nothing
     * when that template's projectId is already the current one. A download reload only
     * repositions the selection. The loading dialog is dismissed in every case.
     */
    private void refreshTemplateList(int mode) {
        switch (mode) {
            case MODE_LIST:
            case MODE_GRID:
                if (this.adapterCache == null) {
                    this.adapterCache = new HashMap();
                }
                LocalTemplateAdapter adapter = this.adapterCache.get(Integer.valueOf(mode));
                if (adapter == null) {
                    adapter = new LocalTemplateAdapter(this, this.templates, this);
                    this.adapterCache.put(Integer.valueOf(mode), adapter);
                    this.templateAdapter = adapter;
                } else {
                    this.templateAdapter = adapter;
                }
                // Read before setAdapter so the tab comes back with its own earlier selection.
                int selectedIndex = this.templateAdapter.getSelectedIndex();
                this.recyclerView.setAdapter(this.templateAdapter);
                this.templateAdapter.notifyDataSetChanged();
                selectTemplateAt(selectedIndex);
                break;
            case MODE_DOWNLOAD:
                scrollToCurrentTemplate();
                break;
        }
        this.loadingDialog.dismissLoading();
    }

    /**
     * Resolves the template to show (sharedTemplate if set, otherwise currentTemplate) against the
     * reloaded list, selects it and scrolls so the item after it is visible. Example: currentIndex
     * 4 in a 5-item list with item 2 last visible gives nextIndex 5, which is clamped to 4.
     */
    private void scrollToCurrentTemplate() {
        int defaultPosition;
        if (sharedTemplate != null) {
            this.currentTemplate = sharedTemplate;
        }
        this.currentIndex = BitmapUtils.indexOfItem(this.currentTemplate, this.templates);
        // Swaps in the list's own instance so later projectId comparisons use the reloaded object.
        this.currentTemplate = this.templates.get(this.currentIndex);
        if (this.recyclerView.getAdapter() == null || this.templateAdapter == null) {
            this.templateAdapter = new LocalTemplateAdapter(this, this.templates, this);
            this.recyclerView.setAdapter(this.templateAdapter);
        }
        this.templateAdapter.setSelectedIndex(this.currentIndex);
        // Keep the item after the selection visible, clamped to the list bounds
        if (this.layoutManager.findLastVisibleItemPosition() < this.currentIndex + 1) {
            int nextIndex = this.currentIndex + 1;
            if (nextIndex < 0) {
                defaultPosition = 0;
            } else if (nextIndex >= this.templateAdapter.getItemCount()) {
                defaultPosition = this.templateAdapter.getItemCount() - 1;
            } else {
                defaultPosition = nextIndex;
            }
            this.recyclerView.scrollToPosition(defaultPosition);
        }
        this.templateAdapter.notifyDataSetChanged();
        // Clearing currentTemplate forces selectTemplateAt to reapply the template even when the
        // same projectId is chosen again. view type 1 routes onItemClick to its selection branch.
        this.currentTemplate = null;
        onItemClick(LocalTemplateAdapter.TYPE_TEMPLATE, this.currentIndex, this.currentTemplate);
    }

    /**
     * Shows the loading dialog that refreshTemplateList or onTemplateLoadFailed dismisses. The
     * number of picked photos goes to the loader along with category and mode.
     */
    private void requestTemplateList(int templateCid, int mode, boolean useCache) {
        this.loadingDialog.showLoading();
        TemplateLoader.load(this.context, templateCid, this.selectedPicturePaths.size(), mode, useCache, this);
    }

    /**
     * Finishes the activity when there is no intent or the picture list is missing or empty.
     */
    private void readIntentPictures() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            this.selectedPicturePaths = intent.getStringArrayListExtra(SELECT_PICTURE_PATH_KEY);
            if (this.selectedPicturePaths == null || this.selectedPicturePaths.isEmpty()) {
                finish();
                return;
            }
            return;
        }
        finish();
    }

    /**
     * Tab text colours are updated on every call, but a load happens only when the tab really
     * changes. Tab 0 loads LAYOUT_GRID in MODE_LIST and tab 1 loads LAYOUT_FREE in MODE_GRID, so
     * each tab gets its own cached adapter.
     */
    private void switchTab(int tab) {
        int templateCid;
        int mode = this.MODE_LIST;
        this.jijianTab.setTextColor(getResources().getColor(ThemeUtils.getTabTextColorRes(tab == TAB_FIRST)));
        this.chuangyiTab.setTextColor(getResources().getColor(ThemeUtils.getTabTextColorRes(tab == TAB_SECOND)));
        if (tab != this.currentTab && this.selectedPicturePaths != null) {
            this.currentTab = tab;
            switch (this.currentTab) {
                case TAB_FIRST /*0*/:
                    templateCid = CollageProject.LAYOUT_GRID;
                    break;
                case TAB_SECOND /*1*/:
                    templateCid = CollageProject.LAYOUT_FREE;
                    mode = this.MODE_GRID;
                    break;
                default:
                    templateCid = CollageProject.LAYOUT_GRID;
                    break;
            }
            this.loadingDialog.showLoading();
            // Halts any scroll in progress before the list contents are replaced.
            this.recyclerView.stopScroll();
            TemplateLoader.load(this.context, templateCid, this.selectedPicturePaths.size(), mode, true, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.closeButton) {
            finish();
        } else if (v == this.saveButton) {
            saveCollage();
        } else if (v == this.jijianTab) {
            switchTab(TAB_FIRST);
        } else if (v == this.chuangyiTab) {
            switchTab(TAB_SECOND);
        } else if (v == this.selectPicView) {
            dismissSelectPopup();
        } else if (v == this.rotationView) {
            dismissSelectPopup();
        }
    }

    /**
     * Checks for an external storage root, then for write access to the photos directory, with a
     * toast for each failure. It then renders collageView to a bitmap and saves it asynchronously
     * to a new PNG name; the result arrives in onSaved or onError(SaveError).
     */
    public void saveCollage() {
        if (!this.saving) {
            dismissSelectPopup();
            String path = FileUtil.getPhotoOutputDir() + File.separator + FileUtil.newPngFileName();
            if (StringUtils.isBlank(FileUtil.getExternalStorageRoot())) {
                ToastUtil.show(this, R.string.collage_donot_find_sd_card);
                this.saving = false;
            } else if (!TemplatePathUtil.canWriteToDir(com.torrorex.photo.collage.util.FileUtil.getPhotosDir())) {
                ToastUtil.show(this, R.string.collage_no_write_access_to_save);
                this.saving = false;
            } else {
                this.saving = true;
                this.loadingDialog.showLoadingWithMessage(getString(R.string.collage_save_tip));
                ImageUtils.saveBitmapAsync(this, com.torrorex.musicalbum.bitmap.ImageUtils.captureViewCache(this.collageView), path, this);
            }
        }
    }

    /**
     * The save callback may arrive off the UI thread, so follow-up work is posted with
     * runOnUiThread.
     */
    @Override
    public void onSaved(String savedPath) {
        runOnUiThread(new CollageShareRunnable(this, savedPath));
    }

    @Override
    public void onError(ImageUtils.SaveError error) {
        runOnUiThread(new CollageSaveFailedRunnable(this));
    }

    /**
     * Dismisses the loading dialog first so it does not outlive the window.
     */
    @Override
    public void finish() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismissLoading();
        }
        super.finish();
        System.gc();
    }

    /**
     * Builds the popup once and reuses it, with the rotation entry hidden. Example: a target at
     * screen (100, 300) with offsets (20, -40) opens the popup at (120, 260).
     */
    private void showSelectPopup(View target, float offsetX, float offsetY) {
        if (!isFinishing()) {
            if (this.selectPopup == null) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.collage_selct_pic_window_layout, null);
                this.selectPicView = contentView.findViewById(R.id.select_pic);
                this.rotationView = contentView.findViewById(R.id.rotation);
                this.rotationView.setVisibility(View.GONE);
                this.selectPicView.setOnClickListener(this);
                this.rotationView.setOnClickListener(this);
                this.selectPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.selectPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                this.selectPopup.setOutsideTouchable(true);
                this.selectPopup.setOnDismissListener(this);
            }
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            // With TOP|LEFT gravity, x and y are screen coordinates: the target's on-screen
            // position plus the offsets.
            this.selectPopup.showAtLocation(target, Gravity.TOP | Gravity.LEFT, (int) (((float) location[0]) + offsetX), (int) (((float) location[1]) + offsetY));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, Back only closes the popup.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.selectPopup == null || !this.selectPopup.isShowing()) {
            return super.onKeyDown(keyCode, event);
        }
        dismissSelectPopup();
        return true;
    }

    private void dismissSelectPopup() {
        if (this.selectPopup != null && this.selectPopup.isShowing()) {
            this.selectPopup.dismiss();
        }
    }

    /**
     * Records when the popup closed; nothing else reads this here.
     */
    @Override
    public void onDismiss() {
        this.lastDismissTime = System.currentTimeMillis();
    }

    /**
     * Clears sharedTemplate so a later scrollToCurrentTemplate falls back to currentTemplate.
     * Entries other than "more" are applied only when the position is inside the templates list.
     */
    @Override
    public void onItemClick(int viewType, int position, CollageProject template) {
        sharedTemplate = null;
        // View type TYPE_MORE is the entry that opens the online template screen.
        if (viewType == LocalTemplateAdapter.TYPE_MORE) {
            this.templatesChanged = true;
            this.templateAdapter.setSelectedIndex(position);
            this.templateAdapter.notifyDataSetChanged();
            openMoreTemplates();
        } else if (this.templates != null && position >= 0 && position < this.templates.size()) {
            this.templateAdapter.setSelectedIndex(position);
            this.templateAdapter.notifyDataSetChanged();
            selectTemplateAt(position);
        }
    }

    /**
     * Only templates whose sortOrder is TYPE_PUBLISHED can be deleted; the others show a hint and
     * clear any pending delete.
     */
    @Override
    public void onItemLongClick(int viewType, int position, CollageProject template) {
        if (viewType == LocalTemplateAdapter.TYPE_MORE) {
            this.templatesChanged = true;
            this.templateAdapter.setSelectedIndex(position);
            this.templateAdapter.notifyDataSetChanged();
            openMoreTemplates();
        } else if (template.sortOrder == CollageProject.TYPE_PUBLISHED) {
            this.pendingDeleteTemplate = template;
            new DeleteConfirmDialog(this, this).show();
        } else {
            ToastUtil.show(this.context, R.string.collage_delete_asset_res_hint);
            this.pendingDeleteTemplate = null;
        }
    }

    /**
     * Deletes the pending template from storage for the current tab's category, then from the
     * list. Example: with 5 templates and currentIndex 4, deleting index 4 steps currentIndex down
     * to 3 and applies that template, because its projectId differs from the deleted one. Deleting
     * index 1 instead shifts currentIndex from 3 to 2 without reapplying anything. The three
     * logged failures are: nothing pending, storage removal failed, and not found in the list.
     */
    @Override
    public void onConfirm() {
        int cid;
        if (this.pendingDeleteTemplate != null) {
            switch (this.currentTab) {
                case TAB_SECOND:
                    cid = CollageProject.LAYOUT_FREE;
                    break;
                default:
                    cid = CollageProject.LAYOUT_GRID;
                    break;
            }
            if (TemplateLoader.removeTemplate(cid, this.selectedPicturePaths.size(), this.pendingDeleteTemplate)) {
                int index = this.templates.indexOf(this.pendingDeleteTemplate);
                if (index >= 0) {
                    this.templates.remove(this.pendingDeleteTemplate);
                    if (this.templates.isEmpty()) {
                        // An empty list leaves nothing to show, so the activity closes.
                        finish();
                    } else if (index == this.currentIndex) {
                        while (this.currentIndex >= this.templates.size()) {
                            this.currentIndex--;
                        }
                        this.templateAdapter.setSelectedIndex(this.currentIndex);
                        this.templateAdapter.notifyDataSetChanged();
                        selectTemplateAt(this.currentIndex);
                    } else {
                        if (index < this.currentIndex) {
                            this.currentIndex--;
                        }
                        this.templateAdapter.setSelectedIndex(this.currentIndex);
                        this.templateAdapter.notifyDataSetChanged();
                        this.currentTemplate = this.templates.get(this.currentIndex);
                    }
                } else {
                    Log.e("collagedev", "删除失败3333...");
                    ToastUtil.show(this.context, R.string.collage_delete_failed);
                }
            } else {
                Log.e("collagedev", "删除失败222...");
                ToastUtil.show(this.context, R.string.collage_delete_failed);
            }
        } else {
            Log.e("collagedev", "删除失败111...");
            ToastUtil.show(this.context, R.string.collage_delete_failed);
        }
    }

    /**
     * Collects the projectIds of templates flagged hidden, the flag the more-templates screen sets
     * once a download succeeds.
     */
    private void collectDownloadedIds() {
        this.downloadedTemplateIds.clear();
        if (this.templates != null && !this.templates.isEmpty()) {
            for (CollageProject template : this.templates) {
                if (template.hidden) {
                    this.downloadedTemplateIds.add(Integer.valueOf(template.projectId));
                }
            }
        }
    }

    /**
     * Passes the downloaded ids, the photo count and the current tab's category. The answer comes
     * back in onActivityResult under moreTemplatesRequestCode.
     */
    private void openMoreTemplates() {
        collectDownloadedIds();
        Intent intent = new Intent(this, CollageMoreTemplateActivity.class);
        intent.putIntegerArrayListExtra(CollageMoreTemplateActivity.EXTRA_DOWNLOADED_IDS, this.downloadedTemplateIds);
        intent.putExtra(CollageMoreTemplateActivity.EXTRA_GRID_COUNT, this.selectedPicturePaths.size());
        if (this.currentTab == TAB_FIRST) {
            intent.putExtra(CollageMoreTemplateActivity.EXTRA_TEMPLATE_CID, CollageProject.LAYOUT_GRID);
        } else if (this.currentTab == TAB_SECOND) {
            intent.putExtra(CollageMoreTemplateActivity.EXTRA_TEMPLATE_CID, CollageProject.LAYOUT_FREE);
        }
        startActivityForResult(intent, this.moreTemplatesRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CollageMoreTemplateActivity always returns RESULT_OK together with
        // HAS_DOWNLOAD_TEMPLATE_KEY.
        if (resultCode == RESULT_OK && data != null && requestCode == this.moreTemplatesRequestCode) {
            // After a download the category is reloaded without cache in MODE_DOWNLOAD, so the
            // refresh ends in scrollToCurrentTemplate. Without a download it goes straight to
            // scrollToCurrentTemplate, which still picks up sharedTemplate.
            boolean hasDownload = data.getBooleanExtra(HAS_DOWNLOAD_TEMPLATE_KEY, false);
            if (hasDownload) {
                this.loadingDialog.showLoading();
                if (this.currentTab == TAB_FIRST) {
                    requestTemplateList(CollageProject.LAYOUT_GRID, this.MODE_DOWNLOAD, false);
                } else {
                    requestTemplateList(CollageProject.LAYOUT_FREE, this.MODE_DOWNLOAD, false);
                }
            } else {
                scrollToCurrentTemplate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Skipped while finishing. A template is reapplied only when its projectId differs from the
     * current one, so tapping the selected item again does not rebuild the collage.
     */
    private void selectTemplateAt(int index) {
        if (!isFinishing()) {
            CollageProject template = this.templates.get(index);
            if (template != null && (this.currentTemplate == null || this.currentTemplate.projectId != template.projectId)) {
                this.currentTemplate = template;
                this.currentIndex = index;
                this.templateAdapter.setSelectedIndex(index);
                this.templateAdapter.notifyDataSetChanged();
                showTemplate(this.currentTemplate);
            }
        }
    }

    /**
     * Inner handler created on the UI thread. Its weak reference only gates dispatch, and arg1
     * carries the load mode.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<CollageActivity> activityRef = new WeakReference<>(CollageActivity.this);

        public ActivityHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            CollageActivity activity;
            if (this.activityRef != null && (activity = this.activityRef.get()) != null) {
                switch (msg.what) {
                    case MSG_GIF_SUCCESS:
                        com.torrorex.photo.anim.ToastUtil.show(CollageActivity.this.context, "gif success");
                        return;
                    case MSG_LOAD_TEMPLATES:
                        CollageActivity.this.refreshTemplateList(msg.arg1);
                        return;
                    case MSG_LOAD_FAILED:
                        CollageActivity.this.onTemplateLoadFailed(msg.arg1);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hand-off and releases the collage view's cache and resources.
        sharedTemplate = null;
        if (this.collageView != null) {
            this.collageView.clearCache();
            this.collageView.destroy();
        }
        System.gc();
    }
}
