/*
 * Scans the device for useless photos and hands the results to CleanerUselessDetailActivity.
 * initData starts a PhotoScanTask. A code-1 message carries a list of image paths: these are split
 * into three groups for the ListBuddiesLayout, and then a camera-only UselessScanTask starts and
 * fills four category lists. Code 14 updates the live count, and code 15 or a user stop ends the
 * scan. A non-empty result is written to TransferCache and the detail page opens in place of this
 * one; an empty result shows a "nothing found" view. The state field decides whether the state
 * button stops the scan, opens the results or closes the page.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.adapter.BuddyGridAdapter;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.dialog.CoverLoader;
import com.torrorex.photo.cleaner.listbuddies.views.ListBuddiesLayout;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.task.PhotoScanTask;
import com.torrorex.photo.cleaner.task.UselessScanTask;
import com.torrorex.photo.cleaner.util.DeviceUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 无用照片页面
 */
public class CleanerUselessPhotoActivity extends CleanerBaseActivity
        implements View.OnClickListener, View.OnTouchListener {

    View rootLayout;

    View titleLayout;
    ImageView leftImage;
    TextView titleText;
    TextView rightText;
    ImageView rightImage;

    /**
     * Shows the image groups built by splitIntoBuddies; setStop(true) is called whenever the scan
     * ends or is stopped.
     */
    ListBuddiesLayout buddiesLayout;
    ImageView blurImage;
    TextView searchText;
    TextView numText;
    TextView unitText;
    Button stateButton;
    TextView tipText;
    RelativeLayout scanStateLayout;
    RelativeLayout imageLayout;

    LinearLayout bottomLayout;
    Button scanCameraButton;
    Button scanAllButton;

    CoverLoader dialogHelper;

    /**
     * These states choose what onStateButtonClick does: stop, open results or finish.
     */
    private final int STATE_SCANNING = 1;
    private final int STATE_RESULT = 2;
    private final int STATE_EMPTY = 3;

    /**
     * MSG_STOP is posted by this activity itself; the task messages arrive as codes 1, 14 and 15.
     */
    private final int MSG_STOP = 1000;
    private final int MSG_SCAN_DONE = 1001;
    private final int MSG_SCAN_PROGRESS = 1002;

    /**
     * Starts in the scanning state, so the first state-button press stops the scan.
     */
    int state = STATE_SCANNING;
    /**
     * Updated on progress messages and again when the scan completes or is stopped.
     */
    int resultCount = 0;
    /**
     * Set once the user-stopped path has run.
     */
    boolean scanStopped = false;

    /**
     * startScan clears these same objects and passes them to UselessScanTask, so every size read
     * later comes from the objects that task received. openDetailPage stores them in
     * TransferCache.
     */
    ArrayList<ScanItem> smallList = new ArrayList<>();
    ArrayList<ScanItem> screenshotList = new ArrayList<>();
    ArrayList<ScanItem> thumbList = new ArrayList<>();// 缩放图
    ArrayList<ScanItem> blurList = new ArrayList<>();// 模糊

    boolean started = false;

    /**
     * Leaves the page in scanning view: the stop button and scan-state layout are visible, and the
     * image area and bottom buttons are hidden.
     */
    @Override
    public void initView() {
        setContentView(ResourceIds.LayoutRes.cleaner_activity_useless_photo);

        rootLayout = findViewById(ResourceIds.IdRes.layout_root);
        titleLayout = findViewById(ResourceIds.IdRes.title_layout);
        leftImage = this.findViewById(ResourceIds.IdRes.iv_left);
        titleText = this.findViewById(ResourceIds.IdRes.tv_title);
        rightText = this.findViewById(ResourceIds.IdRes.tv_right);
        rightImage = this.findViewById(ResourceIds.IdRes.iv_right);
        buddiesLayout = findViewById(ResourceIds.IdRes.list_buddies_Layout);
        blurImage = findViewById(ResourceIds.IdRes.iv_blurbg);
        blurImage.setOnTouchListener(this);// 消耗TouchEvent
        searchText = findViewById(ResourceIds.IdRes.tv_search);
        numText = findViewById(ResourceIds.IdRes.tv_num);
        unitText = findViewById(ResourceIds.IdRes.tv_unit);
        stateButton = findViewById(ResourceIds.IdRes.btn_state);
        tipText = findViewById(ResourceIds.IdRes.tv_tip);
        scanStateLayout = findViewById(ResourceIds.IdRes.layout_scan_state);
        imageLayout = findViewById(ResourceIds.IdRes.layout_iv);
        bottomLayout = findViewById(ResourceIds.IdRes.layout_bottom);
        scanCameraButton = findViewById(ResourceIds.IdRes.btn_scan_camera);
        scanAllButton = findViewById(ResourceIds.IdRes.btn_scan_all);
        scanCameraButton.setOnClickListener(this);
        scanAllButton.setOnClickListener(this);

        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        leftImage.setImageResource(ResourceIds.DrawableRes.btn_back_selector);
        titleText.setText(ResourceIds.StringRes.clean_uesless_photo);
        stateButton.setText(ResourceIds.StringRes.btn_stop);

        dialogHelper = new CoverLoader(context);

        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        leftImage.setOnClickListener(this);
        stateButton.setOnClickListener(this);

        // 显示扫描动画页
        stateButton.setVisibility(View.VISIBLE);
        scanStateLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Any earlier actor is stopped before the photo scan starts. The code-1 branch of
     * handleMessage then expects a List of String paths in msg.obj.
     */
    @Override
    protected void initData() {
        stopActor();

        actor = new PhotoScanTask(handler, context);
        actor.start();
    }

    /**
     * MSG_STOP comes from the stop button. Code 1 delivers a path batch, 14 delivers progress and
     * 15 marks completion; other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STOP:
                onScanStopped();
                break;
            case 1:
                onScanBatch(msg);
                break;
            case 14:
                updateScanProgress(msg);
                break;
            case 15:
                onScanComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Counts the found lists again. Above zero, they open on the detail page; otherwise the page
     * shows the empty state.
     */
    private void onScanStopped() {
        buddiesLayout.setStop(true);
        scanStopped = true;
        resultCount = smallList.size() + screenshotList.size() + thumbList.size() + blurList.size();

        if (resultCount > 0) {
            state = STATE_RESULT;
            stateButton.setText(ResourceIds.StringRes.txt_image_del);
            searchText.setText(ResourceIds.StringRes.txt_scan_complete);

            // When it opens, the detail page replaces this activity, which finishes.
            openDetailPage();
        } else {
            state = STATE_EMPTY;
            searchText.setText(ResourceIds.StringRes.txt_scan_complete);
            stateButton.setText(ResourceIds.StringRes.txt_slim_know);
        }
    }

    private void onScanComplete() {
        showScanResult(true);
    }

    /**
     * The clear parameter is not read. An empty result sets STATE_EMPTY, so the state button then
     * finishes the page; any items set STATE_RESULT and open the detail page at once.
     */
    private void showScanResult(boolean clear) {
        buddiesLayout.setStop(true);
        resultCount = smallList.size() + screenshotList.size() + thumbList.size() + blurList.size();

        if (resultCount <= 0 || (screenshotList.isEmpty() && smallList.isEmpty()
                && thumbList.isEmpty() && blurList.isEmpty())) {//没有扫描结果
            state = STATE_EMPTY;

            showNoResult();
        } else {//有扫描结果
            state = STATE_RESULT;

            searchText.setText(ResourceIds.StringRes.txt_scan_complete);

            openDetailPage();
        }
    }

    /**
     * The isFinishing guard makes a second call a no-op once finish has run. This matters when
     * both the stop and the completion paths reach it. The four keys must match the ones
     * CleanerUselessDetailActivity.refreshList reads.
     */
    private void openDetailPage() {
        if (!isFinishing()) {
            stopActor();

            TransferCache.getInstance(context).putList("TRANSFER_SMALL_LIST", smallList);
            TransferCache.getInstance(context).putList("TRANSFER_SCREENSHOT_LIST", screenshotList);
            TransferCache.getInstance(context).putList("TRANSFER_THUMB_LIST", thumbList);
            TransferCache.getInstance(context).putList("TRANSFER_BLUR_LIST", blurList);

            Intent intent = new Intent(this, CleanerUselessDetailActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * The enlarged text, hidden unit and tip, and the "know" button label mark the empty result;
     * the state button then finishes the page.
     */
    private void showNoResult() {
        searchText.setText(ResourceIds.StringRes.txt_scan_good);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        numText.setVisibility(View.VISIBLE);
        numText.setText(ResourceIds.StringRes.no_useless_photo);
        numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        unitText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        unitText.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.INVISIBLE);
        stateButton.setText(ResourceIds.StringRes.txt_slim_know);
    }

    /**
     * The count is the sum of the four list sizes at that moment. arg1 and arg2 fill the two slots
     * of txt_scan_num, so arg1 12 and arg2 300 are formatted in that order.
     */
    private void updateScanProgress(Message msg) {
        resultCount = smallList.size() + screenshotList.size() + thumbList.size() + blurList.size();
        numText.setText("" + resultCount);
        searchText.setText(String.format(Locale.getDefault(),
                getString(ResourceIds.StringRes.txt_scan_num), msg.arg1, msg.arg2));
    }

    /**
     * The cast of msg.obj is unchecked. A null or empty batch only skips the buddies display; the
     * camera-only scan starts either way.
     */
    private void onScanBatch(Message msg) {
        final List<String> images = (List<String>) msg.obj;
        if (images != null && !images.isEmpty()) {
            splitIntoBuddies(images);
        }
        startScan(false);
    }

    /**
     * Stops the running actor, resets the counter and scanning UI, and clears the four lists
     * before a new UselessScanTask gets them. all is passed through unchanged: only the scan-all
     * button sends true.
     */
    private void startScan(boolean all) {
        stopActor();

        state = STATE_SCANNING;

        resultCount = 0;
        numText.setText("0");
        numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
        searchText.setText(ResourceIds.StringRes.txt_scan);
        stateButton.setText(ResourceIds.StringRes.btn_stop);

        unitText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tipText.setVisibility(View.VISIBLE);
        unitText.setVisibility(View.VISIBLE);
        stateButton.setVisibility(View.VISIBLE);
        scanStateLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        smallList.clear();
        screenshotList.clear();
        thumbList.clear();
        blurList.clear();
        actor = new UselessScanTask(handler, context, smallList, screenshotList, thumbList,
                blurList, all);
        actor.start();
    }

    /**
     * 为滚动列表分组
     */
    private void splitIntoBuddies(List<String> result) {
        // 列表分成3组
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        List<String> third = new ArrayList<>();

        // Needs a non-empty list, since get(0) would throw; onScanBatch ensures this. One path
        // fills all three groups with it, and two paths give first [0], second [1] and third [0].
        if (result.size() < 3) {
            first.add(result.get(0));
            if (result.size() == 2) {
                second.add(result.get(1));
            } else {
                second.add(result.get(0));
            }
            if (result.size() < 3) {
                third.add(result.get(0));
            }
        } else {
            // Shuffles the caller's list in place, then splits it into thirds, with the last group
            // taking the remainder. For example, 10 paths give num 3, so the groups hold indexes 0
            // to 2, 3 to 5 and 6 to 9.
            Collections.shuffle(result);

            int num = result.size() / 3;
            first.addAll(result.subList(0, num));
            second.addAll(result.subList(num, num * 2));
            third.addAll(result.subList(num * 2, result.size()));
        }

        BuddyGridAdapter firstAdapter = new BuddyGridAdapter(context, first);
        BuddyGridAdapter secondAdapter = new BuddyGridAdapter(context, second);
        BuddyGridAdapter thirdAdapter = new BuddyGridAdapter(context, third);
        buddiesLayout.setAdapters(firstAdapter, secondAdapter, thirdAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdRes.iv_left) {
            onBackPressed();
        } else if (v.getId() == ResourceIds.IdRes.btn_state) {
            onStateButtonClick();
        } else if (v.getId() == ResourceIds.IdRes.btn_scan_camera) {
            scanAll = false;
            startScan(false);
        } else if (v.getId() == ResourceIds.IdRes.btn_scan_all) {
            scanAll = true;
            startScan(true);
        }
    }

    /**
     * While scanning, the actor is stopped and MSG_STOP is posted 100 ms later, which runs
     * onScanStopped. STATE_RESULT opens the detail page, and STATE_EMPTY closes the page.
     */
    private void onStateButtonClick() {
        switch (state) {
            case STATE_SCANNING:// 暂停扫描
                stopActor();
                handler.sendEmptyMessageDelayed(MSG_STOP, 100);
                break;
            case STATE_RESULT:
                openDetailPage();
                break;
            case STATE_EMPTY:
                finish();
                break;
        }
    }

    /**
     * Returning true consumes every touch on the blur overlay, so nothing beneath it receives the
     * event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    boolean scanAll;

    /**
     * Frees memory before leaving; the scan task itself is stopped in onDestroy.
     */
    @Override
    public void onBackPressed() {
        DeviceUtils.releaseMemory(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopActor();
        super.onDestroy();
    }

    /**
     * Unlike the detail page, the theme here is applied after super.onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshTheme();
    }

    private void refreshTheme() {
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyThemeColor(context, titleLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleText});
        leftImage.setImageResource(ThemeUtils.getBackIconRes());
        ThemeUtils.applyButtonStyle(context, new Button[]{scanCameraButton, scanAllButton});
        ThemeUtils.applyThemeColor(context, bottomLayout);
    }
}
