/*
 * Screen that places one picture into stacked collage templates. On creation it decodes the chosen
 * photo, or takes the editor's current bitmap, and makes a blurred copy for the other cells. On
 * first window focus it loads the templates asynchronously, and results come back through
 * PipHandler. The canvas is a root FrameLayout sized to the template's aspect ratio: it holds one
 * gesture view per template element, with a foreground frame overlay added last. Saving snapshots
 * that layout from its drawing cache. The snapshot goes either into BitmapHistory (edit mode) or
 * to a new PNG file that is then shared.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import com.torrorex.photo.decorate.frame2.StringUtils;
import com.torrorex.photo.collagewiz.template.TemplatePathUtil;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.collagewiz.model.CollageElement;
import com.torrorex.photo.collagewiz.model.CollageProject;
import com.torrorex.photo.collagewiz.template.BitmapUtils;
import com.torrorex.photo.collagewiz.template.BlurUtils;
import com.torrorex.photo.collagewiz.template.ImageUtils;
import com.torrorex.photo.collage.util.ScreenUtils;
import com.torrorex.photo.collagewiz.template.TemplateLoader;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.collagewiz.ui.adapter.LocalTemplateAdapter;
import com.torrorex.photo.collagewiz.ui.dialog.DeleteConfirmDialog;
import com.torrorex.photo.collagewiz.ui.dialog.DialogManager;
import com.torrorex.photo.collage.CollageForeImageView;
import com.torrorex.photo.collagewiz.view.gestureview.CollageGestureImageView;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PipActivity extends BaseCollageActivity implements View.OnClickListener {

    private static final int ACTION_MORE_TEMPLATE = 0;
    private static final int ACTION_SELECT = 1;
    private static final int ACTION_RELOAD = 2;
    private static final String TYPE_EDIT = "edit";
    /**
     * Static flag: set true when the more-templates screen opens, cleared again in onResume.
     */
    public static boolean sMoreTemplateOpen = false;
    public static int sDefaultSourceType = 100;
    /**
     * Gesture views are tagged with this prefix plus their element index, so the first one is
     * "GestureImageViewParent0".
     */
    public static final String GESTURE_VIEW_PARENT_TAG = "GestureImageViewParent";
    /**
     * BringChildToFrontRunnable compares child tags against the overlay's tag, which is this
     * value, to keep the overlay on top.
     */
    public static final String FOREGROUND_VIEW_TAG = "tag_content_foreground_view";
    public static final String RESELECT_PIC_PATH_KEY = "reselect_pic_path";
    public static final String SELECT_PICTURE_PATH_KEY = "select_picture_path";

    /**
     * Pixel size of the current template's frame image. Element positions and sizes are given in
     * this coordinate space.
     */
    int mImageWidth, mImageHeight;
    /**
     * Full-resolution picture, used for cells named "1"; mPreviewBitmap is the blurred version
     * used for every other cell.
     */
    private Bitmap mSourceBitmap;
    private Bitmap mPreviewBitmap;
    private AssetManager mAssetManager;
    /**
     * Canvas whose layout params are set to mDisplayWidth x mDisplayHeight in computeCanvasSize.
     */
    FrameLayout mRootLayout;
    CollageForeImageView mForeImageView;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    View mRootView, mCanvasLayout;
    DialogManager mProgressHelper;
    String mSourcePath;
    // 顶部标题栏控件
    ImageView mLeftButton, mRightButton;
    TextView mTitleView;
    /**
     * Declared final with a constant initializer so it can serve as a case label in
     * onActivityResult.
     */
    public final int mMoreTemplateRequestCode = 102;
    /**
     * Load request ids: mFirstLoad marks the first load and mReloadAfterDownload the reload after
     * a download. mFirstLoad is also sent as the grid count.
     */
    private final int mFirstLoad = 0x0002;
    private final int mFlagFour = 0x0004;
    private final int mFlagEight = 0x0008;
    private final int mReloadAfterDownload = 0x0010;
    /**
     * Handler message codes. arg1 carries the load's request id.
     */
    private final int mMsgTemplatesLoaded = 0x0401;
    private final int mMsgLoadFailed = 0x0402;
    /**
     * Makes sure the first-focus template load runs once, even when focus is lost and regained.
     */
    private boolean mHasFocused = false;
    private List<CollageProject> mTemplates = new ArrayList<>();
    private Handler mHandler = new PipHandler();
    private LocalTemplateAdapter mTemplateAdapter;
    private CollageProject mCurrentTemplate;
    /**
     * Start at 1 and become the padding-free size of mCanvasLayout in setupCanvas; selectTemplate
     * reuses them later.
     */
    private int mViewWidth = 1, mViewHeight = 1;
    private boolean mCanvasReady = false;
    /**
     * Size of the fitted canvas in screen pixels. Cells are scaled into this space, and foreground
     * bitmaps are loaded at this size.
     */
    int mDisplayWidth = 0, mDisplayHeight = 0;
    ArrayList<Integer> mDownloadedTemplateIds = new ArrayList<>();
    boolean mReturnedFromMore = false;
    /**
     * Blocks a second save while one is running; it is cleared by SaveFailedRunnable and
     * ShareAfterSaveRunnable.
     */
    boolean mSaving = false;
    CollageProject mPendingDeleteTemplate;
    /**
     * Index in mTemplates of the selected template; the delete handler keeps it in step.
     */
    int mCurrentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadSourceBitmaps();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waiting for first focus means the views have been laid out. setupCanvas needs that,
        // because it reads mCanvasLayout's measured width and height.
        if (hasFocus && !mHasFocused) {
            mHasFocused = true;
            loadTemplates(CollageProject.LAYOUT_STACK, mFirstLoad, true);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shows the loading dialog, which is dismissed once the result is handled on mHandler. The
     * listener's requestId is matched against the one passed here.
     */
    private void loadTemplates(int templateType, int requestId, boolean useCache) {
        mProgressHelper.showLoading();
        // The first load passes useCache true; the reload after a download passes false.
        TemplateLoader.load(context, templateType, 0, requestId, useCache, new TemplateLoadListener());
    }

    private void setupCanvas() {
        if (mCurrentTemplate == null) {
            return;
        }
        // Content box without padding. For example, a width of 1080 with 16 px padding on each
        // side gives 1048.
        mViewWidth = mCanvasLayout.getWidth() - mCanvasLayout.getPaddingLeft() - mCanvasLayout.getPaddingRight();
        mViewHeight = mCanvasLayout.getHeight() - mCanvasLayout.getPaddingTop() - mCanvasLayout.getPaddingBottom();
        computeCanvasSize(mCurrentTemplate);
        buildCollageView();
        mCanvasReady = true;
    }

    private void computeCanvasSize(CollageProject project) {
        int[] sizes = null;
        // Draft templates read the frame size from assets; all other templates read it from a file
        // path.
        if (project.sortOrder == CollageProject.TYPE_DRAFT) {
            sizes = BitmapUtils.getAssetImageSize(this, project.description);
        } else
            sizes = BitmapUtils.getImageSize(project.description);
        mImageWidth = sizes[0];
        mImageHeight = sizes[1];
        // Fits the frame inside the view while keeping its aspect ratio. With a 1048x1500 view and
        // an 800x1200 frame, 1048*1200/800 = 1572 > 1500, so the height becomes 1500 and the width
        // 1500*800/1200 = 1000.
        if (mViewWidth * mImageHeight / mImageWidth > mViewHeight) {
            mDisplayHeight = mViewHeight;
            mDisplayWidth = mViewHeight * mImageWidth / mImageHeight;
        } else {
            mDisplayWidth = mViewWidth;
            mDisplayHeight = mViewWidth * mImageHeight / mImageWidth;
        }
        // The cast requires the root layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) mRootLayout.getLayoutParams();
        rootLayoutParams.width = mDisplayWidth;
        rootLayoutParams.height = mDisplayHeight;
        mRootLayout.setLayoutParams(rootLayoutParams);
    }

    private void initViews() {
        setContentView(AppResourceIds.LayoutIds.collage_activity_pip);

        mCanvasLayout = findViewById(AppResourceIds.ViewIds.canvas_layout);
        mRootLayout = findViewById(AppResourceIds.ViewIds.root_layout);
        mRecyclerView = findViewById(AppResourceIds.ViewIds.recyclerView);
        mRootView = findViewById(AppResourceIds.ViewIds.root_layout);
        mLeftButton = findViewById(AppResourceIds.ViewIds.iv_left);
        mRightButton = findViewById(AppResourceIds.ViewIds.iv_right);
        mTitleView = findViewById(AppResourceIds.ViewIds.tv_title);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressHelper = new DialogManager(this);

        applyTheme();
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        // header
        ThemeUtils.applyHeaderStyle(context, findViewById(AppResourceIds.ViewIds.layout_header));
        //文本
        TextView[] textViews = new TextView[]{mTitleView};
        ThemeUtils.applyTextStyle(context, textViews);
        mLeftButton.setImageResource(ThemeUtils.getBackIconRes());
    }

    /**
     * Fills mSourceBitmap and mPreviewBitmap. Edit mode reads the editor history. Any other mode
     * decodes the first path in SELECT_PICTURE_PATH_KEY, scaled down toward the screen size.
     */
    private void loadSourceBitmaps() {
        String type = getIntent().getStringExtra("type");
        if (TYPE_EDIT.equals(type)) {
            mSourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
            // API 18 及以上才做模糊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The blur runs on a mutable ARGB_8888 copy, so the history bitmap kept in
                // mSourceBitmap is left as it was. The second pass blurs the output of the first.
                Bitmap editBitmap = mSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                mPreviewBitmap = BlurUtils.blurBitmap(context, editBitmap);
                mPreviewBitmap = BlurUtils.blurBitmap(context, mPreviewBitmap);
            } else {
                mPreviewBitmap = BitmapHistory.getInstance().getCurrentBitmap();
            }
        } else {
            ArrayList<String> picturePaths = getIntent().getStringArrayListExtra(SELECT_PICTURE_PATH_KEY);
            // With no picture to work on, the screen closes at once.
            if (picturePaths == null || picturePaths.size() < 1) {
                finish();
                return;
            }
            mSourcePath = picturePaths.get(0);
            int sampleSize = 1;
            // Example: a 4000x3000 photo on a 1080x1920 screen gives scaleW 3.70 and scaleH 1.56,
            // so max is 3.70 and sampleSize is 4.
            int screenHeight = ScreenUtils.getScreenSize(context)[1];
            int screenWidth = ScreenUtils.getScreenSize(context)[0];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
            // no pixels.
            BitmapFactory.decodeFile(mSourcePath, options);
            float scaleH = (float) options.outHeight / (float) screenHeight;
            float scaleW = (float) options.outWidth / (float) screenWidth;
            float max = Math.max(scaleH, scaleW);//正真的缩放比例
            sampleSize = (int) (max + 0.5f);//加0.5的目的是四舍五入 相当于Math.round(max)

            // A photo smaller than half the screen in both directions rounds to 0, which is
            // clamped back to 1.
            if (sampleSize <= 1) {
                sampleSize = 1;
            }
            // 解码原始图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;

            // Separate options so the preview decodes the pixels at the same sample size, without
            // the bounds-only flag.
            BitmapFactory.Options previewOptions = new BitmapFactory.Options();
            previewOptions.inSampleSize = sampleSize;
            mSourceBitmap = BitmapFactory.decodeFile(mSourcePath, options);
            // A file that cannot be decoded ends the screen before any blurring.
            if (mSourceBitmap == null) {
                finish();
                return;
            }
            // API 18 及以上才做模糊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // A second decode gives the blur its own bitmap, so mSourceBitmap stays sharp.
                Bitmap sourceBitmap = BitmapFactory.decodeFile(mSourcePath, previewOptions);
                mPreviewBitmap = BlurUtils.blurBitmap(context, sourceBitmap);
                mPreviewBitmap = BlurUtils.blurBitmap(context, mPreviewBitmap);
            } else {
                mPreviewBitmap = BitmapFactory.decodeFile(mSourcePath, previewOptions);
            }
        }
    }

    /**
     * Rebuilds the canvas from mCurrentTemplate. The gesture views go in first and the overlay
     * last, so the frame is drawn above the pictures. It also dismisses the loading dialog shown
     * by the caller.
     */
    private void buildCollageView() {
        mRootLayout.removeAllViews();
        addGestureViews();
        // Recycles the old overlay's drawing cache before that view is replaced.
        recycleForegroundCache();
        mForeImageView = new CollageForeImageView(this);
        mForeImageView.setTag(FOREGROUND_VIEW_TAG);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mForeImageView.setLayoutParams(layoutParams);
        Bitmap foreBitmap = null;
        if (mCurrentTemplate.sortOrder == CollageProject.TYPE_DRAFT) {
            // Draft frames come from assets; others come from a file. Both are loaded at the
            // display size.
            foreBitmap = com.torrorex.photo.editor.util.BitmapUtils.loadAssetBitmap(this, mCurrentTemplate.description, mDisplayWidth, mDisplayHeight);
        } else
            foreBitmap = BitmapUtils.loadScaledBitmap(this, mCurrentTemplate.description, mDisplayWidth, mDisplayHeight);

        mForeImageView.setImageBitmap(foreBitmap);
        mRootLayout.addView(mForeImageView);
        mProgressHelper.dismissLoading();
    }

    private void addGestureViews() {
        // Reads element.thumbnail, so attachPictureBitmaps must have run for this template first.
        for (int i = 0; i < mCurrentTemplate.elements.size(); i++) {
            CollageElement element = mCurrentTemplate.elements.get(i);
            CollageGestureImageView gestureImageView = new CollageGestureImageView(this);
            gestureImageView.setPictureGrid(element);
            gestureImageView.setTag(GESTURE_VIEW_PARENT_TAG + i);
            gestureImageView.setViewIndexChangeListener(new GestureChangeListener());
            gestureImageView.setExtraOnClickListener(new EmptyExtraClickListener());
            // Every cell except the one named "1" has enableCenterImage called on it.
            if (!"1".equals(element.name))
                gestureImageView.enableCenterImage();
            // position and size are the cell's top-left and bottom-right corners in frame pixels,
            // scaled into display pixels here.
            int[] topLeft = com.torrorex.photo.decorate.frame2.ScreenUtils.scaleSize(element.position, new int[]{mDisplayWidth, mDisplayHeight}, new int[]{mImageWidth, mImageHeight});
            int[] bottomRight = com.torrorex.photo.decorate.frame2.ScreenUtils.scaleSize(element.size, new int[]{mDisplayWidth, mDisplayHeight}, new int[]{mImageWidth, mImageHeight});
            // The scaled corners are written back onto the element and recomputed on every
            // rebuild.
            element.offset = topLeft;
            element.center = bottomRight;
            // Width and height are corner differences. For example, corners (100,50) and (500,450)
            // give a 400x400 view with margins (100,50).
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bottomRight[0] - topLeft[0], bottomRight[1] - topLeft[1]);
            layoutParams.setMargins(topLeft[0], topLeft[1], 0, 0);
            gestureImageView.setImageBitmap(element.thumbnail);
            gestureImageView.setLayoutParams(layoutParams);
            mRootLayout.addView(gestureImageView);
        }
    }

    private void recycleForegroundCache() {
        if (null != mForeImageView) {
            Bitmap cachedBitmap = mForeImageView.getDrawingCache();
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
        }
    }

    /**
     * Cells named "1" get the sharp picture; all other cells share the blurred preview bitmap.
     */
    private void attachPictureBitmaps(CollageProject template) {
        int elementCount = template.elements.size();
        for (int i = 0; i < elementCount; i++) {
            // name 为 "1" 的格子用原图，其余用模糊图
            if ("1".equals(template.elements.get(i).name)) {
                template.elements.get(i).thumbnail = mSourceBitmap;
            } else
                template.elements.get(i).thumbnail = mPreviewBitmap;
        }
    }

    /**
     * Any failed load, first or reload, closes the screen.
     */
    private void onTemplateLoadFailed(int requestId) {
        mProgressHelper.dismissLoading();
        ToastUtil.show(context, AppResourceIds.StringIds.collage_failed_load_template);
        finish();
    }

    /**
     * On mFirstLoad, the first load selects item 0, installs the adapter and builds the canvas. On
     * mReloadAfterDownload, the reload after a download selects the new template. Any other value only
     * dismisses the dialog.
     */
    private void onTemplateLoadResult(int requestId) {
        switch (requestId) {
            case mFirstLoad:
                // This expects at least one template; the adapter and thumbnails are set up before
                // setupCanvas builds the views.
                mCurrentTemplate = mTemplates.get(0);
                mTemplateAdapter = new LocalTemplateAdapter(context, mTemplates, new TemplateActionListener());
                mRecyclerView.setAdapter(mTemplateAdapter);
                attachPictureBitmaps(mCurrentTemplate);
                setupCanvas();
                break;

            case mReloadAfterDownload:
                selectDownloadedTemplate();
                break;
        }
        mProgressHelper.dismissLoading();
    }

    /**
     * Selects the template from CollageActivity.sharedTemplate when it is set, or the current one
     * otherwise, by finding its index in mTemplates.
     */
    private void selectDownloadedTemplate() {
        // 获取新添加的模板
        if (CollageActivity.sharedTemplate != null) {
            mCurrentTemplate = CollageActivity.sharedTemplate;
        }
        int position = BitmapUtils.indexOfItem(mCurrentTemplate, mTemplates);
        mCurrentIndex = position;
        mCurrentTemplate = mTemplates.get(position);
        if (mRecyclerView.getAdapter() == null || mTemplateAdapter == null) {
            mTemplateAdapter = new LocalTemplateAdapter(context, mTemplates, new TemplateActionListener());
            mRecyclerView.setAdapter(mTemplateAdapter);
        }
        mTemplateAdapter.setSelectedIndex(position);
        int lastPos = mLayoutManager.findLastVisibleItemPosition();
        // Scrolls only when the target lies past the last visible item.
        if (lastPos < position + 1) {
            mRecyclerView.scrollToPosition(position);
        }
        mTemplateAdapter.notifyDataSetChanged();
        // Clearing the current template stops selectTemplate from returning early on a matching
        // projectId, so the canvas is rebuilt.
        mCurrentTemplate = null;
        onTemplateAction(ACTION_SELECT, position);
    }

    private void openMoreTemplates() {
        // The ids of projects with hidden set are passed along, with mFirstLoad (2) as the grid
        // count and the stack layout as the category.
        collectDownloadedIds();
        Intent intent = new Intent(this, CollageMoreTemplateActivity.class);
        intent.putIntegerArrayListExtra(CollageMoreTemplateActivity.EXTRA_DOWNLOADED_IDS, mDownloadedTemplateIds);
        intent.putExtra(CollageMoreTemplateActivity.EXTRA_GRID_COUNT, mFirstLoad);
        intent.putExtra(CollageMoreTemplateActivity.EXTRA_TEMPLATE_CID, CollageProject.LAYOUT_STACK);
        startActivityForResult(intent, mMoreTemplateRequestCode);
        sMoreTemplateOpen = true;
    }

    private void collectDownloadedIds() {
        mDownloadedTemplateIds.clear();
        if (mTemplates != null && !mTemplates.isEmpty()) {
            Iterator<CollageProject> iterator = mTemplates.iterator();
            CollageProject project = null;
            while (iterator.hasNext()) {
                project = iterator.next();
                if (project.hidden) {
                    mDownloadedTemplateIds.add(project.projectId);
                }
            }
        }
    }

    /**
     * Does nothing while a save is running. It checks the storage root and write access before
     * setting mSaving and rendering.
     */
    public void saveCollage() {
        if (mSaving)
            return;
        String photoDir = FileUtil.getPhotoOutputDir();
        String newFileName = FileUtil.newPngFileName();
        String path = photoDir + File.separator + newFileName;
        // 判断保存路径是否为空
        if (StringUtils.isBlank(FileUtil.getExternalStorageRoot())) {
            ToastUtil.show(this, AppResourceIds.StringIds.collage_donot_find_sd_card);
            mSaving = false;
            return;
        }
        // 判断写权限
        if (!TemplatePathUtil.canWriteToDir(TemplatePathUtil.getRalraliaPhotosDir())) {
            ToastUtil.show(this, AppResourceIds.StringIds.collage_no_write_access_to_save);
            mSaving = false;
            return;
        }

        mSaving = true;

        mProgressHelper.showLoadingWithMessage(getString(AppResourceIds.StringIds.collage_save_tip));
        if (!mRootLayout.isDrawingCacheEnabled()) {
            mRootLayout.setDrawingCacheEnabled(true);
        }
        // The snapshot must be made before setDrawingCacheEnabled(false) releases the cache.
        mRootLayout.buildDrawingCache();
        Bitmap snapshot = Bitmap.createBitmap(mRootLayout.getDrawingCache());
        mRootLayout.setDrawingCacheEnabled(false);
        // Edit mode replaces the editor's current bitmap and closes without writing a file.
        if (TYPE_EDIT.equals(getIntent().getStringExtra("type"))) {
            BitmapHistory.getInstance().replace(snapshot);
            finish();
        } else {
            // Completion comes back through SaveCallback, which hands the work to the UI thread.
            ImageUtils.saveBitmapAsync(this, snapshot, path, new SaveCallback());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResourceIds.ViewIds.iv_left) {
            finish();
        } else if (id == AppResourceIds.ViewIds.iv_right) {
            saveCollage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and data are handled; every other result just goes on to
        // super.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case mMoreTemplateRequestCode:
                    boolean hasDownloadTemplate = data.getBooleanExtra(CollageActivity.HAS_DOWNLOAD_TEMPLATE_KEY, false);
                    // 有下载的模板则重新加载已下载模板
                    if (hasDownloadTemplate) {
                        mProgressHelper.showLoading();
                        loadTemplates(CollageProject.LAYOUT_STACK, mReloadAfterDownload, false);
                    } else
                        selectDownloadedTemplate();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears sharedTemplate each time, so a later selectDownloadedTemplate cannot pick up a stale
     * one. Action 0 opens the template store; any other action selects the given position if it is
     * in range.
     */
    private void onTemplateAction(int action, int position) {
        CollageActivity.sharedTemplate = null;
        switch (action) {
            case ACTION_MORE_TEMPLATE:
                mReturnedFromMore = true;
                mTemplateAdapter.setSelectedIndex(position);
                mTemplateAdapter.notifyDataSetChanged();
                openMoreTemplates();
                break;
            default:
                if (mTemplates == null || position < 0 || position >= mTemplates.size())
                    return;
                mTemplateAdapter.setSelectedIndex(position);
                mTemplateAdapter.notifyDataSetChanged();
                selectTemplate(position);
                break;
        }
    }

    /**
     * Rebuilds the canvas for the template at position, using the view size stored by the first
     * setupCanvas. It returns early if the screen is finishing or the template has the same
     * projectId as the current one.
     */
    private void selectTemplate(int position) {
        if (!isFinishing()) {
            CollageProject template = mTemplates.get(position);
            if (mCurrentTemplate != null) {
                if (mCurrentTemplate.projectId == template.projectId)
                    return;
            }
            mProgressHelper.showLoading();
            mCurrentIndex = position;
            mCurrentTemplate = template;
            mTemplateAdapter.setSelectedIndex(position);
            mTemplateAdapter.notifyDataSetChanged();
            computeCanvasSize(mCurrentTemplate);
            attachPictureBitmaps(mCurrentTemplate);
            buildCollageView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sharedTemplate is static, so it is cleared here; otherwise it would outlive this screen.
        CollageActivity.sharedTemplate = null;
        overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in, AppResources.AnimResources.dialog_push_alpha_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sMoreTemplateOpen = false;

    }

    /**
     * Holds the enclosing activity in a field so the runnables in other files can reach it.
     */
    class SaveCallback implements ImageUtils.SaveCallback {
        // 供外部 Runnable 访问所属的 Activity
        final PipActivity activity = PipActivity.this;

        @Override
        public void onSaved(String path) {
            runOnUiThread(new ShareAfterSaveRunnable(this, path));
        }

        @Override
        public void onError(ImageUtils.SaveError error) {
            runOnUiThread(new SaveFailedRunnable(this));
        }
    }

    class TemplateActionListener implements LocalTemplateAdapter.OnItemActionListener {

        @Override
        public void onItemClick(int type, int position, CollageProject template) {
            onTemplateAction(type, position);
        }

        /**
         * Action 0 behaves as a click does. For other items, only TYPE_PUBLISHED templates can be
         * deleted; any other type shows a hint and clears the pending template.
         */
        @Override
        public void onItemLongClick(int type, int position, CollageProject template) {
            switch (type) {
                case ACTION_MORE_TEMPLATE:
                    mReturnedFromMore = true;
                    mTemplateAdapter.setSelectedIndex(position);
                    mTemplateAdapter.notifyDataSetChanged();
                    openMoreTemplates();
                    break;

                default:
                    if (template.sortOrder == CollageProject.TYPE_PUBLISHED) {
                        mPendingDeleteTemplate = template;
                        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, new DeleteConfirmListener());
                        dialog.show();
                    } else {
                        ToastUtil.show(context, AppResourceIds.StringIds.collage_delete_asset_res_hint);
                        mPendingDeleteTemplate = null;
                    }
                    break;
            }
        }
    }

    class DeleteConfirmListener implements DeleteConfirmDialog.ConfirmListener {

        @Override
        public void onConfirm() {
            if (mPendingDeleteTemplate != null) {
                boolean success = TemplateLoader.removeTemplate(
                        CollageProject.LAYOUT_STACK,
                        1, mPendingDeleteTemplate);
                if (success) {
                    int index = mTemplates.indexOf(mPendingDeleteTemplate);
                    if (index >= 0) {
                        mTemplates.remove(mPendingDeleteTemplate);
                        if (mTemplates.isEmpty()) {
                            finish();
                        } else {
                            if (index == mCurrentIndex) {
                                while (mCurrentIndex >= mTemplates.size()) {
                                    --mCurrentIndex;
                                }
                                mTemplateAdapter.setSelectedIndex(mCurrentIndex);
                                mTemplateAdapter.notifyDataSetChanged();
                                // mCurrentTemplate still holds the removed project, so the
                                // projectId check lets this rebuild go ahead.
                                selectTemplate(mCurrentIndex);
                            } else {
                                if (index < mCurrentIndex) {
                                    --mCurrentIndex;
                                }
                                mTemplateAdapter.setSelectedIndex(mCurrentIndex);
                                mTemplateAdapter.notifyDataSetChanged();
                                mCurrentTemplate = mTemplates.get(mCurrentIndex);
                            }
                        }
                    } else {
                        ToastUtil.show(context, AppResourceIds.StringIds.collage_delete_failed);
                    }
                } else {
                    ToastUtil.show(context, AppResourceIds.StringIds.collage_delete_failed);
                }
            } else {
                ToastUtil.show(context, AppResourceIds.StringIds.collage_delete_failed);
            }
        }
    }

    class GestureChangeListener implements CollageGestureImageView.ViewIndexListener {
        // 供外部 Runnable 访问所属的 Activity
        final PipActivity activity = PipActivity.this;

        @Override
        public void onViewIndexChanged(String tag) {
            if (StringUtils.isBlank(tag)) {
                return;
            }
            mHandler.post(new BringChildToFrontRunnable(this, tag));
        }
    }

    class EmptyExtraClickListener implements CollageGestureImageView.ExtraClickListener {
        @Override
        public void onExtraClick(View view, float x, float y) {

        }
    }

    class TemplateLoadListener implements TemplateLoader.TemplateLoadListener {

        @Override
        public void onLoaded(int requestId, List<CollageProject> templates) {
            if (requestId != mFirstLoad) {
                if (mTemplates != null) {
                    mTemplates.clear();
                    mTemplates.addAll(templates);
                }
            } else {
                mTemplates.clear();
                mTemplates.addAll(templates);
            }

            // arg1 carries the requestId so onTemplateLoadResult can tell the first load from the
            // reload.
            mHandler.sendMessage(mHandler.obtainMessage(mMsgTemplatesLoaded, requestId, 0));
        }

        @Override
        public void onError(int requestId, int reason) {
            mHandler.sendMessage(mHandler.obtainMessage(mMsgLoadFailed, requestId, 0));
        }
    }

    class PipHandler extends Handler {
        /**
         * Created on the thread that builds the activity, so messages run on its looper; the weak
         * reference lets handling stop once the activity is gone.
         */
        private WeakReference<PipActivity> activityRef = new WeakReference<PipActivity>(PipActivity.this);

        public PipHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }

            PipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case mMsgTemplatesLoaded:
                    onTemplateLoadResult(msg.arg1);
                    break;

                case mMsgLoadFailed:
                    onTemplateLoadFailed(msg.arg1);
                    break;
            }

        }
    }
}
