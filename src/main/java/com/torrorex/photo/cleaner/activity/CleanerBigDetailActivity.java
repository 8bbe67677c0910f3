/*
 * Lets the user pick scanned images, run a slimming job over them, and then share the outcome.
 * initView reads the list stored under "TRANSFER_LIST" in TransferCache, shows it in a grid with
 * every item checked, and closes the screen if the list is absent or empty. Taps update the item
 * flags and selectedCount together, and the labels are derived from them. The slim button posts a
 * BigDetailLoader and starts a SlimActor that holds the handler. handleMessage then sends code 6
 * to progress, 7 to the result view and 8 to the blurred background. The state field decides
 * whether btnState stops the run or shares a screenshot.
 */
package com.torrorex.photo.cleaner.activity;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.dialog.CoverLoader;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.BitmapSaver;
import com.torrorex.photo.cleaner.util.DeviceUtils;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.cleaner.util.ShareUtils;
import com.torrorex.photo.cleaner.util.ToastUtils;
import com.torrorex.photo.cleaner.util.ViewCaptureUtils;
import com.torrorex.photo.cleaner.view.RippleView;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;
import java.util.ArrayList;

public class CleanerBigDetailActivity extends CleanerBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    LinearLayout layoutRoot;
    LinearLayout layoutHeader;
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvRight;

    View layoutCenter;
    RelativeLayout layoutGridview;
    GridView gridView;
    Button btnSlimAll;
    ImageView ivBlurBg;
    private RippleView rippleView;
    private View slimAllLayout;

    LinearLayout layoutSlim;
    ImageView ivHandle;
    TextView tvSlimSize;
    TextView tvProgress;

    LinearLayout layoutShare;
    TextView tvShareSize;
    ImageView ivAfterView;
    Button btnState;
    com.torrorex.photo.cleaner.task.SlimProcessor processor;
    com.torrorex.photo.cleaner.adapter.SlimGridAdapter adapter;
    CoverLoader coverLoader;

    ArrayList<ScanItem> fileList;
    ArrayList<ScanItem> resultList;
    File shareFile;
    /**
     * Decides what tapping tv_right does: 6 means every item is selected, so a tap clears them
     * all; 7 means at least one is unselected, so a tap selects them all.
     */
    int selectAction; // 6: all selected, 7: not all selected
    /**
     * Kept in step with the items' checked flags by setAllSelected and onItemClick rather than
     * being recounted.
     */
    int selectedCount;
    int dealCount;
    int totalCount;
    long totalSize;
    /**
     * Stays 0 until the first run starts.
     */
    int state; // 4: slimming, 5: finished
    Bitmap blurBitmap;

    @Override
    public void initView () {
        fileList = com.torrorex.photo.cleaner.cache.TransferCache.getInstance(context).getList("TRANSFER_LIST");
        // With nothing to show, the screen finishes before any layout or view is bound.
        if (fileList == null || fileList.isEmpty()) {
            finish();
        } else {
            setContentView(R.layout.cleaner_activity_big_detail);

            layoutRoot = findViewById(R.id.layout_root);
            layoutHeader = findViewById(R.id.layout_header);
            ivLeft = findViewById(R.id.iv_left);
            tvTitle = findViewById(R.id.tv_title);
            tvRight = findViewById(R.id.tv_right);

            layoutCenter = findViewById(R.id.layout_center);
            layoutGridview = findViewById(R.id.layout_gridview);
            gridView = findViewById(R.id.gridView);
            btnSlimAll = findViewById(R.id.btn_slim_all);
            ivBlurBg = findViewById(R.id.iv_blurbg);
            slimAllLayout = findViewById(R.id.layout_slim_all);

            layoutSlim = findViewById(R.id.layout_slim);
            ivHandle = findViewById(R.id.iv_handle);
            tvSlimSize = findViewById(R.id.tv_slimsize);
            tvProgress = findViewById(R.id.tv_progress);

            layoutShare = findViewById(R.id.layout_share);
            tvShareSize = findViewById(R.id.tv_slim_size);
            ivAfterView = findViewById(R.id.iv_afterview);
            btnState = findViewById(R.id.btn_state);
            rippleView = findViewById(R.id.rippleView);
            rippleView.setMode(1);

            adapter = new com.torrorex.photo.cleaner.adapter.SlimGridAdapter(context, fileList);
            gridView.setAdapter(adapter);

            tvTitle.setText(R.string.txt_toslim);
            ivLeft.setImageResource(R.drawable.btn_back_selector);
            tvRight.setText(R.string.txt_select_all);

            selectAction = 6;

            coverLoader = new CoverLoader(context);

            gridView.setOnItemClickListener(this);
            ivLeft.setOnClickListener(this);
            btnSlimAll.setOnClickListener(this);
            tvRight.setOnClickListener(this);
            btnState.setOnClickListener(this);

            // Every item starts checked, so selectedCount begins at fileList.size() and the label
            // reads as cancel.
            setAllSelected(true);
        }
    }

    @Override
    protected void initData () {

    }

    private void setAllSelected (boolean selected) {
        for (ScanItem item : fileList) {
            item.checked = selected;
        }
        selectedCount = selected ? fileList.size() : 0;
        adapter.notifyDataSetChanged();
        updateSelectState();
    }

    @Override
    public void onClick (View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_slim_all) {
            startSlim();
        } else if (v.getId() == R.id.tv_right) {
            // With selectAction 6 this passes false and clears everything; with 7 it passes true.
            // For example, 4 of 5 checked gives 7, and a tap checks all 5.
            setAllSelected(selectAction == 7);
        } else if (v.getId() == R.id.btn_state) {
            // While a run is active (state 4) the button stops the actor; at any other time it
            // shares.
            if (4 == state) {
                stopActor();
            } else {
                // The screen is captured only once and that file is reused while it still exists,
                // so repeated taps share the same image.
                if (shareFile == null || !shareFile.exists()) {
                    Bitmap bitmap = ViewCaptureUtils.captureView(context, layoutRoot);
                    if (bitmap != null) {
                        String path = FileNaming.getSaveDir(context) + File.separator + FileNaming.newFileName();
                        BitmapSaver.save(bitmap, path);
                        shareFile = new File(path);
                    }
                }
                // If the capture returned null, no file was written and nothing is shared.
                if (shareFile != null && shareFile.exists()) {
                    ArrayList<Uri> shareFileList = new ArrayList<Uri>();
                    shareFileList.add(Uri.fromFile(shareFile));
                    ShareUtils.shareContent(context, null, shareFileList, null, null);
                }
            }
        }
    }

    private void startSlim () {
        // With nothing selected, a toast is shown and no actor is started.
        if (selectedCount == 0) {
            ToastUtils.showShortRes(context, R.string.text_please);
            return;
        }
        stopActor();
        rippleView.start();
        // BigDetailLoader runs on the handler 100 ms later, after the ripple has started and the
        // slim task below has begun.
        delayStart();
        startSlimTask();
    }

    private void delayStart () {
        handler.postDelayed(new BigDetailLoader(this), 100);
    }

    /**
     * Does nothing while processor is null.
     */
    final void releaseProcessor () {
        if (processor != null) {
            processor.release();
        }
    }

    private void startSlimTask () {
        stopActor();
        // The totals and resultList are reset so that a second run counts from zero; the list
        // object itself is reused.
        totalSize = 0;
        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }
        // Setting state to 4 switches btnState to stopping the run until showResult sets it to 5.
        state = 4;
        layoutSlim.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        btnState.setVisibility(View.VISIBLE);
        // The actor receives the whole fileList together with selectedCount, not only the checked
        // items.
        actor = new com.torrorex.photo.cleaner.task.SlimActor(handler, context, fileList, selectedCount);
        Log.e("cleaner", "start");
        actor.start();
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= fileList.size()) {
            return;
        }
        ScanItem item = fileList.get(position);
        // Toggles the item and moves the count by one. For example, tapping a checked item when 3
        // are selected leaves 2.
        item.checked = !item.checked;
        if (item.checked) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        adapter.notifyDataSetChanged();
        updateSelectState();
    }

    private void updateSelectState () {
        // All items count as selected only when the count is above zero and equals the list size.
        // For example, 5 of 5 sets action 6 and shows cancel, while 4 of 5 sets 7 and shows select
        // all.
        if (selectedCount > 0 && selectedCount == fileList.size()) {
            selectAction = 6;
            tvRight.setText(R.string.btn_cancel);
        } else {
            selectAction = 7;
            tvRight.setText(R.string.txt_select_all);
        }
        updateSlimButton();
    }

    private void updateSlimButton () {
        // Zero shows the plain label; otherwise the count is formatted into it, for example 3.
        if (selectedCount == 0) {
            btnSlimAll.setText(R.string.btn_slim_all);
        } else {
            btnSlimAll.setText(getString(R.string.btn_slim_num, selectedCount));
        }
    }

    @Override
    public void handleMessage (Message msg) {
        // Code 6 carries a DealResult, 7 marks the end of the run and 8 carries a Bitmap; any
        // other code is ignored.
        switch (msg.what) {
            case 6:
                updateProgress(msg);
                break;
            case 7:
                showResult();
                break;
            case 8:
                showBlurBackground(msg);
                break;
        }
    }

    private void showBlurBackground (Message msg) {
        blurBitmap = (Bitmap) msg.obj;
        // A null bitmap leaves the grid visible.
        if (null != blurBitmap) {
            layoutGridview.setVisibility(View.GONE);
            ivBlurBg.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
            ivBlurBg.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgress (Message msg) {
        com.torrorex.photo.cleaner.task.SlimActor.DealResult result = (com.torrorex.photo.cleaner.task.SlimActor.DealResult) msg.obj;
        if (result == null) {
            return;
        }
        // The dealt and total counts are replaced on every message, but savedSize accumulates. For
        // example, messages saving 200 KB and then 300 KB show 500 KB.
        dealCount = result.dealt;
        totalCount = result.total;
        totalSize += result.savedSize;
        ScanItem item = result.item;
        // Only items whose selected flag the actor has set go into resultList, which later
        // supplies the preview image. This is a separate flag from checked.
        if (item.selected) {
            resultList.add(item);
        }

        tvSlimSize.setText(Formatter.formatFileSize(context, totalSize));
        tvProgress.setText(getString(R.string.txt_deal_num, dealCount, totalCount));
    }

    private void showResult () {
        state = 5;
        ScanItem item = null;
        // The preview image is taken from the first result if there is one, otherwise from the
        // first listed file. If neither exists, the screen is left.
        if (resultList != null && !resultList.isEmpty()) {
            item = resultList.get(0);
        }
        if (item == null && fileList != null && !fileList.isEmpty()) {
            item = fileList.get(0);
        }
        if (item == null) {
            onBackPressed();
        } else {
            // The item's path is wrapped with the file scheme so the image loader reads it from
            // local storage.
            ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.path), new ImageViewAware(ivAfterView),
                    ImageConfig.getPlainOptions());
            tvShareSize.setText(getString(R.string.txt_share_ex, dealCount, Formatter.formatFileSize(context, totalSize)));
            btnState.setText(R.string.btn_bottom_share);
            layoutSlim.setVisibility(View.GONE);
            layoutShare.setVisibility(View.VISIBLE);
            // The preview becomes clickable only when the run produced results.
            if (resultList != null && !resultList.isEmpty()) {
                ivAfterView.setOnClickListener(new com.torrorex.photo.cleaner.activity.BigDetailPreviewListener(this));
            }
        }
    }

    @Override
    public void onBackPressed () {
        // The actor and processor are released and memory is freed before the normal back handling
        // closes the screen.
        stopActor();
        releaseProcessor();
        DeviceUtils.releaseMemory(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy () {
        stopActor();
        releaseProcessor();
        // ivBlurBg is bound at the same time as ivAfterView, so a single null check covers both.
        // Both drawables are detached before blurBitmap is recycled below.
        if (ivAfterView != null) {
            ivAfterView.setImageBitmap(null);
            ivBlurBg.setBackgroundDrawable(null);
        }
        if (null != blurBitmap && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume () {
        super.onResume();
        refreshTheme();
    }

    /**
     * 刷新主题样式
     */
    private void refreshTheme () {
        // The theme is reloaded and reapplied on every resume rather than once in initView.
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyRootBackground(context, layoutRoot);
        ThemeUtils.applyHeaderBackground(context, layoutHeader);
        ThemeUtils.applyTextColor(context, new TextView[]{tvTitle, tvRight, btnSlimAll});
        ivLeft.setImageResource(ThemeUtils.getBackIconRes());
        int resId = ThemeUtils.getBackgroundColorRes();
        slimAllLayout.setBackgroundColor(getResources().getColor(resId));
    }
}
