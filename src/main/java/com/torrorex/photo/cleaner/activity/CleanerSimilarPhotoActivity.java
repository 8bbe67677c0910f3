/*
 * Runs the similar-photo scan screen: a first PhotoScanTask delivers photo paths that are shuffled
 * into three animated columns, then a scan button starts SimilarScanTask, whose progress messages
 * append found ScanItems to similarItems. When that scan reports completion, an empty result leads
 * to the empty state while a non-empty one is handed to GroupScanTask over the same list. Message
 * 9 stores the list in TransferCache under "TRANSFER_LIST", the key the detail screen reads, and
 * replaces this screen with it. All task output arrives through handleMessage, and the single
 * actor field holds one task at a time.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.task.GroupScanTask;
import com.torrorex.photo.cleaner.task.PhotoScanTask;
import com.torrorex.photo.cleaner.task.SimilarScanTask;
import com.torrorex.photo.cleaner.adapter.BuddyGridAdapter;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.listbuddies.views.ListBuddiesLayout;
import com.torrorex.photo.cleaner.util.DeviceUtils;
import com.torrorex.photo.cleaner.util.ScanCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanerSimilarPhotoActivity extends CleanerBaseActivity implements View.OnClickListener, View.OnTouchListener {

    View rootLayout;
    // 主标题栏
    LinearLayout headerLayout;
    ImageView backIcon;
    TextView titleText;
    TextView rightText;
    ImageView rightIcon;
    // 动画
    ListBuddiesLayout buddiesLayout;
    // 模糊图片
    ImageView blurBg;
    // 扫描容器
    RelativeLayout scanLayout;
    ImageView gotoIcon;
    // 数量
    View numLayout;
    // 扫描按钮
    Button stateButton;
    // 扫描数量
    TextView numText;
    // 搜索中
    TextView searchText;
    // 空状态容器
    LinearLayout noneLayout;

    // 扫描结果
    ArrayList<ScanItem> similarItems;
    // 操作状态 1: 空状态 2: 扫描状态中
    int scanState;
    // 模糊图片
    Bitmap blurBitmap;
    // 是否扫描完成
    boolean scanFinished;

    // 警告信息
    View warnLayout;
    private TextView warnText;

    private View bottomLayout;

    private View imageLayout;
    // 扫描中
    private View scanInnerLayout;
    private Button scanAllButton;
    private Button scanCameraButton;

    @Override
    public void initView() {

        setContentView(ResourceIds.LayoutRes.cleaner_activity_similar_photo);

        rootLayout = findViewById(ResourceIds.IdRes.layout_root);
        headerLayout = findViewById(ResourceIds.IdRes.layout_header);
        backIcon = findViewById(ResourceIds.IdRes.iv_left);
        titleText = findViewById(ResourceIds.IdRes.tv_title);
        rightText = findViewById(ResourceIds.IdRes.tv_right);
        rightIcon = findViewById(ResourceIds.IdRes.iv_right);
        buddiesLayout = findViewById(ResourceIds.IdRes.listBuddiesLayout);
        blurBg = findViewById(ResourceIds.IdRes.iv_blurbg);
        scanInnerLayout = findViewById(ResourceIds.IdRes.layout_scan_inner);
        scanLayout = findViewById(ResourceIds.IdRes.layout_scan);
        gotoIcon = findViewById(ResourceIds.IdRes.iv_goto);
        numLayout = findViewById(ResourceIds.IdRes.layout_num);
        stateButton = findViewById(ResourceIds.IdRes.btn_state);
        // 相似照片数
        numText = findViewById(ResourceIds.IdRes.tv_num);
        searchText = findViewById(ResourceIds.IdRes.tv_search);
        scanAllButton = findViewById(ResourceIds.IdRes.btn_scan_all);
        scanCameraButton = findViewById(ResourceIds.IdRes.btn_scan_camera);
        noneLayout = findViewById(ResourceIds.IdRes.layout_none);
        bottomLayout = findViewById(ResourceIds.IdRes.layout_bottom);
        imageLayout = findViewById(ResourceIds.IdRes.layout_iv);
        warnText = findViewById(ResourceIds.IdRes.tv_warn);
        warnLayout = findViewById(ResourceIds.IdRes.layout_warn);
        backIcon.setImageResource(ResourceIds.DrawableRes.btn_back_selector);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        titleText.setText(ResourceIds.StringRes.btn_txt_similar);

        blurBg.setOnTouchListener(this);
        backIcon.setOnClickListener(this);
        stateButton.setOnClickListener(this);
        scanAllButton.setOnClickListener(this);
        scanCameraButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The scanning state makes the state button stop the task rather than leave the screen,
        // see onClick.
        scanState = 2;
        stopActor();
        actor = new PhotoScanTask(handler, context);
        actor.start();
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1 carries a path list, 2 scan progress, 3 completion with a Boolean, 8 a bitmap for
        // the background and 9 opens the detail screen; other codes are ignored.
        switch (msg.what) {
            case 1:
                onScanResult(msg);
                break;
            case 2:
                onScanProgress(msg);
                break;
            case 3:
                onScanFinished(msg);
                break;
            case 8:
                setBlurBitmap(msg);
                break;
            case 9:
                openDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The isFinishing guard keeps a late message from launching the detail screen after this one
     * is closing; finishing afterwards means back from the detail screen does not return here.
     */
    private void openDetail() {
        if(!isFinishing()) {
            TransferCache.getInstance(context).putList("TRANSFER_LIST", similarItems);
            startActivity(new Intent(context, CleanerSimilarDetailActivity.class));
            finish();
        }
    }

    private void setBlurBitmap(Message msg) {
        // The animation is hidden only when a non-null bitmap arrives; the bitmap is kept in the
        // field so onDestroy can recycle it.
        blurBitmap = (Bitmap)msg.obj;
        if(blurBitmap != null) {
            buddiesLayout.setVisibility(View.GONE);
            blurBg.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
            blurBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or non-Boolean obj is ignored entirely; the flag is stored even while the activity is
     * finishing, but the UI changes and the next task are then skipped.
     */
    private void onScanFinished(Message msg) {
        Object result = msg.obj;
        if(result!=null && result instanceof Boolean) {
            scanFinished = (Boolean)result;
            if(isFinishing()) return;
            buddiesLayout.setStop(true);
            if(similarItems==null || similarItems.isEmpty()) {
                scanState = 1;
                delayScanResult();
                showNoneState();
            } else {
                startGroupScan();
            }
        }
    }

    private void delayScanResult() {
        // Runs LoadPhotosTask 100 ms later on the same handler rather than inline.
        handler.postDelayed(new LoadPhotosTask(this), 100L);
    }

    /**
     * A message without an item only updates the scanned/total text, e.g. 40 of 250; one with an
     * item appends it and shows the similar count the task reported, not the list size.
     */
    private void onScanProgress(Message msg) {
        SimilarScanTask.ScanResult progress = (SimilarScanTask.ScanResult)msg.obj;
        if(progress != null) {
            int similarCount = progress.similarCount;
            ScanItem item = progress.item;
            int count = progress.scannedCount;
            int photoCount = progress.totalCount;
            if(item==null) {
                String content = getString(ResourceIds.StringRes.txt_scan_num, count, photoCount);
                warnText.setText(content);
                return;
            }
            similarItems.add(item);
            numText.setText(String.valueOf(similarCount));
        }
    }

    private void onScanResult(Message msg) {
        // obj is cast unchecked to a list of path strings; an empty or missing list goes straight
        // to the empty state, otherwise the paths fill the three columns and the animation is
        // stopped.
        List<String> files = (List<String>)msg.obj;
        if(files==null || files.isEmpty()) {
            showNoneState();
        } else {
            splitIntoBuddies(files);
            buddiesLayout.setStop(true);
        }
    }



    /**
     * 开始搜索动画
     */
    private void startScan(boolean rescan) {
        warnLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
        buddiesLayout.setStop(false);
        scanInnerLayout.setVisibility(View.VISIBLE);
        scanAllButton.setVisibility(View.GONE);
        scanCameraButton.setVisibility(View.GONE);
        stateButton.setVisibility(View.VISIBLE);
        // The rescan flag is stored through ScanCacheUtil before the new task is created and
        // started.
        ScanCacheUtil.setScanAll(context, rescan);
        stopActor();
        // An existing list is cleared rather than replaced, so any holder of the old reference
        // sees it empty.
        if(similarItems==null) {
            similarItems = new ArrayList<>();
        } else {
            similarItems.clear();
        }
        scanFinished = false;
        actor = new SimilarScanTask(handler, context);
        actor.start();
    }

    /**
     * 展示空页面
     */
    private void showNoneState() {
        scanState = 1;
        scanLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
        stateButton.setText(ResourceIds.StringRes.txt_slim_know);
    }

    /**
     * 随机显示结果
     */
    private void splitIntoBuddies(List<String> files) {
        // Needs a non-empty list, which onScanResult ensures. With fewer than three paths each
        // column still gets one: one path fills all three, two paths give first, second, first.
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        List<String> third = new ArrayList<>();
        if(files.size()<3) {
            first.add(files.get(0));
            if(files.size()==2) {
                second.add(files.get(1));
            } else {
                second.add(files.get(0));
            }
            if(files.size()<3) {
                third.add(files.get(0));
            }
        } else {
            //讲结果洗牌
            Collections.shuffle(files);
            // Integer third; the remainder goes to the last column, e.g. 10 paths give 3, 3 and 4.
            int num = files.size() / 3;
            first.addAll(files.subList(0, num));
            second.addAll(files.subList(num, num*2));
            third.addAll(files.subList(num*2, files.size()));
        }
        BuddyGridAdapter firstAdapter = new BuddyGridAdapter(context, first);
        BuddyGridAdapter secondAdapter = new BuddyGridAdapter(context, second);
        BuddyGridAdapter thirdAdapter = new BuddyGridAdapter(context, third);
        buddiesLayout.setAdapters(firstAdapter, secondAdapter, thirdAdapter);
    }

    @Override
    public void onBackPressed() {
        // finish is called directly instead of super.onBackPressed, after the task is stopped and
        // memory released.
        stopActor();
        DeviceUtils.releaseMemory(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        stopActor();
        if(blurBg != null) {
            // The background is cleared before recycle so the view no longer holds a drawable
            // wrapping the bitmap about to be freed.
            blurBg.setBackgroundDrawable(null);
        }
        if(blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.IdRes.iv_left) {
            onBackPressed();
        } else if(id == ResourceIds.IdRes.btn_state) {
            // While scanning, the button only stops the task; in any other state it leaves the
            // screen like back.
            if(2 == scanState) {
                stopActor();
            } else {
                onBackPressed();
            }
        } else if(id == ResourceIds.IdRes.btn_scan_camera) {
            // 只扫描摄像头目录
            startScan(false);
        } else if(id == ResourceIds.IdRes.btn_scan_all) {
            // 扫描所有目录
            startScan(true);
        }
    }

    // 开始组间扫描
    private void startGroupScan() {
        // Skips starting the group scan once the screen is closing; the task gets the same list
        // the progress messages filled.
        if(isFinishing()) return;
        stopActor();
        actor = new GroupScanTask(handler, context, similarItems);
        actor.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    private void applyTheme() {
        ThemeUtils.initTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTint(context, headerLayout);
        TextView[] textViews = {titleText,scanAllButton,scanCameraButton,stateButton};
        ThemeUtils.applyTextColors(context, textViews);
        backIcon.setImageResource(ThemeUtils.getIconRes());
        ThemeUtils.applyBackground(context, bottomLayout);
        // The warning text color is one of two colors chosen through ThemeUtils.pickColor.
        int bgRes = ThemeUtils.pickColor(ResourceIds.ColorRes.black27,ResourceIds.ColorRes.white30);
        warnText.setTextColor(getResources().getColor(bgRes));

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the blurred background, so it is not handled
        // further.
        return true;
    }

}
