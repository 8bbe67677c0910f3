/*
 * Shows one visual-effect page on a copy of the current history bitmap and lets the user pick a
 * preset, tune sliders, paint a mask and save. onCreate reads the image path and visual type,
 * loads the page's tabs, puts the bitmap on a MosaicView2 canvas and opens the first tab. Tab
 * clicks, panel callbacks and the drag strip lead to onEditApplied, applySeekValue or
 * applyColorBalance, which start a BitmapEffects job on sourceBitmap. EditCallbackImpl shows a
 * loading dialog while the job runs and passes the result to showCanvas. currentSeekItem,
 * selectedIndex, colorBalanceTab and keepOriginal are the shared state that decide which effect
 * runs and with what values.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.config.PaintModeManager;
import com.torrorex.photo.editor.dialog.DialogManager;
import com.torrorex.photo.editor.module.edit.effect.BitmapEffects;
import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.module.senior.callback.AnimationListenerAdapter;
import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;
import com.torrorex.photo.editor.ui.mosaic.MosaicView2;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.editor.util.MediaFileUtil;
import com.torrorex.photo.editor.visualedit.VisualEditConfig;
import com.torrorex.photo.editor.visualedit.VisualPage;
import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageMath;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;
import com.torrorex.photo.filter.jni.FilterModule;

import java.util.ArrayList;

/**
 * 视觉效果
 */
public class VisualEditActivity extends BaseActivity {
    /**
     * Created in initData on the main thread, so its messages are handled there; only
     * MSG_FILL_MASK has an effect.
     */
    protected DrawHandler drawHandler;
    /**
     * Lets showCanvas start the page's initial effect only on the first canvas load, so effect
     * results arriving later through showCanvas do not start it again.
     */
    boolean firstLoad = true;

    /**
     * Page id from the intent; it stays -1 when the extra is missing, and initData then finishes
     * the activity. Specific values pick special cases in showCanvas and selectTab and are passed
     * on to the preset and typed effects.
     */
    private int visualType = -1;
    protected VisualPage tabConfig;
    private VisualEditPanel panelController;
    protected VisualEditConfig itemManager;
    /**
     * Slider entries of the "visual_tab_seek" tab, filled by buildTabs; null when the page has no
     * such tab.
     */
    private ArrayList<VisualPage.IconItem> seekItems;
    /**
     * Slider the seek strip currently drives; set by showSeekItem and read and updated by
     * SeekTouchListener.
     */
    private VisualPage.SeekConfig currentSeekItem;
    /**
     * Input for every effect. Results are only shown on the canvas and never stored here, so each
     * new effect starts from this bitmap rather than from the shown result.
     */
    private Bitmap sourceBitmap;
    private DialogManager loadingDialog;
    private String imagePath;
    protected VisualEditActivity activity;
    /**
     * Flipped by the "c_balance_keep" action and passed to every color balance run.
     */
    boolean keepOriginal = false;

    LinearLayout tabsLayout;
    ArrayList<TextView> tabViews;
    RelativeLayout basicLayout;
    RelativeLayout plusLayout;
    RelativeLayout superPlusLayout;
    RelativeLayout canvasLayout;
    MosaicView2 mosaicView;
    View seekLayout;
    View compareView;
    View seekTouchView;
    ProgressBar seekProgressBar;
    EditCallbackImpl editCallback;
    /**
     * Position chosen in the effect list: -1 before any choice, 0 for the unfiltered image, above
     * 0 for a preset, whose own slider entry sits at selectedIndex - 1.
     */
    int selectedIndex = -1;

    /**
     * Color balance row whose three sliders applyColorBalance reads; starts at the shadow row.
     */
    String colorBalanceTab = "c_balance_shadow";


    boolean bitmapReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("demo3", "VisualEditActivity IN");
        super.onCreate(savedInstanceState);
        // initData calls finish() on a bad intent or page; isFinishing then stops onCreate before
        // any view is built.
        initData();
        if (isFinishing()) {
            return;
        }
        initViews();
        // buildTabs has to run before selectTab so that tabViews and seekItems are filled.
        buildTabs();

