/*
 * Drives the advanced-effects screen around a shared SeniorEditor, which holds the committed
 * bitmap and its undo/redo history. The screen switches between two states. In normal state a
 * panel of effect entries and the save, undo and redo icons are shown. In edit state a horizontal
 * RecyclerView of variants for the chosen effect and a confirm icon appear. Picking a variant or
 * changing the seek level asks SeniorProxy to apply the current effect number to the committed
 * bitmap, and the proxy answers through onProcessStart and onResult, which keep the preview in
 * currentBitmap. Confirming writes that preview into the editor and returns to normal state;
 * pressing back in edit state cancels instead of leaving the screen.
 */
package com.torrorex.photo.editor.module.senior.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.dialog.DialogManager;
import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;
import com.torrorex.photo.editor.module.senior.engine.SeniorEditor;
import com.torrorex.photo.editor.module.senior.engine.SeniorProxy;
import com.torrorex.photo.editor.module.senior.ui.adapter.EffectAdapter;
import com.torrorex.photo.editor.module.senior.ui.view.SeniorSeekBar;
import com.torrorex.photo.editor.ui.BaseActivity;
import com.torrorex.photo.editor.util.AnalyticsEvents;
import com.torrorex.photo.editor.util.ViewVisibilityHelper;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级编辑主页面
 */
public class SeniorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeniorCallback, EffectAdapter.EffectSelectListener, SeniorSeekBar.SeekListener {
    RelativeLayout rootLayout;
    RelativeLayout headerLayout;
    ImageView leftButton;
    TextView titleView;// 标题
    TextView rightText;// 顶部右侧文本

    ImageView undoButton;
    ImageView redoButton;
    ImageView saveButton;

    ImageView sureButton;// 当前效果保存按钮
    ImageView colorButton;// 转换颜色按钮

    RelativeLayout bottomSeniorLayout;// 主界面底部布局
    RelativeLayout bottomDetailLayout;// 每个模式下底部布局

    ImageView mainImageView;
    RecyclerView recyclerView;
    ImageView compareView;// 效果对比按钮

    EffectAdapter adapter; // 适配器
    private LinearLayoutManager layoutManager;
    /**
     * Shows the processing tip while an effect runs; SaveShareTask reads this field to dismiss it
     * after a save.
     */
    DialogManager loadingHelper;

    /**
     * These are the two values viewState takes. onBackPressed and toggleMode test only for
     * editState, so any other value behaves as normal state.
     */
    private int normalState = 1; // 普通模式
    private int editState = 2;// 子项模式
    private int viewState = normalState;// 状态
    /**
     * Effect number handed to SeniorProxy.applyEffect. It starts at 0, selectEffect sets it from
     * the click mapping, and the colour button switches it between 4 and 5.
     */
    private int effectIndex; // 效果编号
    /**
     * Variants shown in the RecyclerView. It starts empty, so the list has nothing to show until
     * selectEffect assigns a freshly built list for the chosen effect.
     */
    List<FilterItem> effectList = new ArrayList<>();// 效果列表
    private Uri imageUri; // 图片路径
    /**
     * Current preview: either the last non-null proxy result, or the committed bitmap when variant
     * 0 or level 0 is chosen. It is null when no preview exists, which blocks the confirm action
     * and makes compare fall back to the committed image.
     */
    private Bitmap currentBitmap; // 当前图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("123", "SeniorActivity onCreate" + this);
        setContentView(AppResources.LayoutResources.edit_activity_senior);
        // The URI is optional; without it nothing is loaded here and the adapter later receives a
        // null path.
        imageUri = getIntent().getParcelableExtra(EditConstants.EXTRA_EDIT_URI);
        if (imageUri != null) {
            SeniorEditor.getSeniorInstance()
                    .load(getApplication(), imageUri); // 设置文件路径
        }
        // Called whether or not a URI was given, before anything is displayed.
        SeniorEditor.getSeniorInstance().shrinkToMaxEdge();

