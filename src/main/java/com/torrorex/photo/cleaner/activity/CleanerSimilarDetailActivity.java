/*
 * Shows the similar-photo groups handed over through TransferCache under "TRANSFER_LIST" in a
 * sticky-header grid, lets the user select photos, and runs delete or remove-group tasks on them.
 * The ScanItem list is the shared state: the adapter renders it, the selection methods set each
 * item's selected flag, and the background tasks receive the same list and report back through
 * handler messages. selectedCount mirrors how many items are flagged and drives the delete button
 * label, so it must be reset or recounted before any pass that adds to it. Confirm dialogs from
 * CoverLoader carry action objects built with this activity and a group id or count.
 */
package com.torrorex.photo.cleaner.activity;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.task.DeleteSimilarTask;
import com.torrorex.photo.cleaner.task.RemoveGroupTask;
import com.torrorex.photo.cleaner.adapter.SimilarGridAdapter;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.dialog.CoverLoader;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.DialogUtil;
import com.torrorex.photo.cleaner.util.DeviceUtils;
import com.torrorex.photo.cleaner.util.PreferenceUtils;
import com.torrorex.photo.cleaner.util.ResultUtil;
import com.torrorex.photo.cleaner.util.ToastUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

public class CleanerSimilarDetailActivity extends CleanerBaseActivity implements View.OnClickListener {

    View rootLayout;
    LinearLayout headerLayout;
    ImageView leftIcon;
    View headerContainer;
    View deleteLayout;
    View stateView;
    ImageView helpIcon;
    StickyGridHeadersGridView gridView;
    TextView titleText;
    TextView selectAllText;
    TextView deleteAllButton;

    /**
     * Same list instance is passed to the adapter and to every task started here, so a task's
     * changes show in the grid after notifyDataSetChanged.
     */
    ArrayList<ScanItem> similarItems;
    SimilarGridAdapter adapter;

    CoverLoader dialogHelper;

    GestureDetector gestureDetector;

    /**
     * Number of items whose selected flag is true; selectDefault only adds to it, so callers zero
     * it first.
     */
    int selectedCount;
    /**
     * True whenever anything is selected, not only when every item is: selectDefault and
     * updateButtons both set it that way, and toggleSelection branches on it.
     */
    boolean allSelected;
    /**
     * Taken from the latest progress message and reset in startDelete, so the finished dialog only
     * follows a run that reported deletions.
     */
    int deleteCount;