        // Falls back to the history's current bitmap if the one taken in initData is missing or
        // already recycled.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
            Log.d("tooken","regetbitmap");
        }

        if (sourceBitmap == null) {
            Log.d("tooken","src null");
            finish();
        } else {
            // A mutable ARGB_8888 copy goes to the canvas as both bitmaps, so the canvas works on
            // its own pixels and sourceBitmap stays unchanged for later effects.
            Bitmap tb = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            showCanvas(tb, tb);

            Log.d("demo3", "tab:" + tabConfig.tabs.get(0).key);
            // get(0) needs the page to have at least one tab.
            selectTab(tabConfig.tabs.get(0).key);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initViews() {
        setContentView(AppResources.LayoutResources.edit_activity_visual);

        basicLayout = findViewById(AppResources.IdResources.layout_operation_basic);
        plusLayout = findViewById(AppResources.IdResources.layout_operation_plus);
        superPlusLayout = findViewById(AppResources.IdResources.layout_super_plus);
        canvasLayout = findViewById(AppResources.IdResources.layout_canvas);

        tabsLayout = findViewById(AppResources.IdResources.layout_tabs);

        seekTouchView = findViewById(AppResources.IdResources.sb_touch);
        seekLayout = findViewById(AppResources.IdResources.layout_seek);
        seekProgressBar = findViewById(AppResources.IdResources.pb_progress);

        compareView = findViewById(AppResources.IdResources.iv_compare);
        // Holding the compare button puts the canvas into compare mode until release.
        compareView.setOnTouchListener(new CompareTouchListener());

        // The title comes from the intent; without one the layout's own title stays.
        String title = getIntent().getStringExtra(EditConstants.EXTRA_VISUAL_NAME);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = findViewById(AppResources.IdResources.tv_title);
            titleTv.setText(title);
        }
    }

    private void initData() {
        activity = this;

        // The native image modules are set up here, before any effect can be started.
        ImageProcess.init(context);
        ImageProcessex.initialize(context);
        ImageAdjust.init(context);
        FilterModule.init(context);
        ImageMath.init(context);

        loadingDialog = new DialogManager(activity);
        itemManager = new VisualEditConfig(activity);
        drawHandler = new DrawHandler();
        // The panel reports its clicks through PanelCallbackImpl, which routes them back into this
        // activity.
        panelController = new VisualEditPanel(activity, itemManager, new PanelCallbackImpl());
        editCallback = new EditCallbackImpl();

        try {
            Uri uri = this.getIntent().getParcelableExtra(EditConstants.EXTRA_EDIT_URI);
            if (uri != null) {
                String uriStr = uri.toString();
                if (uriStr != null && uriStr.startsWith("file://")) {
                    imagePath = uriStr.substring(7);
                } else {
                    imagePath = MediaFileUtil.getPathFromUri(activity, uri);
                }
            }
            visualType = this.getIntent().getIntExtra(EditConstants.EXTRA_VISUAL_TYPE, -1);
        } catch (Exception e) {
        }

        // An exception above leaves imagePath null or visualType -1, so this check finishes the
        // activity. finish() does not return, so the lines below still run and onCreate checks
        // isFinishing afterwards.
        if (TextUtils.isEmpty(imagePath) || visualType < 0) {
            finish();
        }

        sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        // The page for visualType supplies the tabs; a missing page or tab list also finishes the
        // activity.
        tabConfig = itemManager.getPage(visualType);
        if (tabConfig == null || tabConfig.tabs == null) {
            finish();
        }
    }

    /**
     * Puts roBitmap and bitmap on the canvas, creating the MosaicView2 on the first call and
     * reusing it afterwards. onCreate, onEditApplied and EditCallbackImpl.onResult all arrive
     * here.
     */
    private void showCanvas(Bitmap roBitmap, Bitmap bitmap) {
        if (mosaicView == null) {
            mosaicView = new MosaicView2(context, roBitmap, bitmap);
            canvasLayout.removeAllViews();
            canvasLayout.addView(mosaicView);
        } else {
            mosaicView.initBitmaps(roBitmap, bitmap);
        }
        mosaicView.destroyDrawingCache();

        bitmapReady = true;

        if (firstLoad) {
            firstLoad = false;
            // On the first load, types 505 and 506 start soft glow or kaleidoscope from their
            // stored slider values, since those branches read itemManager and ignore the -1; type
            // 208 starts posterize with its stored value.
            if (505 == visualType) {
                applySeekValue("SEEK_SOFT_GLOW1", -1);
            } else if (506 == visualType) {
                applySeekValue("SEEK_KALEIDOSCOPE1", -1);
            } else if (208 == visualType) {
                applySeekValue("SEEK_POSTERIZE", itemManager.getSeekConfig("SEEK_POSTERIZE").value);
            }
        }
    }

    /**
     * Handles the title bar buttons: the left one goes back and the right one saves.
     */
    public void onClickEvent(View v) {
        int id = v.getId();
        if (id == AppResources.IdResources.iv_left) {
            onBackPressed();
        } else if (id == AppResources.IdResources.iv_right) {
            saveEdit();
        }
    }

    /**
     * Builds one TextView per page tab, each tagged with its tab config so selectTab can match and
     * highlight it by key.
     */
    private void buildTabs() {
        tabsLayout.removeAllViews();

        if (tabViews == null) {
            tabViews = new ArrayList<TextView>();
        }
        // Both the layout and the list are emptied, so a rebuild keeps views and list in step.
        tabViews.clear();

        // Each tab is at least 64dp wide; weight 1 shares any leftover space evenly.
        final int tabWidth = DensityUtil.dip2px(context, 64.0f);
        for (VisualPage.VisualTab tabConfig : tabConfig.tabs) {
            LinearLayout.LayoutParams lp;
            TextView tv;

            lp = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tv = new TextView(activity);
            tv.setGravity(Gravity.CENTER);
            tv.setText(tabConfig.label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            tv.setTag(tabConfig);
            tv.setOnClickListener(new TabClickListener(tabConfig));

            tabsLayout.addView(tv, lp);
            tabViews.add(tv);

            // Remembers the seek tab's items for selectTab, including its type-209 single-slider
            // case.
            if ("visual_tab_seek".equals(tabConfig.key)) {
                seekItems = tabConfig.items;
            }
        }
    }

    /**
     * Hides the config and color balance panels and the seek strip, fills basicLayout for the
     * chosen key and sets whether the canvas takes painting; only the mask tab turns painting on.
     * An unknown key leaves basicLayout as it was but still updates the highlights.
     */
    private void selectTab(String key) {
        setViewShown(plusLayout, false);
        setViewShown(superPlusLayout, false);
        seekLayout.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if ("visual_tab_mask".equals(key)) {
            basicLayout.removeAllViews();
            basicLayout.addView(panelController.getMaskView(), rlp);
            mosaicView.setIsEdit(true);
        } else if ("visual_tab_icon".equals(key)) {
            // Coming back to the effect list brings the strength slider back when a preset (index
            // above 0) is chosen.
            if (selectedIndex > 0) {
                showSeekItem(itemManager.getSeekConfig("SEEK_VISUAL_MAIN"));
            }

            basicLayout.removeAllViews();
            basicLayout.addView(panelController.getEffectListView(visualType, imagePath), rlp);
            mosaicView.setIsEdit(false);
        } else if ("visual_tab_seek".equals(key)) {
            basicLayout.removeAllViews();
            // Type 209 shows only the slider that belongs to the chosen preset, e.g. selectedIndex
            // 3 shows seekItems.get(2); with no preset chosen the list is empty.
            if (visualType == 209) {
                ArrayList<VisualPage.IconItem> itemL = new ArrayList<VisualPage.IconItem>();
                if (selectedIndex > 0) {
                    itemL.add(seekItems.get(selectedIndex - 1));
                }
                basicLayout.addView(panelController.getToolView(itemL, true), rlp);
            } else {
                basicLayout.addView(panelController.getToolView(seekItems), rlp);
            }
            mosaicView.setIsEdit(false);
        } else if ("VISUAL_TAB_COLOR_BALANCE".equals(key)) {
            basicLayout.removeAllViews();
            basicLayout.addView(panelController.getColorBalanceView(), rlp);
            mosaicView.setIsEdit(false);
        }

        // The selected tab gets md_white_0 text and every other tab md_white_2.
        for (TextView tv : tabViews) {
            VisualPage.VisualTab tabConfig = (VisualPage.VisualTab) tv.getTag();
            if (key.equals(tabConfig.key)) {
                tv.setTextColor(getResources().getColor(AppResources.ColorResources.md_white_0));
            } else {
                tv.setTextColor(getResources().getColor(AppResources.ColorResources.md_white_2));
            }
        }
    }

    /**
     * Handles mode keys from the panel: opens the brush config panel, switches the paint mode,
     * opens a color balance row, or toggles keep-original.
     */
    private void onPanelAction(String checkId) {
        if ("CONFIG".equals(checkId)) {
            // Painting is off while the config panel is open; onPanelClick turns it back on when
            // the panel closes.
            mosaicView.setIsEdit(false);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            plusLayout.removeAllViews();
            plusLayout.addView(panelController.getConfigView(), rlp);
            setViewShown(plusLayout, true);
        } else if ("FILL_SRC".equals(checkId)
                || "FILL_MASK".equals(checkId)
                || "PAINT_SRC".equals(checkId)
                || "PAINT_MASK".equals(checkId)) {
            // PaintModeManager maps each of the four paint keys to a mask mode by name.
            mosaicView.setMask(PaintModeManager.getModeByName(checkId));
        } else if ("c_balance_shadow".equals(checkId)
                || "c_balance_middle".equals(checkId)
                || "c_balance_light".equals(checkId)) {
            // The color balance row panel is 84dp high.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 84.0f));
            superPlusLayout.removeAllViews();
            superPlusLayout.addView(panelController.getColorBalanceItemView(checkId), rlp);

            this.colorBalanceTab = checkId;
            // force=true replays the slide-in even when the panel is already visible, because its
            // contents were just replaced.
            animateViewShown(superPlusLayout, true, true);
            seekLayout.setVisibility(View.INVISIBLE);
        } else if ("c_balance_keep".equals(checkId)) {
            // Reapplies at once with the current row so the toggle shows straight away.
            keepOriginal = !keepOriginal;
            applyColorBalance();
        }
    }

    /*
     * 应用色彩平衡
     */
    private void applyColorBalance() {
        // range 1, 2 or 3 picks the shadow, middle or light row of three sliders; any other tab
        // sends range 0 with all values 0.
        int cyanRed, magentaGreen, yellowBlue, range = 0;
        if ("c_balance_shadow".equals(colorBalanceTab)) {
            cyanRed = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_1_1").value;
            magentaGreen = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_1_2").value;
            yellowBlue = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_1_3").value;
            range = 1;
        } else if ("c_balance_middle".equals(colorBalanceTab)) {
            cyanRed = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_2_1").value;
            magentaGreen = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_2_2").value;
            yellowBlue = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_2_3").value;
            range = 2;
        } else if ("c_balance_light".equals(colorBalanceTab)) {
            cyanRed = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_3_1").value;
            magentaGreen = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_3_2").value;
            yellowBlue = itemManager.getSeekConfig("SEEK_COLOR_BALANCE_3_3").value;
            range = 3;
        } else {
            cyanRed = magentaGreen = yellowBlue = 0;
        }
        // Always works from sourceBitmap; the result returns through editCallback.
        BitmapEffects.startColorBalanceEffect(activity, editCallback, sourceBitmap, cyanRed, magentaGreen, yellowBlue, range, keepOriginal);
    }

    private void setViewShown(View v, boolean show) {
        animateViewShown(v, show, false);
    }

    /**
     * Slides v vertically over 180 ms: showing moves it up from one own height below into place,
     * hiding moves it down by its height. The visibility change waits for AnimationEndListener.
     * Without force nothing happens when v is already in the requested state, and both INVISIBLE
     * and GONE count as hidden.
     */
    private void animateViewShown(View v, boolean show, boolean force) {
        boolean isVisible = v.getVisibility() == View.VISIBLE;
        if (force || isVisible != show) {
            float start, end;
            if (show) {
                start = 1.0f;
                end = 0.0f;
            } else {
                start = 0.0f;
                end = 1.0f;
            }
            TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, start,
                    Animation.RELATIVE_TO_SELF, end);
            t.setDuration(180);
            t.setInterpolator(new AccelerateInterpolator());
            t.setAnimationListener(new AnimationEndListener(v, show));
            v.startAnimation(t);
        }
    }

    /*
     * 数值调整
     */
    private void showSeekItem(VisualPage.SeekConfig seekItem) {
        // The progress bar is zero-based: it spans max - min and holds value - min, so min -100,
        // max 100, value 20 gives max 200 and progress 120. A null item leaves the strip as it was
        // but still turns painting off.
        mosaicView.setIsEdit(false);
        if (seekItem != null) {
            currentSeekItem = seekItem;
            seekProgressBar.setMax(currentSeekItem.max - currentSeekItem.min);
            seekProgressBar.setProgress(currentSeekItem.value - currentSeekItem.min);
            // A new SeekTouchListener for each item starts with fresh drag state.
            seekTouchView.setOnTouchListener(new SeekTouchListener());
            seekLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 保存图片
     */
    private void saveEdit() {
        // Marks the history as changed before handing back the canvas's mask bitmap.
        BitmapHistory.getInstance().setChanged(true);
        returnBitmap(mosaicView.getMaskBitmap());
    }

    /**
     * MSG_FILL_MASK switches the canvas to FILL_MASK mode; MSG_RESERVED and every other code does
     * nothing.
     */
    class DrawHandler extends Handler {
        public static final int MSG_FILL_MASK = 998;
        public static final int MSG_RESERVED = 999;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILL_MASK:
                    onPanelAction("FILL_MASK");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Index 0 shows a fresh unfiltered copy at once; any other index starts that preset, whose
     * result comes back through editCallback.
     */
    public void onEditApplied(int index, FilterItem item) {
        if (index == 0) {
            Bitmap tb = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            showCanvas(tb, tb);
        } else {
            BitmapEffects.startFilterPresetEffect(context, editCallback, visualType, sourceBitmap, item.filterNum);
        }

        // Stored before the slider setup so later seek and guided-filter calls see the new preset.
        selectedIndex = index;

        if (selectedIndex > 0) {
            VisualPage.SeekConfig seekItem = itemManager.getSeekConfig("SEEK_VISUAL_MAIN");
            // Each new preset starts with the main strength slider back at its default value.
            seekItem.value = seekItem.defaultValue;

            showSeekItem(seekItem);
        }
    }

    /*
     * 数值调整
     */
    public void applySeekValue(String key, int value) {
        if ("CONFIG_SIZE".equals(key)) {
            mosaicView.setPaintSize(value);
        } else if ("CONFIG_ALPHA".equals(key)) {
            mosaicView.setPaintAlpha(value);
        } else if ("CONFIG_BLUR".equals(key)) {
            mosaicView.setPaintBlur(value);
        } else if ("SEEK_VIBRANCE".equals(key) || "SEEK_POSTERIZE".equals(key) || "SEEK_THRESHOLD".equals(key) || "SEEK_OTHER_RUDDY".equals(key)) {
            BitmapEffects.startTypedEffect(activity, editCallback, visualType, sourceBitmap, value);
        } else if ("SEEK_BOOST_HSL_R".equals(key) || "SEEK_BOOST_HSL_G".equals(key) || "SEEK_BOOST_HSL_B".equals(key)) {
            BitmapEffects.startRgbAdjustEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_BOOST_HSL_R").value, itemManager.getSeekConfig("SEEK_BOOST_HSL_G").value, itemManager.getSeekConfig("SEEK_BOOST_HSL_B").value);
        } else if (("SEEK_FILTERING_1".equals(key) || "SEEK_FILTERING_2".equals(key)) && selectedIndex > 0) {
            // The guided filter runs only after a preset is chosen and gets the preset's
            // zero-based position, selectedIndex - 1.
            BitmapEffects.startGuidedFilterEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_FILTERING_1").value, itemManager.getSeekConfig("SEEK_FILTERING_2").value, selectedIndex - 1);
        } else if ("SEEK_EXPOSURE_1".equals(key) || "SEEK_EXPOSURE_2".equals(key)) {
            BitmapEffects.startBrightnessContrastEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_EXPOSURE_1").value, itemManager.getSeekConfig("SEEK_EXPOSURE_2").value);
        } else if ("SEEK_BLOOD_1".equals(key) || "SEEK_BLOOD_2".equals(key)) {
            BitmapEffects.startToneSaturationEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_BLOOD_1").value, itemManager.getSeekConfig("SEEK_BLOOD_2").value);
        } else if ("SEEK_COLOR_BALANCE_1_1".equals(key) || "SEEK_COLOR_BALANCE_1_2".equals(key) || "SEEK_COLOR_BALANCE_1_3".equals(key)
                || "SEEK_COLOR_BALANCE_2_1".equals(key) || "SEEK_COLOR_BALANCE_2_2".equals(key) || "SEEK_COLOR_BALANCE_2_3".equals(key)
                || "SEEK_COLOR_BALANCE_3_1".equals(key) || "SEEK_COLOR_BALANCE_3_2".equals(key) || "SEEK_COLOR_BALANCE_3_3".equals(key)) {
            applyColorBalance();
        } else if ("SEEK_BOOST_LIGHT_1".equals(key) || "SEEK_BOOST_LIGHT_2".equals(key)) {
            // The light slider (LIGHT_1) is the brightness and the contrast slider (LIGHT_2) the contrast.
            BitmapEffects.startMatrixEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_BOOST_LIGHT_1").value, itemManager.getSeekConfig("SEEK_BOOST_LIGHT_2").value);
        } else if ("SEEK_AUTO_NUM1".equals(key)) {
            // The four auto strengths use different scales: NUM1 as it is, NUM2 divided by 1000,
            // NUM3 by 100, NUM4 by 10; a NUM2 value of 500 becomes 0.5f.
            BitmapEffects.startStrengthEffect(activity, editCallback, sourceBitmap, 1, (float) itemManager.getSeekConfig("SEEK_AUTO_NUM1").value);
        } else if ("SEEK_AUTO_NUM2".equals(key)) {
            BitmapEffects.startStrengthEffect(activity, editCallback, sourceBitmap, 2, itemManager.getSeekConfig("SEEK_AUTO_NUM2").value / 1e3f);
        } else if ("SEEK_AUTO_NUM3".equals(key)) {
            BitmapEffects.startStrengthEffect(activity, editCallback, sourceBitmap, 3, itemManager.getSeekConfig("SEEK_AUTO_NUM3").value / 1e2f);
        } else if ("SEEK_AUTO_NUM4".equals(key)) {
            BitmapEffects.startStrengthEffect(activity, editCallback, sourceBitmap, 4, itemManager.getSeekConfig("SEEK_AUTO_NUM4").value / 1e1f);
        } else if ("SEEK_SOFT_GLOW1".equals(key) || "SEEK_SOFT_GLOW2".equals(key) || "SEEK_SOFT_GLOW3".equals(key)) {
            BitmapEffects.startSoftGlowEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_SOFT_GLOW1").value, itemManager.getSeekConfig("SEEK_SOFT_GLOW2").value, itemManager.getSeekConfig("SEEK_SOFT_GLOW3").value);
        } else if ("SEEK_KALEIDOSCOPE1".equals(key) || "SEEK_KALEIDOSCOPE2".equals(key) || "SEEK_KALEIDOSCOPE3".equals(key) || "SEEK_KALEIDOSCOPE4".equals(key)) {
            // Kaleidoscope sliders 3 and 4 are percentages of the width and height, multiplied
            // before dividing: 50 on an 800 px wide bitmap gives 400.
            BitmapEffects.startKaleidoscopeEffect(activity, editCallback, sourceBitmap, itemManager.getSeekConfig("SEEK_KALEIDOSCOPE1").value, itemManager.getSeekConfig("SEEK_KALEIDOSCOPE2").value, itemManager.getSeekConfig("SEEK_KALEIDOSCOPE3").value * sourceBitmap.getWidth() / 100, itemManager.getSeekConfig("SEEK_KALEIDOSCOPE4").value * sourceBitmap.getHeight() / 100);
        }
    }

    /**
     * Relays panel events: a slider pick goes to showSeekItem, a panel close hides that panel,
     * mode keys go to onPanelAction and preset picks go to onEditApplied.
     */
    class PanelCallbackImpl implements VisualEditPanel.VisualEditListener {
        @Override
        public void onConfigSelected(String key) {
            Log.d("demo3", "checkId:" + key);
            final VisualPage.SeekConfig seekItem = itemManager.getSeekConfig(key);
            Log.d("demo3", "seekItem:" + seekItem);

            // A key with no seek config arrives as null, which showSeekItem ignores apart from
            // turning painting off.
            showSeekItem(seekItem);
        }

        @Override
        public void onPanelClick(String key) {
            if ("CONFIG".equals(key)) {
                setViewShown(plusLayout, false);
                seekLayout.setVisibility(View.INVISIBLE);
                // Closing the config panel hands touches back to painting.
                mosaicView.setIsEdit(true);
            } else if ("c_balance_shadow".equals(key)
                    || "c_balance_middle".equals(key)
                    || "c_balance_light".equals(key)) {
                setViewShown(superPlusLayout, false);
                seekLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onModeChanged(String key) {
            onPanelAction(key);
        }

        @Override
        public void onItemSelected(int selectedIndex, FilterItem item) {
            onEditApplied(selectedIndex, item);
        }
    }

    /**
     * Turns horizontal drags on the strip into progress relative to where the touch went down.
     * While dragging, the value and the panel's label follow along, and the main strength slider
     * also changes the canvas blend alpha live. The effect itself runs once on release, and only
     * if the progress differs from the start.
     */
    class SeekTouchListener implements View.OnTouchListener {
        int downX = 0;
        int moveX = 0;

        int downProgress = 0;
        int lastProgress = 0;
        int slopPx = DensityUtil.dip2px(activity, 2.0f);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    moveX = (int) event.getX();
                    downProgress = seekProgressBar.getProgress();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    lastProgress = seekProgressBar.getProgress();
                    if (currentSeekItem.max - currentSeekItem.min > 2) {
                        // Scales the drag so 90% of the view width covers the whole range: with
                        // min 0, max 100 and width 1000 px, a 90 px drag gives 90 * 101 / 1000 /
                        // 0.9 = 10.1, so +10.
                        int p = (int) (((float) (moveX - downX) * (currentSeekItem.max - currentSeekItem.min + 1)) / (float) v.getWidth() / 0.9f);
                        seekProgressBar.setProgress(p + downProgress);
                    } else {
                        // Ranges of two or less move by one step from the down position, however
                        // far the drag goes.
                        int p = moveX - downX > 0 ? 1 : -1;
                        seekProgressBar.setProgress(p + downProgress);
                    }
                    // setProgress clamps to 0..max, so dragging past either end can leave progress
                    // unchanged and skip the update.
                    if (seekProgressBar.getProgress() != lastProgress) {
                        currentSeekItem.value = currentSeekItem.min + seekProgressBar.getProgress();
                        panelController.updateValue(currentSeekItem.key, currentSeekItem.value);

                        if (mosaicView != null && "SEEK_VISUAL_MAIN".equals(currentSeekItem.key)) {
                            mosaicView.setBlendAlpha(currentSeekItem.value);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (seekProgressBar.getProgress() != downProgress) {
                        applySeekValue(currentSeekItem.key, currentSeekItem.value);
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the whole gesture coming to this listener.
            return true;
        }
    }

    /**
     * Sets the final visibility after a slide: VISIBLE when shown, INVISIBLE (which keeps its
     * layout space) when hidden.
     */
    class AnimationEndListener extends AnimationListenerAdapter {

        View target;
        boolean visibleAtEnd;

        public AnimationEndListener(View target, boolean visibleAtEnd) {
            this.target = target;
            this.visibleAtEnd = visibleAtEnd;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (visibleAtEnd) {
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.INVISIBLE);
            }
            super.onAnimationEnd(animation);
        }
    }

    /**
     * Receives the result of every BitmapEffects job: a loading dialog covers the run, and the
     * result goes to the canvas as the second bitmap beside a fresh copy of sourceBitmap as the
     * first.
     */
    private class EditCallbackImpl implements SeniorCallback {
        @Override
        public void onProcessStart() {
            VisualEditActivity.this.loadingDialog.showLoading("");
        }

        @Override
        public void onResult(Bitmap result) {
            Bitmap tb = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            showCanvas(tb, result);
            VisualEditActivity.this.loadingDialog.dismissAll();
        }
    }

    /**
     * Each tab keeps its own config so a click selects that tab by key.
     */
    class TabClickListener implements View.OnClickListener {
        VisualPage.VisualTab tab;

        public TabClickListener(VisualPage.VisualTab tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            selectTab(tab.key);
        }
    }

    /**
     * Keeps the canvas in compare mode while the button is held; release or cancel ends it.
     * Returning false lets the view's own touch handling run as well.
     */
    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mosaicView != null) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mosaicView.setCompareMode(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mosaicView.setCompareMode(false);
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    }
}
