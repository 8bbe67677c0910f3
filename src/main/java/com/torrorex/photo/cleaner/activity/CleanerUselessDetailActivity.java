/*
 * Shows the useless-photo results in four categories (small, screenshot, thumb, blur) on a
 * sticky-header grid and lets the user ignore or delete the checked items. On the first resume the
 * four lists are read from TransferCache under the keys the scanning page writes, and they are
 * bound to a UselessPhotoAdapter. The ignore and delete buttons count the checked items and open a
 * CoverLoader confirm dialog. The task behind it reports progress and completion as handler
 * messages. Completion dismisses the dialog and calls refreshList, which closes the page with a
 * toast once every list is null or empty.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.adapter.UselessPhotoAdapter;
import com.torrorex.photo.cleaner.cache.CleanerDataHolder;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.dialog.CoverLoader;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.task.UselessIgnoreTask;
import com.torrorex.photo.cleaner.task.UselessMoveTask;
import com.torrorex.photo.cleaner.util.DialogUtil;
import com.torrorex.photo.cleaner.util.PreferenceUtils;
import com.torrorex.photo.cleaner.util.ToastUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 无用照片详情页面
 */
public class CleanerUselessDetailActivity extends CleanerBaseActivity
        implements View.OnClickListener, UselessPhotoAdapter.ItemActionListener {
    protected View rootLayout;
    protected View titleLayout;
    protected ImageView leftImage;
    protected TextView titleText;
    protected TextView rightText;
    protected ImageView rightImage;

    protected TextView ignoreButton;
    protected TextView deleteButton;

    /**
     * Gets its adapter only on the first refreshList that finds items; a null adapter tells
     * refreshList to build one.
     */
    StickyGridHeadersGridView gridView;

    private UselessPhotoAdapter adapter;
    /**
     * Created in initView; all confirm and progress dialogs and their progress updates go through
     * this one helper.
     */
    private CoverLoader dialogHelper;

    /**
     * These lists are passed to the adapter once, when it is created. Later refreshes only call
     * notifyDataSetChanged and do not hand them over again.
     */
    ArrayList<ScanItem> smallList;
    ArrayList<ScanItem> screenshotList;
    ArrayList<ScanItem> thumbList;// 缩放图
    ArrayList<ScanItem> blurList;// 模糊
    private View bottomLayout;

    /**
     * Binds the views and routes ignore, delete and back clicks to onClick. It also creates
     * dialogHelper, which every later dialog call relies on.
     */
    @Override
    public void initView() {
        setContentView(ResourceIds.LayoutRes.cleaner_activity_useless_photo_result);

        bottomLayout = findViewById(ResourceIds.IdRes.bottom_layout);
        rootLayout = findViewById(ResourceIds.IdRes.layout_root);
        titleLayout = findViewById(ResourceIds.IdRes.title_layout);
        leftImage = this.findViewById(ResourceIds.IdRes.iv_left);
        titleText = this.findViewById(ResourceIds.IdRes.tv_title);
        rightText = this.findViewById(ResourceIds.IdRes.tv_right);
        rightImage = this.findViewById(ResourceIds.IdRes.iv_right);
        ignoreButton = this.findViewById(ResourceIds.IdRes.ignore_select_pic);
        deleteButton = this.findViewById(ResourceIds.IdRes.del_pic_btn);
        gridView = findViewById(ResourceIds.IdRes.stickyGridHeadersGridView);

        dialogHelper = new CoverLoader(this);

        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        leftImage.setImageResource(ResourceIds.DrawableRes.btn_back_selector);
        titleText.setText(ResourceIds.StringRes.useless_photo);

        ignoreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
    }

    /**
     * Does nothing; the lists are loaded in onResume instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * The theme is applied before super.onResume. A later resume refreshes only when the
     * default-preferences flag "REFRESH" is true.
     */
    @Override
    protected void onResume() {
        refreshTheme();

        super.onResume();

        if (firstLoad) {// 第一次进入，展示列表
            firstLoad = false;
            refreshList(true, ACTION_OPEN);
        } else if (PreferenceUtils.getBooleanDefault(context, "REFRESH", false)) {// 再次回来时按需刷新
            // The flag is cleared before refreshing, so one set flag causes exactly one refresh.
            PreferenceUtils.putValueInDefault(context, "REFRESH", false);
            refreshList(false, ACTION_OPEN);
        }
    }

    /**
     * These codes choose the toast refreshList shows when a refresh that is not from the cache
     * finds every list empty.
     */
    private final int ACTION_IGNORE = 0;//忽略
    private final int ACTION_DELETE = 1;//删除成功
    private final int ACTION_OPEN = 2;//打开页面

    /**
     * True until the first onResume, which is the only refresh that reads from TransferCache.
     */
    private boolean firstLoad = true;

    /**
     * With fromCache true, all four lists are reloaded from TransferCache. If every list is then
     * null or empty, the page finishes; a toast appears only when fromCache is false, picked by
     * action. For example, a completed delete (message 19) passes ACTION_DELETE, so empty lists
     * show all_useless_photo_deleted before finish. An empty first load finishes without a toast.
     */
    private void refreshList(boolean fromCache, int action) {
        if (fromCache) {
            smallList = TransferCache.getInstance(context).getList("TRANSFER_SMALL_LIST");
            screenshotList = TransferCache.getInstance(context).getList("TRANSFER_SCREENSHOT_LIST");
            thumbList = TransferCache.getInstance(context).getList("TRANSFER_THUMB_LIST");
            blurList = TransferCache.getInstance(context).getList("TRANSFER_BLUR_LIST");
        }

        if ((smallList == null || smallList.isEmpty())
                && (screenshotList == null || screenshotList.isEmpty())
                && (thumbList == null || thumbList.isEmpty())
                && (blurList == null || blurList.isEmpty())) {
            if (!fromCache) {
                switch (action) {
                    case ACTION_IGNORE:
                        ToastUtils.showShortRes(this, ResourceIds.StringRes.ignore_photo_complete);
                        break;
                    case ACTION_DELETE:
                        ToastUtils.showShortRes(this, ResourceIds.StringRes.all_useless_photo_deleted);
                        break;
                    case ACTION_OPEN:
                        ToastUtils.showShortRes(this, ResourceIds.StringRes.useless_photo_empty);
                        break;
                    default:
                        break;
                }
            }
            finish();
        } else {
            // Header stickiness is turned off before the adapter is attached, and this happens
            // only on the first non-empty load.
            if (gridView.getAdapter() == null) {
                gridView.setAreHeadersSticky(false);
                adapter = new UselessPhotoAdapter(this, smallList, screenshotList, thumbList, blurList, this);
                gridView.setAdapter(adapter);
            } else {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckChanged(int position, ScanItem item, int type) {

    }

    /**
     * The adapter's type code picks the list: 3 is small, 4 is screenshot, 5 is thumb and 6 is
     * blur; any other code is ignored. The same code is passed on as the preview's "from" extra.
     * For example, type 5 at position 2 opens thumbList at index 2 with from set to 5.
     */
    @Override
    public void onImageClick(int position, ScanItem item, int type) {
        if (type == 3) {
            openPreview(smallList, position, type);
        } else if (type == 4) {
            openPreview(screenshotList, position, type);
        } else if (type == 5) {
            openPreview(thumbList, position, type);
        } else if (type == 6) {
            openPreview(blurList, position, type);
        }
    }

    /**
     * Rejects null lists, empty lists and out-of-range positions; position 4 on a 4-item list does
     * nothing. The whole list goes into CleanerDataHolder, and POSITION marks the starting item.
     */
    private void openPreview(ArrayList<ScanItem> list, int position, int from) {
        if (list != null && !list.isEmpty() && position >= 0 && position < list.size()) {
            CleanerDataHolder.getInstance().setItems(list);
            Intent intent = new Intent(context, CleanerPreviewActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("POSITION", position);
            startActivity(intent);
        }
    }

    @Override
    public void onSelectAllChanged(boolean checked, long groupId) {

    }

    @Override
    public void onExpandChanged(boolean expanded, long groupId) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.IdRes.ignore_select_pic) {// 忽略
            ignoreSelected();
        } else if (view.getId() == ResourceIds.IdRes.del_pic_btn) {// 删除
            deleteSelected();
        } else if (view.getId() == ResourceIds.IdRes.iv_left) {// 返回
            onBackPressed();
        }
    }

    /**
     * The total of checked items across the four lists. ignoreSelected and deleteSelected each
     * reset and recompute it.
     */
    int selectedCount;

    /**
     * Scans screenshot, small, thumb and blur in that order and keeps the first checked item as
     * the dialog's sample. For example, 2 checked screenshots and 1 checked blur give
     * selectedCount 3, with the first checked screenshot as item. With nothing checked, the user
     * sees tip_select_one instead.
     */
    private void ignoreSelected() {
        selectedCount = 0;
        ScanItem item = null;
        int screenshotCount = 0;
        if (screenshotList != null) {
            for (ScanItem photo : screenshotList) {
                if (photo.checked) {
                    screenshotCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }
        int smallCount = 0;
        if (smallList != null) {
            for (ScanItem photo : smallList) {
                if (photo.checked) {
                    smallCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }
        int thumbCount = 0;
        if (thumbList != null) {
            for (ScanItem photo : thumbList) {
                if (photo.checked) {
                    thumbCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }

        int blurCount = 0;
        if (blurList != null) {
            for (ScanItem photo : blurList) {
                if (photo.checked) {
                    blurCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }
        selectedCount = screenshotCount + smallCount + thumbCount + blurCount;

        if (selectedCount > 0) {
            if (item != null) {
                // The ignore confirmation uses the ignore title and is wired to
                // UselessDeleteAction.
                dialogHelper.showConfirmDialog(selectedCount, item, ResourceIds.StringRes.dialog_title_ignore,
                        new UselessDeleteAction(this));
            }
        } else {
            ToastUtils.showShortRes(context, ResourceIds.StringRes.tip_select_one);
        }
    }

    /**
     * Does nothing when all three lists are null or empty. Otherwise stopActor runs before the
     * progress dialog starts the move action, and count is passed to that action unchanged.
     */
    final void ignoreFiles(List<ScanItem> screenshots, List<ScanItem> smallList, List<ScanItem> thumbnails,
                           List<ScanItem> blurred, int count){
        // Any one of the four list parameters being non-null and non-empty is enough to go on.
        if ((screenshots != null && !screenshots.isEmpty())
                || (smallList != null && !smallList.isEmpty())
                || (thumbnails != null && !thumbnails.isEmpty())
                || (blurred != null && !blurred.isEmpty())) {
            stopActor();
            dialogHelper.showProgressDialog(true, ResourceIds.StringRes.txt_deal, new UselessMoveAction(this, screenshots, smallList, thumbnails, blurred,
                    count), new UselessCancelListener(this));
        }
    }

    /**
     * Counts exactly like ignoreSelected, but the confirmation uses the delete title and
     * UselessRefreshAction.
     */
    private void deleteSelected() {
        selectedCount = 0;
        ScanItem item = null;
        int screenshotCount = 0;
        if (screenshotList != null) {
            for (ScanItem photo : screenshotList) {
                if (photo.checked) {
                    screenshotCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }
        int smallCount = 0;
        if (smallList != null) {
            for (ScanItem photo : smallList) {
                if (photo.checked) {
                    smallCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }
        int thumbCount = 0;
        if (thumbList != null) {
            for (ScanItem photo : thumbList) {
                if (photo.checked) {
                    thumbCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }

        int blurCount = 0;
        if (blurList != null) {
            for (ScanItem photo : blurList) {
                if (photo.checked) {
                    blurCount++;
                    if (item == null) {
                        item = photo;
                    }
                }
            }
        }
        selectedCount = screenshotCount + smallCount + thumbCount + blurCount;

        if (selectedCount > 0) {
            if (item != null) {
                dialogHelper.showConfirmDialog(selectedCount, item, ResourceIds.StringRes.dialog_title_del,
                        new UselessRefreshAction(this));
            }
        } else {
            ToastUtils.showShortRes(context, ResourceIds.StringRes.tip_select_one);
        }
    }

    /**
     * Runs only when at least one of the four lists has items. It stops the current actor before
     * the progress dialog starts UselessDeleteAllAction; unlike ignoreFiles, no count is passed.
     */
    final void deleteFiles(List<ScanItem> screenshots, List<ScanItem> smallList, List<ScanItem> thumbnails, List<ScanItem> blurred) {
        if ((screenshots != null && !screenshots.isEmpty())
                || (smallList != null && !smallList.isEmpty())
                || (thumbnails != null && !thumbnails.isEmpty())
                || (blurred != null && !blurred.isEmpty())) {
            stopActor();
            dialogHelper.showProgressDialog(true, ResourceIds.StringRes.txt_deal,
                    new UselessDeleteAllAction(this, screenshots, smallList, thumbnails, blurred),
                    new UselessCancelListener(this));
        }
    }

    /**
     * The deletedCount from the latest delete-progress message; message 19 reads it to decide
     * whether DialogUtil.onFilesDeleted runs.
     */
    private int deletedCount;

    /**
     * Codes 18 and 12 carry UselessMoveTask.Progress and UselessIgnoreTask.Progress, and codes 19
     * and 17 mark delete and ignore completion. The percentage uses integer division: current 7 of
     * total 20 gives 35. total must be above zero, or the division throws.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18: {// 删除进度
                final UselessMoveTask.Progress progress =
                        (UselessMoveTask.Progress) msg.obj;
                if (progress != null) {
                    deletedCount = progress.deletedCount;
                    dialogHelper.updateProgress(getString(ResourceIds.StringRes.txt_delete),
                            progress.current * 100 / progress.total);
                }
                break;
            }
            case 12: {// 忽略进度
                final UselessIgnoreTask.Progress progress =
                        (UselessIgnoreTask.Progress) msg.obj;
                if (progress != null) {
                    dialogHelper.updateProgress(getString(ResourceIds.StringRes.txt_ignore),
                            progress.current * 100 / progress.total);
                }
                break;
            }
            case 19: {// 删除成功
                if(deletedCount > 0){
                    DialogUtil.onFilesDeleted(this, false);
                }
                // The dialog is dismissed before refreshList, because refreshList may finish the
                // activity.
                dialogHelper.dismiss();

                refreshList(false, ACTION_DELETE);

                break;
            }
            case 17: {// 忽略成功
                dialogHelper.dismiss();

                refreshList(false, ACTION_IGNORE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The running task is stopped before the back navigation goes ahead.
     */
    @Override
    public void onBackPressed() {
        stopActor();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopActor();
        super.onDestroy();
    }

    /**
     * Every view it touches must already be bound, because onResume calls it before anything else
     * and a null view would throw here.
     */
    private void refreshTheme() {
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyThemeColor(context, titleLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleText, ignoreButton, deleteButton});
        leftImage.setImageResource(ThemeUtils.getBackIconRes());
        bottomLayout.setBackgroundColor(getResources().getColor(ThemeUtils.getBottomColorRes()));
    }
}
