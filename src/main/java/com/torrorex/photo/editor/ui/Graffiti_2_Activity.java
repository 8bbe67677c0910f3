/*
 * Lets the user draw shapes, brush strokes, stamps or eraser strokes over the current history
 * bitmap and hand the result back. onCreate takes the bitmap from BitmapHistory, scales it to fit
 * the screen area below the header and wraps it in a DoodleView. Toolbar buttons, color swatches,
 * stamp views and the size seek bar all go through onClick, onColorPicked and the seek bar
 * callbacks. These update the shared paintColor, brushSize and currentToolId, then push them into
 * the DoodleView through createShape, applyBrush, setStamp or adjustShape. At startup the first
 * ShapeFactory type is created on the canvas with the saved color.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources.ColorResources;
import com.torrorex.photo.editor.AppResources.DrawableResources;
import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.AppResources.StringResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.dialog.ColorPickerDialog;
import com.torrorex.photo.editor.dialog.EditMovieDialog;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.shape.Shape;
import com.torrorex.photo.editor.shape.ShapeFactory;
import com.torrorex.photo.editor.ui.doodle.BrushConfig;
import com.torrorex.photo.editor.ui.doodle.DoodleView;
import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, long clicks, seek bar changes and color picks, so every
 * control routes back into the same tool state.
 */
public class Graffiti_2_Activity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorPickListener {

    /**
     * 数据成员列表
     */
    private View rootLayout;
    private LinearLayout headerLayout;
    private ImageView leftButton;
    private ImageView rightButton;
    TextView titleView;
    private RelativeLayout drawViewLayout;
    DoodleView drawView;

    private RelativeLayout previewLayout;
    private ImageView previewView;
    /**
     * Starts as the history bitmap; setupDrawView replaces it with the scaled copy that the
     * DoodleView draws on.
     */
    private Bitmap bitmap;
    /**
     * 原始图像的宽度
     */
    private int bitmapWidth;
    /**
     * 原始图像的高度
     */
    private int bitmapHeight;
    /**
     * 当前所选的画笔颜色
     */
    private int paintColor;
    /**
     * 当前所选的画笔宽度
     */
    private int brushSize = 6;

    /**
     *底部显示和颜色的选择
     */
    private ImageView colorButton;
    private ImageView cleanButton;
    private View sizeLayout;
    private SeekBar sizeSeekBar;

    /**
     * 颜色选择的面板
     */
    View brushSelectLayout;
    View viewWhite, viewGray, viewBlue, viewGreen, viewDeepBlue, viewPurple, viewBlack, viewRed, viewYellow, viewYellowish, viewPink, viewBrown;

    View viewStar, viewHeart, viewCircle, viewPaw, viewSnow, viewLip;
    View layoutWhite, layoutGray, layoutBlue, layoutGreen, layoutDeepBlue, layoutPurple, layoutBlack, layoutRed, layoutYellow, layoutYellowish, layoutPink, layoutBrown;

    /**
     * Holds the toolbar id of the active tool (iv_brush, iv_fxbrush, iv_shape or iv_rubber);
     * onColorPicked and onStopTrackingTouch use it to decide which tool to reapply. It keeps the
     * default 0 until one of the select methods sets it.
     */
    private int currentToolId;

    /**
     * Whole pixels per dp, as returned by dpToPx for 1dp. It multiplies brushSize for shape stroke
     * widths: if dpToPx returns 3, brushSize 6 gives an 18 px stroke.
     */
    private int densityScale;

    private Bitmap maskBitmap;

    LinearLayout shapeLayout;
    /**
     * Icons in the same order as ShapeFactory.SHAPE_TYPES, each tagged with its ShapeType so
     * selectShape can find the matching icon.
     */
    private List<ImageView> shapeViews;
    private ShapeFactory.ShapeType selectedShape;