        mainImageView = findViewById(AppResources.IdResources.iv_senior);
        // Every effect entry routes to onClick, which maps its view id to a fixed effect number.
        findViewById(AppResources.IdResources.layout_skin).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_smog).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_snow).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_color_pan).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_grease_paint).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_pencil).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_oil_paint).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_line).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_abstract).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_weave).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_lenflares).setOnClickListener(this);
        ((LinearLayout) findViewById(AppResources.IdResources.layout_caricature)).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_glass).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_filter).setOnClickListener(this);
        findViewById(AppResources.IdResources.layout_fire).setOnClickListener(this);

        bottomSeniorLayout = findViewById(AppResources.IdResources.bottom_senior); // 高级
        bottomDetailLayout = findViewById(AppResources.IdResources.bottom_detail); // 效果列表

        compareView = findViewById(AppResources.IdResources.iv_compare);
        recyclerView = findViewById(AppResources.IdResources.rv_check);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The compare icon starts in its released image and is driven by onTouch (press and hold),
        // not by a click.
        compareView.setImageResource(ResourceIds.Drawable2.black_btn_compare);
        compareView.setOnTouchListener(this);

        // Built with the still-empty effectList and effectIndex 0; selectEffect later supplies
        // real data through updateData.
        adapter = new EffectAdapter(context, effectList, effectIndex, imageUri != null ? imageUri.getPath() : null, this);
        recyclerView.setAdapter(adapter);

        loadingHelper = new DialogManager(context);

        rootLayout = findViewById(AppResources.IdResources.layout_root);
        headerLayout = findViewById(AppResources.IdResources.layout_header);
        leftButton = findViewById(AppResources.IdResources.iv_left);
        titleView = findViewById(AppResources.IdResources.tv_title);
        rightText = findViewById(AppResources.IdResources.tv_right);
        saveButton = findViewById(AppResources.IdResources.iv_right);

        sureButton = findViewById(AppResources.IdResources.iv_sure);
        undoButton = findViewById(AppResources.IdResources.undo);
        redoButton = findViewById(AppResources.IdResources.redo);
        colorButton = findViewById(AppResources.IdResources.iv_color);

        titleView.setText(AppResources.StringResources.edit_txt_senior);

        leftButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        leftButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);

        // With null, refreshBitmap shows the editor's committed bitmap and sets the undo, redo and
        // save icons' selected state, which onClick treats as their enabled state.
        refreshBitmap(null);

        // Starts in normal state. The sure, colour and compare icons are not touched here, so
        // their first visibility comes from the layout.
        viewState = normalState;
        bottomSeniorLayout.setVisibility(View.VISIBLE);

        saveButton.setSelected(false);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Assigns the theme's black icon images, replacing the back image set earlier in this
        // method.
        setIconResources();
    }

    @Override
    public void onClick(View v) {
        // Each effect entry logs an analytics event and then opens edit state with a fixed number.
        // The numbers are not consecutive (2, 4, 7, 9 and 15 have no entry), and 4 is reached only
        // through the colour button.
        int id = v.getId();
        if (id == AppResources.IdResources.iv_left) {
            onBackPressed();
        } else if (id == AppResources.IdResources.layout_skin) {       // 磨皮
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_SKIN);
            selectEffect(12);

        } else if (id == AppResources.IdResources.layout_smog) {       // 去雾气
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_REMOVE);
            selectEffect(11);
        } else if (id == AppResources.IdResources.layout_snow) {       // 雪花滤镜
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_SNOW);
            selectEffect(1);
        } else if (id == AppResources.IdResources.layout_color_pan) {  // 彩笔画
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_SKETCH);
            selectEffect(3);
        } else if (id == AppResources.IdResources.layout_grease_paint) { // 油墨画
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_MTXX_OILPAINT);
            selectEffect(0);
        } else if (id == AppResources.IdResources.layout_pencil) {  // 铅笔画
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_COMMON_PENCIL);
            selectEffect(5);
        } else if (id == AppResources.IdResources.layout_oil_paint) { // 油画
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_CV_OILPAINT);
            selectEffect(6);
        } else if (id == AppResources.IdResources.layout_line) {        // 线描
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_CV_LINE);
            selectEffect(8);
        } else if (id == AppResources.IdResources.layout_abstract) {   // 抽象
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_ABSTRACT);
            selectEffect(10);
        } else if (id == AppResources.IdResources.layout_weave) {     // 编织
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_WEAVE);
            selectEffect(13);
        } else if (id == AppResources.IdResources.layout_lenflares) {    // 镜头光晕
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_LENFLARES);
            selectEffect(14);
        } else if (id == AppResources.IdResources.layout_glass) {       // 隔着玻璃
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_GLASS);
            selectEffect(17);
        } else if (id == AppResources.IdResources.layout_caricature) {
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_CARICATURE);
            selectEffect(16);
        } else if (id == AppResources.IdResources.layout_filter) {      // 滤镜
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_FILTER);
            selectEffect(18);
        } else if (id == AppResources.IdResources.layout_fire) {        // 火焰
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_SENIOR_FIRE);
            selectEffect(19);
        } else if (id == AppResources.IdResources.iv_right) {  // 保存图片
            // The selected state mirrors hasHistory from the last refreshBitmap, so a tap does
            // nothing until the editor reports history.
            if (saveButton.isSelected()) {
                saveBitmapToSd(SeniorEditor.getSeniorInstance().getCurrentBitmap(), true, false);
            }
        } else if (id == AppResources.IdResources.undo) { // 前一步
            // Undo and redo step the editor and redraw through refreshBitmap, which recomputes
            // both icons from hasPrevious and hasNext. If the step returns null, refreshBitmap
            // falls back to the editor's current bitmap.
            if (undoButton.isSelected()) {
                refreshBitmap(SeniorEditor.getSeniorInstance().previous());
            }
        } else if (id == AppResources.IdResources.redo) { // 下一步
            if (redoButton.isSelected()) {
                refreshBitmap(SeniorEditor.getSeniorInstance().next());
            }

        } else if (id == AppResources.IdResources.iv_sure) { // 保存当前效果
            // Needs a preview, either a result or variant 0. BitmapHistory is flagged and the
            // preview is committed before refreshBitmap reads the editor, so the icons reflect the
            // new entry. toggleMode then leaves edit state and clears currentBitmap.
            if (currentBitmap != null) {
                BitmapHistory.getInstance().setChanged(true);
                SeniorEditor.getSeniorInstance().replace(currentBitmap); // 记录当前效果
                refreshBitmap(currentBitmap); // 刷新
                toggleMode();
            }


        } else if (id == AppResources.IdResources.iv_color) { // 切换彩色-黑白
            // alternateMode decides the next colour state and is flipped afterwards. After
            // entering pencil it is false, so the first tap shows the colour icon and sets effect
            // 4, making it true; the second tap shows the black-and-white icon and sets effect 5,
            // making it false again.
            if (SeniorProxy.alternateMode) { // 黑白
                colorButton.setImageResource(ThemeUtils.getBlackWhiteIcon());
                effectIndex = 5;
            } else { // 彩色
                colorButton.setImageResource(ThemeUtils.getColorIcon());
                effectIndex = 4;
            }
            // Any earlier result is dropped, so the view shows the committed bitmap until a
            // variant is applied in the new mode.
            currentBitmap = SeniorEditor.getSeniorInstance().getCurrentBitmap(); // 重置当前图片为原图
            mainImageView.setImageBitmap(currentBitmap);
            SeniorProxy.alternateMode = !SeniorProxy.alternateMode;
            // 刷新列表
            adapter.updateData(effectList, effectIndex);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void onImageSaved(String shareUrl) {
        ((Activity)context).runOnUiThread(new SaveShareTask(this,shareUrl));
    }

    /**
     * Syncs the three header icons with the editor, then shows the given bitmap or, when null, the
     * editor's committed one. If both are null the image view keeps its content. Exceptions are
     * printed and swallowed, so a failure can leave the update half done without reaching the
     * caller.
     */
    private void refreshBitmap(Bitmap bitmap) {
        try {
            undoButton.setSelected(SeniorEditor.getSeniorInstance().hasPrevious());
            redoButton.setSelected(SeniorEditor.getSeniorInstance().hasNext());
            saveButton.setSelected(SeniorEditor.getSeniorInstance().hasHistory());
            if (bitmap == null) {
                bitmap = SeniorEditor.getSeniorInstance().getCurrentBitmap();
            }
            if (bitmap != null) {
                mainImageView.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flips between the two states. Leaving edit mode shows the base bitmap only if a preview
     * exists, and hides the colour and compare icons only if they are visible. currentBitmap is
     * cleared when leaving edit mode.
     */
    private void toggleMode() {

        if (viewState == editState) {
            viewState = normalState;
            // 重置当前图片为原图
            if (currentBitmap != null) {
                mainImageView.setImageBitmap(SeniorEditor.getSeniorInstance().getCurrentBitmap());
            }
            currentBitmap = null;
            titleView.setText(AppResources.StringResources.edit_txt_senior);
            // The colour and compare icons are shown only by certain effects (pencil and filter),
            // so they are hidden only if one of those made them visible.
            if (colorButton.getVisibility() == View.VISIBLE) {
                ViewVisibilityHelper.hideIcon(context, colorButton);
            }
            if (compareView.getVisibility() == View.VISIBLE) {
                ViewVisibilityHelper.hideIcon(context, compareView);
            }
            // The normal-state icon and panel set is the reverse of the one selectEffect shows
            // when entering edit state.
            ViewVisibilityHelper.showIcon(context, saveButton);
            ViewVisibilityHelper.showIcon(context, undoButton);
            ViewVisibilityHelper.showIcon(context, redoButton);
            ViewVisibilityHelper.hideIcon(context, sureButton);
            ViewVisibilityHelper.hidePanel(context, bottomDetailLayout);
            ViewVisibilityHelper.showPanel(context, bottomSeniorLayout);
        } else {
            // Entering edit state here switches icons and panels only. It loads no variant list
            // and leaves the title, effectIndex and effectList as they were.
            viewState = editState;
            ViewVisibilityHelper.hideIcon(context, saveButton);
            ViewVisibilityHelper.hideIcon(context, undoButton);
            ViewVisibilityHelper.hideIcon(context, redoButton);
            ViewVisibilityHelper.showIcon(context, sureButton);
            ViewVisibilityHelper.showPanel(context, bottomDetailLayout);
            ViewVisibilityHelper.hidePanel(context, bottomSeniorLayout);
        }

    }

    /**
     * Opens edit state for one effect. It records the number that later applyEffect calls use,
     * picks the variant list and title, then shows the detail panel and sure icon. Effects 0, 6, 8
     * and 12 share the slide list. An unlisted number keeps the previous effectList and title but
     * still switches the screen.
     */
    private void selectEffect(int position) {

        // State is set directly rather than through toggleMode; leaving edit state later goes
        // through toggleMode from back or confirm.
        viewState = editState;
        this.effectIndex = position;
        switch (position) {
            case 0:              // 油墨画
                effectList = FilterItem.createSlideList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_grease_paint);
                break;
            case 1:                      // 雪景
                effectList = FilterItem.createSeniorList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_snow);
                break;
            case 3:                 // 彩笔画
                effectList = FilterItem.createLifeList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_color_pan);
                break;
            case 5:             // 铅笔画-普通铅笔画
                // Pencil starts in black-and-white. The colour icon gets its black-white image and
                // is shown, and alternateMode is cleared so the first colour tap switches to
                // effect 4.
                colorButton.setImageResource(ThemeUtils.getBlackWhiteIcon());
                effectList = FilterItem.createTextureList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_pencil);
                ViewVisibilityHelper.showIcon(context, colorButton);
                SeniorProxy.alternateMode = false;
                break;
            case 6:               // 油画
                effectList = FilterItem.createSlideList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_oil_paint);
                break;
            case 8:                   // 线描
                effectList = FilterItem.createSlideList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_line);
                break;
            case 10:
                effectList = FilterItem.createGtaList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_abstract);
                break;
            case 11:
                effectList = FilterItem.createSmogList(context);    // 去雾气
                titleView.setText(AppResources.StringResources.edit_txt_senior_smog);
                break;
            case 12:                      // 磨皮
                effectList = FilterItem.createSlideList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_skin);
                break;
            case 13:
                effectList = FilterItem.createWeaveList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_weave);
                break;
            case 14:
                effectList = FilterItem.createLensFlareList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_lenflares);
                break;
            case 16:
                effectList = FilterItem.createCaricatureList(context);
                titleView.setText(AppResources.StringResources.edit_txt_caricature);
                break;
            case 17:
                effectList = FilterItem.createGlassList(context);
                titleView.setText(AppResources.StringResources.edit_txt_senior_lookthroughglass);
                break;
            case 18:
                // Only the filter effect shows the compare icon; toggleMode hides it again on
                // leaving edit state.
                ViewVisibilityHelper.showIcon(context, compareView);
                effectList = FilterItem.createFilterList(context);
                titleView.setText(AppResources.StringResources.edit_model_filter);
                break;
            case 19:
                effectList = FilterItem.createLevelList(context);
                titleView.setText(AppResources.StringResources.edit_txt_fire);
                break;
            default:

                break;
        }
        // 刷新列表
        adapter.updateData(effectList, effectIndex);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        ViewVisibilityHelper.hidePanel(context, bottomSeniorLayout);

        ViewVisibilityHelper.showPanel(context, bottomDetailLayout);
        ViewVisibilityHelper.hideIcon(context, saveButton);
        ViewVisibilityHelper.hideIcon(context, undoButton);
        ViewVisibilityHelper.hideIcon(context, redoButton);
        ViewVisibilityHelper.showIcon(context, sureButton);
    }

    @Override
    public void onItemSelected(int position, FilterItem item) {
        // Variant 0 stands for the unmodified image. It sets the preview to the committed bitmap
        // without calling the proxy, so confirming re-commits that same bitmap.
        if (position == 0) {
            currentBitmap = SeniorEditor.getSeniorInstance().getCurrentBitmap();
            mainImageView.setImageBitmap(currentBitmap);
        } else {
            // Effects are always applied to the committed bitmap, not to the previous preview, so
            // choosing another variant replaces the result rather than stacking on it. The outcome
            // arrives through onResult.
            SeniorProxy.getInstance(context, this)
                    .applyEffect(effectIndex, SeniorEditor.getSeniorInstance().getCurrentBitmap(), item.filterNum);
        }
    }

    @Override
    public void onLevelChanged(int level) {
        // Same contract as onItemSelected, with the seek level as the parameter. Level 0 previews
        // the committed bitmap; level 30, for example, calls applyEffect(effectIndex, committed
        // bitmap, 30).
        if (level == 0) {
            currentBitmap = SeniorEditor.getSeniorInstance().getCurrentBitmap();
            mainImageView.setImageBitmap(currentBitmap);
        } else {
            SeniorProxy.getInstance(context, this)
                    .applyEffect(effectIndex, SeniorEditor.getSeniorInstance().getCurrentBitmap(), level);
        }
    }

    @Override
    public void onProcessStart() {
        // Paired with onResult, which dismisses this tip.
        loadingHelper.showTip(getString(AppResources.StringResources.edit_txt_process));
    }

    @Override
    public void onResult(Bitmap result) {
        // The dialog closes even when the result is null; in that case the previous preview stays
        // both on screen and in currentBitmap.
        loadingHelper.dismissAll();
        if (result != null) {
            currentBitmap = result;
            mainImageView.setImageBitmap(currentBitmap);
        }
    }

    @Override
    public void onCompareToggled(boolean select) {
        // Selected shows the committed bitmap. Deselecting restores the preview, or leaves the
        // committed image when no preview exists.
        if (select) {
            mainImageView.setImageBitmap(SeniorEditor.getSeniorInstance().getCurrentBitmap());
        } else {
            if (currentBitmap != null) {
                mainImageView.setImageBitmap(currentBitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit state, back cancels the effect through toggleMode, which discards the preview
        // without committing it.
        if (viewState == editState) {
            toggleMode();
        } else {
            super.onBackPressed();
        }
    }

    private void setIconResources() {
        ThemeUtils.init(context);
        // These images replace the ones assigned earlier in onCreate.
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        saveButton.setImageResource(ResourceIds.Drawable2.black_edit_save);
        undoButton.setImageResource(ResourceIds.Drawable2.black_edit_undo);
        redoButton.setImageResource(ResourceIds.Drawable2.black_edit_redo);

    }

    /**
     * Press and hold to compare: down shows the base bitmap, up or cancel restores the preview. Returning
     * true claims the gesture, so ACTION_UP is delivered here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing swaps the compare icon to its checked image and the picture to the
                // committed bitmap.
                compareView.setImageResource(ResourceIds.Drawable2.check_btn_compare);
                mainImageView.setImageBitmap(SeniorEditor.getSeniorInstance().getCurrentBitmap());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                compareView.setImageResource(ResourceIds.Drawable2.black_btn_compare);
                // Without a preview, the committed bitmap shown on press simply stays on screen.
                if (currentBitmap != null) {
                    mainImageView.setImageBitmap(currentBitmap);
                }

                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Resets the shared editor and releases the effect proxy before the superclass teardown;
        // getInstance receives this activity as callback even here, only to reach the proxy.
        SeniorEditor.getSeniorInstance().reset();
        SeniorProxy.getInstance(context, this).release();
        super.onDestroy();
    }
}
