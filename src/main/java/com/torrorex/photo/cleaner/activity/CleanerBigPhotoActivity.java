/*
 * Runs a scan-then-slim screen as a small state machine. Background tasks deliver Messages to
 * handleMessage, which turns each message code into a UI update, and the single state button acts
 * according to the state field. initData starts a PhotoScanTask. Each scan button starts a
 * PathScanTask, whose found paths fill three scrolling grids and whose large photos collect in
 * bigPhotos. When scanning ends the list is sorted and the button starts a SlimActor, whose
 * progress messages fill slimmedPhotos and savedSize until the result view appears. Every new task
 * is preceded by stopActor, and the result view's button shares a capture of the screen.
 */
package com.torrorex.photo.cleaner.activity;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.adapter.BuddyGridAdapter;
import com.torrorex.photo.cleaner.comparator.SizeComparator;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.listbuddies.views.ListBuddiesLayout;
import com.torrorex.photo.cleaner.dialog.CoverLoader;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.task.PathScanTask;
import com.torrorex.photo.cleaner.task.PhotoScanTask;
import com.torrorex.photo.cleaner.task.SlimActor;
import com.torrorex.photo.cleaner.util.BitmapSaver;
import com.torrorex.photo.cleaner.util.DeviceUtils;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.cleaner.util.PreferenceUtils;
import com.torrorex.photo.cleaner.util.ScanCacheUtil;
import com.torrorex.photo.cleaner.util.ShareUtils;
import com.torrorex.photo.cleaner.util.ViewCaptureUtils;
import com.torrorex.photo.cleaner.view.RippleView;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanerBigPhotoActivity extends CleanerBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Values of state, which onStateButtonClick switches on. showNoResult, showSlimReady and
     * showSlimResult each set the value matching the view they show.
     */
    private static final int STATE_NO_RESULT = 1;
    private static final int STATE_SCANNING = 2;
    static final int STATE_SLIMMING = 3;
    private static final int STATE_SLIM_READY = 4;
    private static final int STATE_SLIM_FINISHED = 5;

    View rootView;
    LinearLayout headerLayout;
    ImageView backImage;
    View rightLayout;
    TextView titleText;
    TextView rightText;
    ImageView rightImage;
    ListBuddiesLayout listBuddiesLayout;

    ImageView blurImage;
    RelativeLayout scanLayout;
    ImageView gotoImage;
    RelativeLayout numLayout;
    Button stateButton;
    TextView numText;
    TextView searchText;

    View warnLayout;
    LinearLayout slimLayout;
    ImageView handleImage;
    TextView slimSizeText;
    TextView progressText;
    LinearLayout shareLayout;
    TextView shareSizeText;
    ImageView afterImage;
    RelativeLayout noneLayout;
    /**
     * Current step of the screen. It starts as STATE_SCANNING in initData and stays there through
     * a PathScanTask run, because startScanning does not change it.
     */
    int state;
    /**
     * Large photos found by the scan, in arrival order until showSlimReady sorts them.
     * startScanning creates or clears the list, and it is handed whole to SlimActor and to the
     * detail screen.
     */
    ArrayList<ScanItem> bigPhotos;
    /**
     * Photos whose slimmed flag was set in a progress message. startAnalysis resets the list, and
     * it is preferred over bigPhotos when choosing the preview and cover image.
     */
    ArrayList<ScanItem> slimmedPhotos;
    CoverLoader coverLoader;
    Bitmap blurBitmap;
    /**
     * Set on the first showSlimResult call so later calls reuse the chosen previewItem instead of
     * picking again.
     */
    boolean resultShown = false; // 是否已展示瘦身结果
    ScanItem previewItem; // 结果预览图片
    /**
     * Kept after the first share so later taps reuse the saved capture while the file still
     * exists.
     */
    File shareFile; // 截屏文件
    /**
     * Bytes saved in the current slim run. It is summed from each progress message and reset to
     * zero when a run starts.
     */
    long savedSize;
    /**
     * Latest processed and total counts from the slimming progress; each progress message
     * overwrites them rather than adding to them.
     */
    int dealtCount;
    int totalCount;
    private View bottomLayout;
    private Button scanAllButton;//全盘搜索图片
    private Button scanCameraButton;//相机目录搜索图片
    private View scanInnerLayout;
    private TextView warnText;
    private ImageView warnImage;
    private View imageLayout;
    private RippleView rippleView;

    @Override
    public void initView() {
        setContentView(R.layout.cleaner_activity_big_photo);

        rootView = findViewById(R.id.layout_root);
        headerLayout = this.findViewById(R.id.layout_header);
        backImage = this.findViewById(R.id.iv_left);
        titleText = findViewById(R.id.tv_title);
        rightLayout = findViewById(R.id.layout_right);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.iv_right);
        bottomLayout = findViewById(R.id.layout_bottom);
        listBuddiesLayout = findViewById(R.id.listBuddiesLayout);
        scanCameraButton = this.findViewById(R.id.btn_scan_camera);
        scanAllButton = this.findViewById(R.id.btn_scan_all);

        blurImage = findViewById(R.id.iv_blurbg);
        scanLayout = findViewById(R.id.layout_scan);
        scanInnerLayout = findViewById(R.id.layout_scan_inner);
        gotoImage = findViewById(R.id.iv_goto);
        numLayout = findViewById(R.id.layout_num);
        stateButton = findViewById(R.id.btn_state);
        numText = findViewById(R.id.tv_num);
        searchText = findViewById(R.id.tv_search);
        warnLayout = findViewById(R.id.layout_warn);
        warnText = findViewById(R.id.tv_warn);
        warnImage = findViewById(R.id.iv_warn);
        slimLayout = findViewById(R.id.layout_slim);
        handleImage = findViewById(R.id.iv_handle);
        slimSizeText = findViewById(R.id.tv_slimsize);
        progressText = findViewById(R.id.tv_progress);
        shareLayout = findViewById(R.id.layout_share);
        shareSizeText = findViewById(R.id.tv_slim_size);
        afterImage = findViewById(R.id.iv_afterview);
        noneLayout = findViewById(R.id.layout_none);
        rippleView = findViewById(R.id.rippleView);
        rippleView.setMode(1);
        imageLayout = findViewById(R.id.layout_iv);


        coverLoader = new CoverLoader(context);

        backImage.setImageResource(R.drawable.btn_back_selector);

        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleText.setText(R.string.btn_slim);

        // Registered so onTouch consumes touches on the background image.
        blurImage.setOnTouchListener(this);
        backImage.setOnClickListener(this);
        stateButton.setOnClickListener(this);
        scanCameraButton.setOnClickListener(this);
        scanAllButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 开启分析任务
        state = STATE_SCANNING;
        stopActor();
        actor = new PhotoScanTask(handler, context);
        actor.start();
    }

    @Override
    public void handleMessage(Message msg) {
        // Each code selects one UI update: 1 paths found, 2 one scanned photo, 3 scan done, 6 one
        // photo processed, 7 slim done, 8 a background bitmap. Any other code falls to default and
        // is ignored.
        switch (msg.what) {
            case 1: // 扫描路径到
                onPathsFound(msg);
                break;
            case 2:
                updateScanResult(msg);
                break;
            case 3:
                onScanFinished();
                break;
            case 6:
                updateDealProgress(msg);
                break;
            case 7:
                showSlimResult();
                break;
            case 8:
                showBlurBackground(msg);
                break;
            default:
                break;
        }
    }

    private void showBlurBackground(Message msg) {
        // A null bitmap leaves the scrolling grids in place. A non-null one replaces them and is
        // kept in blurBitmap so onDestroy can recycle it.
        blurBitmap = (Bitmap) msg.obj;
        if (blurBitmap != null) {
            listBuddiesLayout.setVisibility(View.GONE);
            blurImage.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
            blurImage.setVisibility(View.VISIBLE);
        }
    }

    private void showSlimResult() {//展示分析结果界面
        // The preview is chosen once: the first slimmed photo, else the first large photo. With
        // neither, the screen is left through onBackPressed, and later calls skip straight to
        // redisplaying the chosen photo.
        if (!resultShown) {
            resultShown = true;
            previewItem = null;
            if (slimmedPhotos != null && !slimmedPhotos.isEmpty()) {
                previewItem = slimmedPhotos.get(0);
            }
            if (previewItem == null && bigPhotos != null && !bigPhotos.isEmpty()) {
                previewItem = bigPhotos.get(0);
            }
            if (previewItem == null) {
                this.onBackPressed();
                return;
            }
            state = STATE_SLIM_FINISHED;
        }
        if (previewItem != null) {
            // Wraps the local path in the loader's file scheme so the image loader reads it from
            // disk.
            String url = ImageDownloader.Scheme.FILE.wrap(previewItem.path);
            ImageConfig.getImageLoader(context).displayImage(url, new ImageViewAware(afterImage), ImageConfig.getPlainOptions());
        }
        // dealtCount counts every processed photo, not only the slimmed ones.
        shareSizeText.setText(getString(R.string.txt_share_ex, dealtCount, Formatter.formatFileSize(context, savedSize)));
        stateButton.setText(R.string.btn_bottom_share);
        slimLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        // Tapping the preview is enabled only when at least one photo was actually slimmed.
        if (slimmedPhotos != null && !slimmedPhotos.isEmpty()) {
            afterImage.setOnClickListener(new BigPhotoPreviewListener(this));
        }
    }

    private void updateDealProgress(Message msg) {//瘦身的进度展示
        SlimActor.DealResult result = (SlimActor.DealResult) msg.obj;
        if (result != null) {
            dealtCount = result.dealt;
            totalCount = result.total;
            // Savings accumulate while counts are replaced. For example, messages saving 200 and
            // then 300 bytes leave savedSize at 500, with dealtCount taken from the second
            // message.
            savedSize += result.savedSize;
            ScanItem photo = result.item;
            // Relies on startAnalysis having created slimmedPhotos before the first progress
            // message arrives.
            if (photo.slimmed) {
                slimmedPhotos.add(photo);
            }
            slimSizeText.setText(Formatter.formatFileSize(context, savedSize));
            progressText.setText(getString(R.string.txt_deal_num, dealtCount, totalCount));
        }
    }

    private void updateScanResult(Message msg) {//最大图片查找的进度展示
        PathScanTask.ScanResult result = (PathScanTask.ScanResult) msg.obj;
        if (result != null) {
            ScanItem photo = result.item;
            int current = result.current;
            int total = result.total;
            // A null item still updates the current/total text but adds nothing. The number shown
            // is bigPhotos.size(), not the scan position.
            if (photo != null) {
                bigPhotos.add(photo);
                numText.setText(String.valueOf(bigPhotos.size()));
            }
            // Hides the warning icon while the progress text occupies the warning line.
            warnImage.setVisibility(View.GONE);
            warnText.setText(getString(R.string.txt_scan_num, current, total));
        }
    }

    private void onScanFinished() {//查找图片和瘦身按钮
        // A finished message can arrive after the activity began finishing; returning early avoids
        // updating its views then.
        if (isFinishing()) return;
        rightImage.setOnClickListener(new BigPhotoClickListener(this));
        rightImage.setVisibility(View.VISIBLE);
        // Stops the grid animation and schedules BigPhotoLoader 100 ms later through delayStart,
        // before choosing the ready or empty view.
        listBuddiesLayout.setStop(true);
        delayStart();
        if (bigPhotos != null && !bigPhotos.isEmpty()) {
            showSlimReady();
        } else {
            showNoResult();
        }
    }

    private void showSlimReady() {
        state = STATE_SLIM_READY;
        // Sorted once here, so the slimming task and the detail screen receive bigPhotos in
        // SizeComparator order.
        Collections.sort(bigPhotos, new SizeComparator());
        warnLayout.setVisibility(View.VISIBLE);
        stateButton.setText(R.string.btn_slim_all);
        warnImage.setVisibility(View.VISIBLE);
        warnText.setText(R.string.txt_slim_warn);
        gotoImage.setVisibility(View.VISIBLE);
        numLayout.setOnClickListener(new BigPhotoRefreshListener(this));
        // The flag is written before loadCover, so the help cover appears only on the first scan
        // that finds photos.
        boolean help = PreferenceUtils.getBooleanDefault(context, "SP_BIG_HELP", false);
        if (!help) {
            // 要第一次显示帮助界面
            PreferenceUtils.putValueInDefault(context, "SP_BIG_HELP", true);
            loadCover();
        }
    }

    final void goToDetail() {
        // Passes the list through TransferCache under TRANSFER_LIST rather than in the Intent,
        // then finishes this screen.
        TransferCache.getInstance(context).put("TRANSFER_LIST", bigPhotos);
        startActivity(new Intent(context, CleanerBigDetailActivity.class));
        this.finish();
    }

    final void loadCover() {
        if (isFinishing()) return;
        // Uses the same pick order as showSlimResult: the first slimmed photo, else the first
        // large photo. With neither, no cover is loaded.
        ScanItem cover = null;
        if (slimmedPhotos != null && !slimmedPhotos.isEmpty()) {
            cover = slimmedPhotos.get(0);
        }
        if (cover == null && bigPhotos != null && !bigPhotos.isEmpty()) {
            cover = bigPhotos.get(0);
        }
        if (cover != null) {
            coverLoader.load(cover, new BigPhotoDismissListener(this));
        }
    }

    private void onPathsFound(Message msg) {
        // Unchecked cast of the payload. A null or empty list goes straight to the no-result view.
        List<String> paths = (List<String>) msg.obj;
        if (paths != null && !paths.isEmpty()) {
            distributeToBuddies(paths);
            listBuddiesLayout.setStop(true);
        } else {
            showNoResult();
        }
    }

    private void distributeToBuddies(List<String> paths) {
        // 将路径分成三组，分别交给三个列表显示
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        List<String> third = new ArrayList<>();
        // With fewer than three paths, each grid still gets one item. One path fills all three
        // grids; two paths give first [p0], second [p1], third [p0]. paths.get(0) is reached only
        // with a non-empty list, which onPathsFound ensures.
        if (paths.size() < 3) {
            first.add(paths.get(0));
            if (paths.size() == 2) {
                second.add(paths.get(1));
            } else {
                second.add(paths.get(0));
            }
            if (paths.size() < 3) {
                third.add(paths.get(0));
            }
        } else {
            // Shuffles the received list in place, then splits it by size/3 with the remainder
            // going to the third grid. For example, 7 paths give part 2 and grids of 2, 2 and 3.
            Collections.shuffle(paths);
            int part = paths.size() / 3;
            first.addAll(paths.subList(0, part));
            second.addAll(paths.subList(part, part * 2));
            third.addAll(paths.subList(part * 2, paths.size()));
        }
        BuddyGridAdapter firstAdapter = new BuddyGridAdapter(context, first);
        BuddyGridAdapter secondAdapter = new BuddyGridAdapter(context, second);
        BuddyGridAdapter thirdAdapter = new BuddyGridAdapter(context, third);
        listBuddiesLayout.setAdapters(firstAdapter, secondAdapter, thirdAdapter);
    }

    private void showNoResult() {//没有结果
        state = STATE_NO_RESULT;
        rightImage.setVisibility(View.GONE);
        scanLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
        stateButton.setText(R.string.txt_slim_know);
    }

    private void startScanning(boolean isScanAll) {//开始搜索
        // Swaps the two start buttons for the scanning animation and the state button, and stores
        // the chosen scan scope through ScanCacheUtil.
        imageLayout.setVisibility(View.GONE);
        scanInnerLayout.setVisibility(View.VISIBLE);
        listBuddiesLayout.setStop(false);
        scanAllButton.setVisibility(View.GONE);
        scanCameraButton.setVisibility(View.GONE);
        stateButton.setVisibility(View.VISIBLE);
        ScanCacheUtil.setScanAll(context, isScanAll);
        //以上为开始搜索动画展示、界面元素隐藏
        stopActor();
        // Reuses the existing list object but empties it, so a repeated scan starts from zero.
        if (bigPhotos == null) {
            bigPhotos = new ArrayList<ScanItem>();
        } else {
            bigPhotos.clear();
        }
        actor = new PathScanTask(handler, context);//开启 路径扫描器
        actor.start();
    }

    private void delayStart() {
        handler.postDelayed(new BigPhotoLoader(this), 100);
    }

    @Override
    public void onBackPressed() {
        // Stops the running task before the screen is left.
        stopActor();
        DeviceUtils.releaseMemory(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopActor();
        //清除模糊图片
        if (blurImage != null) {
            // Detaches the bitmap from the views before recycling it, because a view that draws a
            // recycled bitmap fails.
            blurImage.setBackgroundDrawable(null);
            afterImage.setImageBitmap(null);
        }
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            this.onBackPressed();
        } else if (id == R.id.btn_state) {
            onStateButtonClick();
        } else if (id == R.id.btn_scan_all) {//全盘图片搜索按钮
            startScanning(true);
        } else if (id == R.id.btn_scan_camera) {//相机图片搜索按钮
            startScanning(false);
        }
    }

    private void onStateButtonClick() {
        // Stopping a scan finishes it the same way as when the scan ends by itself.
        // Stopping while slimming shows the partial result.
        switch (state) {
            case STATE_NO_RESULT://搜索没有结果返回
                this.onBackPressed();
                break;
            case STATE_SCANNING://搜索中停止搜索
                // onScanFinished then sets state again, to SLIM_READY or NO_RESULT depending on
                // whether any photo was found.
                state = STATE_SLIM_READY;
                stopActor();
                onScanFinished();
                break;
            case STATE_SLIMMING://瘦身停止
                // showSlimResult still picks a preview from the photos processed so far, or leaves
                // the screen if there are none.
                state = STATE_SLIM_FINISHED;
                stopActor();
                showSlimResult();
                break;
            case STATE_SLIM_READY://开始瘦身
                // The button now reads Stop, so the next press lands in STATE_SLIMMING.
                state = STATE_SLIMMING;
                warnLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
                slimLayout.setVisibility(View.VISIBLE);
                stateButton.setText(R.string.btn_stop);
                rippleView.start();
                startAnalysis();
                break;
            case STATE_SLIM_FINISHED:
                // Captures and saves the screen only when no saved capture exists yet. A null
                // capture leaves shareFile unset, and nothing is shared.
                if (shareFile == null || !shareFile.exists()) {
                    Bitmap bitmap = ViewCaptureUtils.captureView(context, rootView);
                    if (bitmap != null) {
                        String savePath = FileNaming.getSaveDir(context) + File.separator + FileNaming.newFileName();
                        BitmapSaver.save(bitmap, savePath);
                        shareFile = new File(savePath);
                    }
                }
                if (shareFile != null && shareFile.exists()) {
                    ArrayList<Uri> uriArrayList = new ArrayList<>();
                    // The capture is shared as a single file-scheme Uri.
                    uriArrayList.add(Uri.fromFile(shareFile));
                    ShareUtils.shareContent(context, null, uriArrayList, null, null);
                }
                break;
        }
    }

    private void startAnalysis() {
        // dealtCount is not reset here; the first progress message overwrites it.
        stopActor();
        savedSize = 0;
        if (slimmedPhotos == null) {
            slimmedPhotos = new ArrayList<ScanItem>();
        } else {
            slimmedPhotos.clear();
        }
        // The task receives the sorted bigPhotos, with its size as the total.
        actor = new SlimActor(handler, context, bigPhotos, bigPhotos.size());
        actor.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so a theme changed while this screen was hidden
        // takes effect.
        applyTheme();
    }

    private void applyTheme() {
        ThemeUtils.init(context);

        ThemeUtils.applyBackground(context, rootView);
        ThemeUtils.applyHeader(context, headerLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleText, stateButton, scanAllButton, scanCameraButton});

        backImage.setImageResource(ThemeUtils.getBackIcon());
        rightImage.setImageResource(ThemeUtils.getRightIcon());
        ThemeUtils.applyBackground(context, bottomLayout);

        warnImage.setImageResource(ThemeUtils.pickDrawable(R.drawable.warning, R.drawable.iv_warn_black));
        int tipColor = ThemeUtils.pickColor(R.color.black27, R.color.white30);
        warnText.setTextColor(getResources().getColor(tipColor));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