    /**
     * The order matters. The bitmap is checked before any layout is inflated. setupDrawView runs
     * before the listeners and initShapeList because selectShape calls drawView.createShape.
     * paintColor is loaded before initShapeList so the first shape uses the saved color.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EditConstants.application = getApplication();

        BitmapHistory bitmapHistory = BitmapHistory.getInstance();
        bitmap = bitmapHistory.getCurrentBitmap();
        if(bitmap == null){
            finish();
            return;
        }

        // Cached once; every shape width below is brushSize times this value.
        densityScale = DensityUtil.dpToPx(context, 1.0F);

        setContentView(LayoutResources.edit_activity_graffiti_2);

        rootLayout = findViewById(IdResources.layout_root);
        headerLayout = findViewById(IdResources.layout_header);
        titleView = findViewById(IdResources.tv_title);
        titleView.setText(StringResources.edit_title_shape);

        sizeLayout = findViewById(IdResources.layout_size);
        sizeSeekBar = findViewById(IdResources.seekbar);
        colorButton = findViewById(IdResources.iv_color);
        cleanButton = findViewById(IdResources.iv_clean);

        rootLayout = findViewById(IdResources.layout_root);

        drawViewLayout = findViewById(IdResources.layout_drawview);
        previewLayout = findViewById(IdResources.layout_preview);
        previewView = findViewById(IdResources.iv_preview);
        leftButton = findViewById(IdResources.iv_left);
        rightButton = findViewById(IdResources.iv_right);

        // Records the unscaled size, read before setupDrawView swaps bitmap for the scaled copy.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // Any Exception or Error while scaling or creating the DoodleView, such as running out of
        // memory on a large bitmap, ends the activity instead of leaving it without a canvas.
        try {
            setupDrawView();
        } catch (Exception e1) {
            e1.printStackTrace();
            finish();
            return;
        } catch (Error e1) {
            e1.printStackTrace();
            finish();
            return;
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        colorButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        cleanButton.setOnLongClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);

        // The last picked color is restored from preferences and shown on the color button.
        paintColor = AppPrefs.getColor();
        colorButton.setBackgroundColor(paintColor);

        // The handler and runnable are the pair onCanvasTap uses to tell a single tap from a
        // double tap.
        handler = new Handler();
        singleTapRunnable = new Graffiti2RedrawTask(this);

        titleView.setTextColor(getResources().getColor(ColorResources.edit_color_title));

        // Swatches must be bound before they are tinted and given listeners, so these three calls
        // keep this order.
        bindColorViews();
        setBackFroColorView();
        bindViewClickLisenter();

        initShapeList();

        applyTheme();
    }

    /**
     * Builds one 36dp icon per shape type, each with equal layout weight so they share the row.
     * Each icon gets its own click listener carrying its ShapeType. It ends by selecting the first
     * type. setSizePanelVisible runs first, so the seek bar already reflects brushSize before the
     * shape is created.
     */
    private void initShapeList() {
        setSizePanelVisible(true);
        shapeLayout = findViewById(IdResources.layout_shape);
        shapeViews = new ArrayList<>();
        ImageView iv;
        int width = DensityUtil.dpToPx(context, 36.0F);
        LinearLayout.LayoutParams lp;
        for (ShapeFactory.ShapeType shapeType : ShapeFactory.SHAPE_TYPES) {
            // this shape type asks for confirmation through a dialog
            if (shapeType.type == 4) {
                shapeType.setCallback(new Graffiti_2_Activity.ShowDialogCallback());
            }
            iv = new ImageView(context);
            iv.setImageResource(shapeType.iconRes);
            lp = new LinearLayout.LayoutParams(width, width, 1.0F);
            iv.setTag(shapeType);
            iv.setOnClickListener(new Graffiti2ItemClickListener(this, shapeType));
            shapeLayout.addView(iv, lp);
            shapeViews.add(iv);
        }
        selectShape(ShapeFactory.SHAPE_TYPES[0]);
    }

    /**
     * Matches icons by the type field rather than by object identity, so every icon whose tag has
     * the same type is marked selected. It then creates the shape with the current color and a
     * width of brushSize * densityScale, for example 6 * 3 = 18 px.
     */
    void selectShape(ShapeFactory.ShapeType shapeType) {
        for (ImageView iv : shapeViews) {
            ShapeFactory.ShapeType tag = (ShapeFactory.ShapeType) iv.getTag();
            boolean selected = shapeType.type == tag.type;
            iv.setSelected(selected);
        }
        selectedShape = shapeType;
        drawView.createShape(selectedShape, paintColor, brushSize * densityScale);
    }