    @Override
    public void initView() {
        // 初始化缓存的结果
        similarItems = TransferCache.getInstance(context).getList("TRANSFER_LIST");
        // Leaving before setContentView means no views or adapter exist; initData checks
        // isFinishing so it does not touch them.
        if(similarItems ==null || similarItems.isEmpty()) {
            finish();
            return;
        }

        setContentView(ResourceIds.LayoutRes.cleaner_activity_similar_detail);

        rootLayout = findViewById(ResourceIds.IdRes.layout_root);
        headerLayout = findViewById(ResourceIds.IdRes.layout_header);
        leftIcon = findViewById(ResourceIds.IdRes.iv_left);
        headerContainer = findViewById(ResourceIds.IdRes.layout_header);
        deleteLayout=findViewById(ResourceIds.IdRes.layout_del);
        stateView =findViewById(ResourceIds.IdRes.tv_state);
        helpIcon = findViewById(ResourceIds.IdRes.iv_help);
        gridView = findViewById(ResourceIds.IdRes.stickyGridHeadersGridView);
        titleText = findViewById(ResourceIds.IdRes.tv_title);
        selectAllText = findViewById(ResourceIds.IdRes.tv_right);
        deleteAllButton = findViewById(ResourceIds.IdRes.btn_del_all);

        gridView.setAreHeadersSticky(false);
        adapter = new SimilarGridAdapter(context, similarItems);
        adapter.setItemCallback(new SimilarItemListener(this));
        adapter.setSelectCallback(new SimilarSelectListener(this));
        gridView.setAdapter(adapter);

        selectAllText.setText(ResourceIds.StringRes.txt_select_all);
        selectAllText.setVisibility(View.VISIBLE);
        selectAllText.setClickable(true);
        selectAllText.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new TapGestureListener());
        selectAllText.setOnTouchListener(new SimilarTouchListener(this));
        titleText.setText(ResourceIds.StringRes.btn_txt_similar);
        leftIcon.setImageResource(ResourceIds.DrawableRes.btn_back_selector);
        leftIcon.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        dialogHelper = new CoverLoader(this);
    }

    @Override
    protected void initData() {
        // 初始化
        if(isFinishing()) return;
        // Forcing false makes toggleSelection take the selectDefault branch, so the screen opens
        // with every item not marked keep already selected; e.g. 5 items with 2 marked keep gives
        // selectedCount 3 and a delete label carrying 3.
        allSelected = false;
        toggleSelection();
    }

    @Override
    protected void onResume() {
        applyTheme();
        super.onResume();
        boolean refresh = PreferenceUtils.getBooleanDefault(context, "REFRESH", false);
        if(refresh) {
            // The flag is cleared before refreshing, so one write of REFRESH causes exactly one
            // recount.
            PreferenceUtils.putValueInDefault(context, "REFRESH", false);
            refreshUi();
        }
    }

    private void toggleSelection() {
        // Zeroed here because selectDefault counts upward from the current value.
        selectedCount = 0;
        if(allSelected) {
            selectAll(false);
        } else {
            selectDefault();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts every item in the group, selected or not, and passes the first one met to the confirm
     * dialog; if no item has that groupId no dialog opens.
     */
    final void showIgnoreDialog(int groupId) {
        if(similarItems == null || similarItems.isEmpty()) return;
        int count = 0;
        ScanItem first = null;
        // 统计这一组的数量，并取该组第一项
        for(ScanItem item : similarItems) {
            if(item.groupId == groupId) {
                if(first ==null) {
                    first = item;
                }
                count++;
            }
        }
        if(first != null) {
            dialogHelper.showConfirmDialog(count, first, ResourceIds.StringRes.dialog_title_ignore, new DeleteSingleAction(this, groupId));
        }
    }

    final void removeGroup(int groupId) {
        // stopActor is called on the current task before the actor field is overwritten with the
        // new RemoveGroupTask.
        stopActor();
        actor = new RemoveGroupTask(handler, context, similarItems, groupId);
        actor.start();
    }


    /**
     * Unlike showIgnoreDialog, counts only the selected items of the group; with none selected a
     * toast asks for a selection, otherwise the count goes to both the dialog and
     * DeleteConfirmAction.
     */
    final void confirmDeleteGroup(int groupId) {
        ScanItem first = null;
        int count = 0;
        // 统计这一组中已选中的数量，并取第一个选中项
        for(ScanItem item : similarItems) {
            if(item.groupId == groupId && item.selected) {
                if(first ==null) {
                    first = item;
                }
                count++;
            }
        }

        if(count<=0) {
            ToastUtils.showShortRes(context, ResourceIds.StringRes.tip_select_one);
        } else {
            if(first != null) {
                dialogHelper.showConfirmDialog(count, first, ResourceIds.StringRes.dialog_title_del, new DeleteConfirmAction(this, count, groupId));
            }
        }
    }

    /**
     * Recounts selectedCount from the flags instead of trusting the running total, since a task
     * may have changed the list; an empty list also hides the select-all text and the delete bar.
     */
    private void refreshUi() {
        selectedCount = 0;
        if(similarItems.isEmpty()) {
            selectAllText.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            for(ScanItem item : similarItems) {
                if(item.selected) {
                    selectedCount++;
                }
            }
        }
        updateButtons();
        updateVisibility();
        adapter.notifyDataSetChanged();
    }

    /**
     * The empty-state view and the grid are always shown as opposites, depending on whether the
     * list has items.
     */
    private void updateVisibility() {
        if(similarItems==null || similarItems.isEmpty()) {
            stateView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds.IdRes.btn_del_all) {
            confirmDeleteAll();
        } else if(v.getId() == ResourceIds.IdRes.iv_left) {
            onBackPressed();
        } else if(v.getId() == ResourceIds.IdRes.iv_help) {
            hideHelp();
        }
    }

    /**
     * The help icon can be dismissed once: its listener is removed as it is hidden.
     */
    private void hideHelp() {
        helpIcon.setOnClickListener(null);
        helpIcon.setVisibility(View.GONE);
    }

    /**
     * Every item gets the same flag, so the count is simply the list size or zero, e.g. 12 items
     * selected gives 12.
     */
    private void selectAll(boolean selected) {
        for(ScanItem item : similarItems) {
            item.selected = selected;
        }
        selectedCount = selected?similarItems.size():0;
        selectAllText.setText(selected?ResourceIds.StringRes.btn_cancel: ResourceIds.StringRes.txt_select_all);
        allSelected = selected;
        updateButtons();
    }

    /**
     * Items with keep set are deselected and all others selected; the method ends by showing the
     * cancel label and setting allSelected to true.
     */
    private void selectDefault() {
        for(ScanItem item : similarItems) {
            if(item.keep) {
                item.selected = false;
            } else {
                item.selected = true;
                selectedCount++;
            }
        }
        if(selectedCount<0) selectedCount = 0;
        if(selectedCount>0) {
            deleteAllButton.setText(String.format(getString(ResourceIds.StringRes.btn_del_num), selectedCount));
        } else {
            deleteAllButton.setText(ResourceIds.StringRes.btn_del_all);
        }
        selectAllText.setText(ResourceIds.StringRes.btn_cancel);
        allSelected = true;
    }

    /**
     * The dialog gets the total selectedCount and the first selected item in list order; with a
     * count of zero only a toast is shown.
     */
    private void confirmDeleteAll() {
        if(selectedCount>0) {
            ScanItem first = null;
            for (ScanItem item : similarItems) {
                if (item.selected) {
                    if(first ==null) first = item;
                }
            }
            if(first!=null)
                dialogHelper.showConfirmDialog(selectedCount, first, ResourceIds.StringRes.dialog_title_del, new DeleteAllAction(this));
        } else {
            ToastUtils.showShortRes(context, ResourceIds.StringRes.tip_select_one);
        }
    }

    /**
     * deleteCount is zeroed before the task starts so a count left from an earlier run cannot
     * trigger the finished dialog.
     */
    final void startDelete(int count, int groupId) {
        stopActor();
        deleteCount = 0;
        actor = new DeleteSimilarTask(handler, context, similarItems, count, groupId);
        actor.start();
    }

    /**
     * Keeps the labels and allSelected in step with selectedCount: negative values are clamped to
     * 0, a positive count shows the numbered delete label and the cancel text, zero shows the
     * plain delete-all label and the select-all text.
     */
    final void updateButtons() {
        if(selectedCount<0) selectedCount = 0;
        if(selectedCount>0) {
            deleteAllButton.setText(getString(ResourceIds.StringRes.btn_del_num, selectedCount));
        } else {
            deleteAllButton.setText(ResourceIds.StringRes.btn_del_all);
        }
        selectAllText.setText(selectedCount == 0 ? ResourceIds.StringRes.txt_select_all : ResourceIds.StringRes.btn_cancel);
        allSelected = selectedCount != 0;
    }

    @Override
    public void onBackPressed() {
        stopActor();
        DeviceUtils.releaseMemory(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopActor();
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 10 is handled as delete progress (its obj is cast to
        // DeleteSimilarTask.DeleteProgress), 11 as the end of a delete and 13 as a result whose
        // obj may be a Boolean; other codes are ignored.
        switch (msg.what) {
            case 10:
                updateProgress(msg);
                break;
            case 11:
                onDeleteFinished();
                break;
            case 13:
                handleResult(msg);
                break;
            default:
                break;
        }
    }

    /**
     * The grid is always redrawn, but a full recount happens only when obj is Boolean true; null
     * or any other type counts as false.
     */
    private void handleResult(Message msg) {
        adapter.notifyDataSetChanged();
        Object result = msg.obj;
        boolean refresh = false;
        if(result != null && result instanceof Boolean) {
            refresh = (Boolean)result;
        }
        if(refresh) {
            refreshUi();
        }
    }

    /**
     * Results are saved before refreshUi recounts, and the finished dialog appears only if the
     * last progress message reported at least one deletion.
     */
    private void onDeleteFinished() {
        ResultUtil.saveResults(similarItems);
        refreshUi();
        adapter.notifyDataSetChanged();
        if(deleteCount>0) {
            DialogUtil.showDeleteFinished(this, false);
        }
    }

    private void updateProgress(Message msg) {
        DeleteSimilarTask.DeleteProgress progress = (DeleteSimilarTask.DeleteProgress)msg.obj;
        if(progress != null) {
            deleteCount = progress.deletedCount;
            // Multiplying before dividing keeps integer precision: current 3 of total 8 gives 300
            // / 8 = 37 percent, whereas 3 / 8 * 100 would give 0.
            int percent = progress.current*100/progress.total;
            dialogHelper.updateProgress(getString(ResourceIds.StringRes.txt_delete), percent);
        }
    }

    /**
     * Callbacks for gestureDetector: a double tap switches between all and none, a single tap goes
     * through toggleSelection.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            selectedCount = 0;
            // Flips on allSelected, which is true whenever anything is selected, so a partial
            // selection is cleared rather than completed.
            selectAll(!allSelected);
            adapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap alternates between the default selection and none, as described for
            // toggleSelection.
            toggleSelection();
            return true;
        }
    }

    /**
     * 屏幕初始化设置主题
     */
    private void applyTheme(){
        // Theme state is initialised before the background, tint, text colors and icon are applied
        // from it.
        ThemeUtils.initTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTint(context, headerLayout);
        TextView[] textViews = {titleText, selectAllText, deleteAllButton};
        ThemeUtils.applyTextColors(context, textViews);

        // Replaces whatever icon leftIcon holds, including the back selector set in initView, with
        // the theme's icon.
        leftIcon.setImageResource(ThemeUtils.getIconRes());

    }
}