    private void bindColorViews() {
        brushSelectLayout = findViewById(IdResources.layout_brush_select);
        viewWhite = findViewById(IdResources.view_white);
        viewGray = findViewById(IdResources.view_gray);
        viewBlue = findViewById(IdResources.view_blue);
        viewGreen = findViewById(IdResources.view_green);
        viewDeepBlue = findViewById(IdResources.view_deep_blue);
        viewPurple = findViewById(IdResources.view_purple);
        viewBlack = findViewById(IdResources.view_black);
        viewRed = findViewById(IdResources.view_red);
        viewYellow = findViewById(IdResources.view_yellow);
        viewYellowish = findViewById(IdResources.view_yellowish);
        viewPink = findViewById(IdResources.view_pink);
        viewBrown = findViewById(IdResources.view_brown);

        viewStar = findViewById(IdResources.view_star);
        viewHeart = findViewById(IdResources.view_heart);
        viewCircle = findViewById(IdResources.view_circle);
        viewPaw = findViewById(IdResources.view_paw);
        viewSnow = findViewById(IdResources.view_snow);
        viewLip = findViewById(IdResources.view_lip);

        layoutWhite = findViewById(IdResources.layout_white);
        layoutGray = findViewById(IdResources.layout_gray);
        layoutBlue = findViewById(IdResources.layout_blue);
        layoutGreen = findViewById(IdResources.layout_green);
        layoutDeepBlue = findViewById(IdResources.layout_deep_blue);
        layoutPurple = findViewById(IdResources.layout_purple);
        layoutBlack = findViewById(IdResources.layout_black);
        layoutRed = findViewById(IdResources.layout_red);
        layoutYellow = findViewById(IdResources.layout_yellow);
        layoutYellowish = findViewById(IdResources.layout_yellowish);
        layoutPink = findViewById(IdResources.layout_pink);
        layoutBrown = findViewById(IdResources.layout_brown);
    }

    private void setBackFroColorView() {
        // Each swatch background must be a GradientDrawable for this cast to work. It is tinted
        // with the same color resource that onClick later passes to onColorPicked, so the swatch
        // shows the color it applies.
        GradientDrawable shapeDrawable = (GradientDrawable) viewWhite.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_white));
        shapeDrawable = (GradientDrawable) viewGray.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_gray));
        shapeDrawable = (GradientDrawable) viewBlue.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_blue));
        shapeDrawable = (GradientDrawable) viewGreen.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_green));
        shapeDrawable = (GradientDrawable) viewDeepBlue.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_deep_blue));
        shapeDrawable = (GradientDrawable) viewPurple.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_purple));
        shapeDrawable = (GradientDrawable) viewBlack.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_black));
        shapeDrawable = (GradientDrawable) viewRed.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_red));
        shapeDrawable = (GradientDrawable) viewYellow.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_yellow));
        shapeDrawable = (GradientDrawable) viewYellowish.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_yellowish));
        shapeDrawable = (GradientDrawable) viewPink.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_pink));
        shapeDrawable = (GradientDrawable) viewBrown.getBackground();
        shapeDrawable.setColor(getResources().getColor(ColorResources.edit_graffiti_brown));

    }

    private void bindViewClickLisenter() {
        layoutWhite.setOnClickListener(this);
        layoutGray.setOnClickListener(this);
        layoutBlue.setOnClickListener(this);
        layoutGreen.setOnClickListener(this);
        layoutDeepBlue.setOnClickListener(this);
        layoutPurple.setOnClickListener(this);
        layoutBlack.setOnClickListener(this);
        layoutRed.setOnClickListener(this);
        layoutYellow.setOnClickListener(this);
        layoutYellowish.setOnClickListener(this);
        layoutPink.setOnClickListener(this);
        layoutBrown.setOnClickListener(this);
    }

    /**
     * Fits the bitmap into the screen width and the screen height minus 198dp kept for the header
     * and bottom panels. For example, a 2000x1500 bitmap on a 1080x1920 screen where 198dp is 594
     * px gives scaleX 1.85 and scaleY 1500/1326 = 1.13. The larger value, 1.85, is used, giving
     * 1080x810. A bitmap smaller than that area gets a scale below 1 and is enlarged.
     */
    private void setupDrawView() {
        int screenWidth = DensityUtil.getScreenWidth(context);
        int screenHeight = DensityUtil.getScreenHeight(context);
        int topHeight = DensityUtil.dpToPx(context, 198.0F);
        float scaleX = bitmap.getWidth()*1.0f/screenWidth;
        float scaleY = bitmap.getHeight()*1.0f/(screenHeight-topHeight);
        float scale = Math.max(scaleX, scaleY);
        int width = (int) (bitmap.getWidth() / scale);
        int height = (int) (bitmap.getHeight() / scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the same instance when the size does not change. The old
        // bitmap is recycled and replaced only when a distinct copy came back.
        if (bitmap != scaledBitmap && scaledBitmap != null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            bitmap = scaledBitmap;
        }
        drawView = new DoodleView(context, bitmap);
        drawView.setOnMyTouchListener(new Graffiti2PanelCallback(this));

        // The DoodleView is laid out at exactly the bitmap's pixel size, so view and bitmap
        // coordinates line up one to one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        drawViewLayout.addView(drawView, params);
    }

    /**
     * Dispatches on the clicked view's id. Each branch returns, so one click triggers at most one
     * action. Swatch clicks go through onColorPicked, the same path as the color picker dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdResources.iv_left) {
            onBackPressed();
            return;
        }

        if (id == IdResources.iv_color) {
            toggleColorPanel();
            return;
        }

        if (id == IdResources.iv_brush) {

            selectBrush();
            return;
        }

        if (id == IdResources.iv_fxbrush) {
            return;
        }

        if (id == IdResources.iv_shape) {
            selectShapeTool();
            return;
        }

        if (id == IdResources.iv_rubber) {
            selectEraser();
            return;
        }
        // A tap on the clean button undoes one step; a long press on it, handled in onLongClick,
        // clears everything.
        if (id == IdResources.iv_clean) {
            drawView.undo();
            return;
        }
        if (id == IdResources.iv_right) {
            saveBitmap();
            return;
        }

        if (id == IdResources.layout_white) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_white));
            return;
        }

        if (id == IdResources.layout_gray) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_gray));
            return;
        }

        if (id == IdResources.layout_blue) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_blue));
            return;
        }

        if (id == IdResources.layout_green) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_green));
            return;
        }

        if (id == IdResources.layout_deep_blue) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_deep_blue));
            return;
        }

        if (id == IdResources.layout_purple) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_purple));
            return;
        }

        if (id == IdResources.layout_black) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_black));
            return;
        }

        if (id == IdResources.layout_red) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_red));
            return;
        }

        if (id == IdResources.layout_yellow) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_yellow));
            return;
        }

        if (id == IdResources.layout_yellowish) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_yellowish));
            return;
        }
        if (id == IdResources.layout_pink) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_pink));
            return;
        }

        if (id == IdResources.layout_brown) {
            onColorPicked(getResources().getColor(ColorResources.edit_graffiti_brown));
            return;
        }
        // Stamp indexes 0 to 5 match the cases in applyStamp and are what AppPrefs.setFxbrush
        // stores.
        if (id == IdResources.layout_star) {

            selectStamp(0);
            return;
        }

        if (id == IdResources.layout_heart) {

            selectStamp(1);
            return;
        }

        if (id == IdResources.layout_circle) {

            selectStamp(2);
            return;
        }

        if (id == IdResources.layout_paw) {
            selectStamp(3);
            return;
        }

        if (id == IdResources.layout_snow) {
            selectStamp(4);
            return;
        }

        if (id == IdResources.layout_lip) {
            selectStamp(5);
            return;
        }

    }


    /**
     * Null-checked so it can run even before bindColorViews has bound the panel.
     */
    final void hideBrushPanel() {
        if (brushSelectLayout != null) {
            brushSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The color panel and the size panel are shown alternately: opening colors hides the size
     * slider, and closing colors shows it again.
     */
    private void toggleColorPanel() {
        if (brushSelectLayout.getVisibility() == View.VISIBLE) {
            hideBrushPanel();
            setSizePanelVisible(true);
        } else {
            hideBrushPanel();
            brushSelectLayout.setVisibility(View.VISIBLE);
            setSizePanelVisible(false);
        }

    }

    /**
     * Recreates the selected shape so the current color and size take effect.
     */
    private void selectShapeTool() {
        currentToolId = IdResources.iv_shape;
        hideBrushPanel();
        setSizePanelVisible(true);
        resetTool();
        drawView.createShape(selectedShape, paintColor, brushSize*densityScale);
    }

    /**
     * A first tap posts singleTapRunnable to run after the double-tap timeout. A second tap inside
     * that window cancels it and clears the canvas instead. For example, with a 300 ms timeout,
     * taps at 1000 and 1200 ms clear the canvas. lastClickTime is not updated on the second tap,
     * so a third tap at 1400 ms counts as a new first tap.
     */
    private void onCanvasTap() {
        if (System.currentTimeMillis() - lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
            lastClickTime = System.currentTimeMillis();
            handler.postDelayed(singleTapRunnable, ViewConfiguration.getDoubleTapTimeout());
        } else {
            handler.removeCallbacks(singleTapRunnable);
            drawView.clearAll();
        }
    }

    /**
     * Exceptions from getBitmap are printed and swallowed. When no bitmap results, nothing happens
     * and the history is not marked changed.
     */
    final void saveBitmap() {
        Bitmap drawnBitmap = null;
        try {
            drawnBitmap = drawView.getBitmap();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (drawnBitmap != null) {
            BitmapHistory.getInstance().setChanged(true);
            returnBitmap(drawnBitmap);
        }
    }

    /**
     * The eraser paints transparent at brushSize * 10 px, scaled by 10 rather than by
     * densityScale, so size 6 erases 60 px wide.
     */
    private void selectEraser() {
        hideBrushPanel();
        currentToolId = IdResources.iv_rubber;
        resetTool();
        setSizePanelVisible(true);
        drawView.applyBrush(BrushConfig.BrushType.ERASER, Color.TRANSPARENT, brushSize * 10);
    }

    /**
     * Maps brushSize back to seek bar progress as the inverse of onProgressChanged: size 6 gives
     * progress 50, and 50 / 10 + 1 gives 6 again. When setProgress changes the value it fires
     * onProgressChanged, which resizes the current shape.
     */
    private void setSizePanelVisible(boolean shouldShow) {
        if (shouldShow) {
            sizeLayout.setVisibility(View.VISIBLE);
            sizeSeekBar.setProgress((brushSize - 1) * 10);
        } else {
            sizeLayout.setVisibility(View.GONE);
        }
    }

    private void resetTool() {
    }


    /**
     * 选择 颜色后回调
     *
     * @param color
     */
    @Override
    public void onColorPicked(int color) {
        paintColor = color;
        AppPrefs.setColor(color);
        if (currentToolId == IdResources.iv_brush) {
            selectBrush();
        } else if (currentToolId == IdResources.iv_fxbrush) {
            selectStamp(AppPrefs.getFxbrush());
        } else if (currentToolId == IdResources.iv_shape) {
            this.selectShapeTool();
        }
        colorButton.setBackgroundColor(color);
        drawView.adjustShape(color, brushSize*densityScale);
    }


    private void selectStamp(int selectedStamp) {
        currentToolId = IdResources.iv_fxbrush;
        applyStamp(selectedStamp, true);
    }

    /**
     * Clears the highlight on all six stamp views before highlighting the chosen one. An index
     * outside 0 to 5 leaves none highlighted and sets no stamp, but is still saved to preferences.
     * Stamps take only the color, never brushSize.
     */
    private void applyStamp(int selectedStamp, boolean shouldDissmisStampLayout) {
        viewStar.setBackgroundDrawable(null);
        viewHeart.setBackgroundDrawable(null);
        viewCircle.setBackgroundDrawable(null);
        viewPaw.setBackgroundDrawable(null);
        viewSnow.setBackgroundDrawable(null);
        viewLip.setBackgroundDrawable(null);
        AppPrefs.setFxbrush(selectedStamp);
        switch (selectedStamp) {
            case 0:
                viewStar.setBackgroundResource(DrawableResources.stampselect);
                drawView.setStamp(BrushConfig.BrushType.STAMP_STAR, paintColor);
                break;
            case 1:
                viewHeart.setBackgroundResource(DrawableResources.stampselect);
                drawView.setStamp(BrushConfig.BrushType.STAMP_HEART, paintColor);
                break;
            case 2:
                viewCircle.setBackgroundResource(DrawableResources.stampselect);
                drawView.setStamp(BrushConfig.BrushType.STAMP_CIRCLE, paintColor);
                break;
            case 3:
                viewPaw.setBackgroundResource(DrawableResources.stampselect);
                drawView.setStamp(BrushConfig.BrushType.STAMP_PAW, paintColor);
                break;
            case 4:
                viewSnow.setBackgroundResource(DrawableResources.stampselect);
                drawView.setStamp(BrushConfig.BrushType.STAMP_SNOW, paintColor);
                break;
            case 5:
                viewLip.setBackgroundResource(DrawableResources.stampselect);
                drawView.setStamp(BrushConfig.BrushType.STAMP_LIP, paintColor);
                break;
            default:
                break;
        }

        if (shouldDissmisStampLayout) {
            hideBrushPanel();
        }
    }

    /**
     * The brush uses CASUAL_WATER at brushSize * 10 px with the current color.
     */
    private void selectBrush() {
        hideBrushPanel();
        currentToolId = IdResources.iv_brush;
        resetTool();

        setSizePanelVisible(true);
        drawView.applyBrush(BrushConfig.BrushType.CASUAL_WATER, paintColor, brushSize * 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    private void replaceMaskBitmap(Bitmap newBitmap) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = newBitmap;
        }
    }

    private long lastClickTime = 0L;
    private Handler handler;
    private Runnable singleTapRunnable;

    /**
     * Maps progress to a size of progress / 10 + 1: progress 0 to 9 gives 1 and 50 gives 6. Only
     * the shape is resized live here; the brush and eraser are reapplied when tracking stops.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        brushSize = seekBar.getProgress() / 10 + 1;
        drawView.adjustShape(paintColor, brushSize* densityScale);
    }

    /**
     * Reapplies the eraser or the brush with the new size once the user lets go. Shapes were
     * already resized during the drag, and stamps do not use a size.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        previewLayout.setVisibility(View.GONE);

        if (currentToolId == IdResources.iv_rubber) {
            brushSize = seekBar.getProgress() / 10 + 1;
            selectEraser();
        } else if (currentToolId == IdResources.iv_brush) {
            brushSize = seekBar.getProgress() / 10 + 1;
            selectBrush();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        drawView.clearAll();
        return true;
    }

    ExitDialog backDialog;

    /**
     * The exit dialog appears only when the DoodleView reports it was touched; otherwise back
     * closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (drawView.touched) {
            backDialog = new ExitDialog(context);
            backDialog.show();
            backDialog.setOnDismissListener(new Graffiti2DismissListener(this));

        } else {
            super.onBackPressed();
        }

    }

    EditMovieDialog exitDialog;
    /**
     * Attached to shape types whose type field is 4 in initShapeList; committing such a shape
     * opens the EditMovieDialog.
     */
    class ShowDialogCallback implements Shape.Callback2 {
        @Override
        public void onCommit() {
            showExitDialog();
        }
    }

    /**
     * 普通退出对话框
     */
    private void showExitDialog() {
        exitDialog = new EditMovieDialog(context, "");
        exitDialog.setOnDismissListener(new Graffiti2ShapeDismissListener(this));
        exitDialog.show();
    }

    /**
     * Runs last in onCreate, so the white title color and black header here override the title
     * color set earlier.
     */
    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        headerLayout.setBackgroundResource(ColorResources.edit_black);
        titleView.setTextColor(context.getResources().getColor(ColorResources.edit_white));
    }

}
