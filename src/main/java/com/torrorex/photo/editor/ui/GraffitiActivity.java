/*
 * Lets the user draw over the bitmap held by BitmapHistory: onCreate scales that bitmap to fit the
 * screen, places it in a DoodleView, and wires tool buttons, colour swatches, stamp choices, shape
 * buttons and a size seek bar to this activity. Each tool handler records its view id in
 * currentTool, updates the button highlights and the size bar, then hands the DoodleView a brush,
 * stamp or shape built from currentColor and the stored size for that tool. The seek bar handlers
 * read currentTool to decide which size field to change, so currentTool must be set before
 * setSizePanelVisible or the seek callbacks run. Tapping OK takes the DoodleView's bitmap, marks
 * the history as changed and passes the bitmap to returnBitmap.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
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

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.dialog.ColorPickerDialog;
import com.torrorex.photo.editor.dialog.EditMovieDialog;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.shape.ShapeFactory;
import com.torrorex.photo.editor.shape.Shape;
import com.torrorex.photo.editor.ui.doodle.BrushConfig.BrushType;
import com.torrorex.photo.editor.ui.doodle.DoodleView;
import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦
 */
public class GraffitiActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorPickListener {
    /**
     * Brush and eraser sizes are kept 1-based, one above the seek bar progress, and multiplied by
     * 10 when passed to the DoodleView, so the default 5 gives a width of 50.
     */
    private int brushSize = 5;
    private int rubberSize = 5;
    /**
     * Set in setupShapeButtons to DensityUtil.dpToPx(context, 1.0f) and used as a multiplier for
     * shape sizes.
     */
    int dpScale;
    private LinearLayout headerLayout;

    TextView titleView;

    private RelativeLayout drawLayout;
    private RelativeLayout previewLayout;
    private View sizeLayout;
    private View cancelButton;
    private View okButton;
    private View rootLayout;

    private SeekBar sizeSeekBar;
    private ImageView colorButton;
    private ImageView brushButton;
    private ImageView fxBrushButton;
    private ImageView rubberButton;
    private ImageView cleanButton;
    private ImageView previewImage;
    private ImageView shapeButton;
    private Bitmap lastPreviewBitmap;
    View brushSelectLayout;
    View fxBrushSelectLayout;
    View shapeSelectLayout;
    LinearLayout shapeContainer;
    DoodleView drawView;
    private Bitmap sourceBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    int currentColor;
    /**
     * Holds one of the view ids iv_brush, iv_fxbrush, iv_shape or iv_rubber; it stays 0 until the
     * first tool is picked, and onColorPicked and the seek bar callbacks branch on it.
     */
    private int currentTool;
    private int savedTool;
    private Handler clickHandler;
    private Runnable singleTapRunnable;
    ExitDialog exitDialog;
    EditMovieDialog textDialog;
    /**
     * Holds the shape buttons in SHAPE_TYPES order; each button's tag is its ShapeType, which
     * selectShape reads back to set the highlight.
     */
    private List<ImageView> shapeViews;
    ShapeFactory.ShapeType currentShape;
    /**
     * Same 1-based scheme as brushSize, but converted with dpScale instead of the factor 10.
     */
    int shapeSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current bitmap is read before any layout is inflated, so a missing bitmap closes the
        // activity without building views.
        EditConstants.application = getApplication();
        sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        if (sourceBitmap == null) {
            finish();
            return;
        }
        setContentView(AppResources.LayoutResources.edit_activity_graffiti);
        headerLayout = findViewById(AppResources.IdResources.layout_header);
        titleView = findViewById(AppResources.IdResources.tv_title);
        titleView.setText(AppResources.StringResources.edit_title_draw);
        sizeLayout = findViewById(AppResources.IdResources.layout_size);
        sizeSeekBar = findViewById(AppResources.IdResources.seekbar);
        colorButton = findViewById(AppResources.IdResources.iv_color);
        brushButton = findViewById(AppResources.IdResources.iv_brush);
        fxBrushButton = findViewById(AppResources.IdResources.iv_fxbrush);
        shapeButton = findViewById(AppResources.IdResources.iv_shape);
        rubberButton = findViewById(AppResources.IdResources.iv_rubber);
        cleanButton = findViewById(AppResources.IdResources.iv_clean);
        cancelButton = findViewById(AppResources.IdResources.btn_cancel);
        okButton = findViewById(AppResources.IdResources.btn_ok);
        rootLayout = findViewById(AppResources.IdResources.layout_root);
        drawLayout = findViewById(AppResources.IdResources.layout_drawview);
        previewLayout = findViewById(AppResources.IdResources.layout_preview);
        previewImage = findViewById(AppResources.IdResources.iv_preview);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        // Creating the scaled copy of a large bitmap can throw an Error such as OutOfMemoryError
        // as well as an Exception, so both are caught and the activity closes instead of staying
        // open without a drawing view.
        try {
            setupDrawView();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        } catch (Error e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Listeners are attached only after setupDrawView succeeded, because several handlers use
        // drawView directly.
        colorButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        fxBrushButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        rubberButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        cleanButton.setOnLongClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        // The saved colour must be loaded before showBrushPanel so the first brush is built with
        // it rather than with the default 0.
        currentColor = AppPrefs.getColor();
        colorButton.setBackgroundColor(currentColor);
        // bindViews has not yet run here, so brushSelectLayout is still null and hideAllPanels
        // skips its body; the call only selects the brush tool and shows the size bar.
        showBrushPanel();
        clickHandler = new Handler();
        singleTapRunnable = new GraffitiRedrawTask(this);
        titleView.setTextColor(getResources().getColor(AppResources.ColorResources.edit_color_title));
        bindViews();
        tintSwatches();
        setSwatchListeners();
        setupShapeButtons();
        applyActivityStyle();
    }

    /**
     * Builds one 48dp button per shape type and places a weight-1 spacer before the first button
     * and after each button, so n buttons get n+1 equal gaps. All spacers share the same
     * LayoutParams.
     */
    private void setupShapeButtons() {
        shapeContainer = findViewById(AppResources.IdResources.layout_shape);

        dpScale = DensityUtil.dpToPx(context, 1.0f);

        shapeViews = new ArrayList<ImageView>();
        int bw = DensityUtil.dpToPx(context, 48.0f);
        LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(1, 1, 1.0f);
        View space = new View(context);
        shapeContainer.addView(space, spaceLp);
        for (ShapeFactory.ShapeType s : ShapeFactory.SHAPE_TYPES) {
            // shape type 4 opens the text dialog
            if (s.type == 4) {
                // Only the shape whose type is 4 gets an ExitConfirmHandler, whose onCommit opens
                // the text dialog.
                s.setCallback(new ExitConfirmHandler());
            }
            ImageView iv = new ImageView(context);
            iv.setImageResource(s.iconRes);
            iv.setBackgroundResource(AppResources.DrawableResources.shape_bg_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bw, bw);
            iv.setTag(s);
            iv.setOnClickListener(new GraffitiItemClickListener(this, s));
            shapeContainer.addView(iv, lp);
            shapeViews.add(iv);

            View sp = new View(context);
            shapeContainer.addView(sp, spaceLp);
        }
        // Starts with the first shape selected; an empty SHAPE_TYPES array would throw here.
        selectShape(ShapeFactory.SHAPE_TYPES[0]);
    }

    /**
     * Matches buttons by the type number rather than by object identity, so a ShapeType instance
     * equal in type to a button's tag still highlights that button. Only the highlight and
     * currentShape change; the DoodleView gets the shape when showShapePanel or onColorPicked next
     * runs.
     */
    void selectShape(ShapeFactory.ShapeType shape) {
        for (ImageView b : shapeViews) {
            b.setSelected(shape.type == ((ShapeFactory.ShapeType) b.getTag()).type);
        }
        currentShape = shape;
    }

    /**
     * Looks up the three option panels, the twelve swatch views, the six stamp views and their
     * clickable parent layouts; must run before tintSwatches, setSwatchListeners and any handler
     * that shows or hides a panel.
     */
    private void bindViews() {
        brushSelectLayout = findViewById(AppResources.IdResources.layout_brush_select);
        fxBrushSelectLayout = findViewById(AppResources.IdResources.layout_fxbrush_select);
        shapeSelectLayout = findViewById(AppResources.IdResources.layout_shape_select);

        whiteSwatch = findViewById(AppResources.IdResources.view_white);
        graySwatch = findViewById(AppResources.IdResources.view_gray);
        blueSwatch = findViewById(AppResources.IdResources.view_blue);
        greenSwatch = findViewById(AppResources.IdResources.view_green);
        deepBlueSwatch = findViewById(AppResources.IdResources.view_deep_blue);
        purpleSwatch = findViewById(AppResources.IdResources.view_purple);
        blackSwatch = findViewById(AppResources.IdResources.view_black);
        redSwatch = findViewById(AppResources.IdResources.view_red);
        yellowSwatch = findViewById(AppResources.IdResources.view_yellow);
        yellowishSwatch = findViewById(AppResources.IdResources.view_yellowish);
        pinkSwatch = findViewById(AppResources.IdResources.view_pink);
        brownSwatch = findViewById(AppResources.IdResources.view_brown);

        starStamp = findViewById(AppResources.IdResources.view_star);
        heartStamp = findViewById(AppResources.IdResources.view_heart);
        circleStamp = findViewById(AppResources.IdResources.view_circle);
        pawStamp = findViewById(AppResources.IdResources.view_paw);
        snowStamp = findViewById(AppResources.IdResources.view_snow);
        lipStamp = findViewById(AppResources.IdResources.view_lip);

        whiteLayout = findViewById(AppResources.IdResources.layout_white);
        grayLayout = findViewById(AppResources.IdResources.layout_gray);
        blueLayout = findViewById(AppResources.IdResources.layout_blue);
        greenLayout = findViewById(AppResources.IdResources.layout_green);
        deepBlueLayout = findViewById(AppResources.IdResources.layout_deep_blue);
        purpleLayout = findViewById(AppResources.IdResources.layout_purple);
        blackLayout = findViewById(AppResources.IdResources.layout_black);
        redLayout = findViewById(AppResources.IdResources.layout_red);
        yellowLayout = findViewById(AppResources.IdResources.layout_yellow);
        yellowishLayout = findViewById(AppResources.IdResources.layout_yellowish);
        pinkLayout = findViewById(AppResources.IdResources.layout_pink);
        brownLayout = findViewById(AppResources.IdResources.layout_brown);

        starLayout = findViewById(AppResources.IdResources.layout_star);
        heartLayout = findViewById(AppResources.IdResources.layout_heart);
        circleLayout = findViewById(AppResources.IdResources.layout_circle);
        pawLayout = findViewById(AppResources.IdResources.layout_paw);
        snowLayout = findViewById(AppResources.IdResources.layout_snow);
        lipLayout = findViewById(AppResources.IdResources.layout_lip);
    }

    /**
     * Swatch views only show a colour; clicks are taken by the matching layout views declared
     * further down.
     */
    View whiteSwatch;
    View graySwatch;
    View blueSwatch;
    View greenSwatch;
    View deepBlueSwatch;
    View purpleSwatch;
    View blackSwatch;
    View redSwatch;
    View yellowSwatch;
    View yellowishSwatch;
    View pinkSwatch;
    View brownSwatch;

    /**
     * Stamp previews; applyStamp clears all of their backgrounds and sets the stampselect drawable
     * on the chosen one as a highlight.
     */
    View starStamp;
    View heartStamp;
    View circleStamp;
    View pawStamp;
    View snowStamp;
    View lipStamp;

    /**
     * Each swatch background is cast to GradientDrawable, so the layout must give these views a
     * GradientDrawable background or this throws ClassCastException. The colours are the same
     * resources onClick reads, so a swatch shows exactly the colour it selects.
     */
    private void tintSwatches() {
        ((GradientDrawable) whiteSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_white));
        ((GradientDrawable) graySwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_gray));
        ((GradientDrawable) blueSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_blue));
        ((GradientDrawable) greenSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_green));
        ((GradientDrawable) deepBlueSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_deep_blue));
        ((GradientDrawable) purpleSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_purple));
        ((GradientDrawable) blackSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_black));
        ((GradientDrawable) redSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_red));
        ((GradientDrawable) yellowSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_yellow));
        ((GradientDrawable) yellowishSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_yellowish));
        ((GradientDrawable) pinkSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_pink));
        ((GradientDrawable) brownSwatch.getBackground()).setColor(getResources().getColor(AppResources.ColorResources.edit_graffiti_brown));
    }

    /**
     * Click targets wrapping the swatch and stamp views; onClick matches their ids.
     */
    View whiteLayout;
    View grayLayout;
    View blueLayout;
    View greenLayout;
    View deepBlueLayout;
    View purpleLayout;
    View blackLayout;
    View redLayout;
    View yellowLayout;
    View yellowishLayout;
    View pinkLayout;
    View brownLayout;

    View starLayout;
    View heartLayout;
    View circleLayout;
    View pawLayout;
    View snowLayout;
    View lipLayout;

    private void setSwatchListeners() {
        whiteLayout.setOnClickListener(this);
        grayLayout.setOnClickListener(this);
        blueLayout.setOnClickListener(this);
        greenLayout.setOnClickListener(this);
        deepBlueLayout.setOnClickListener(this);
        purpleLayout.setOnClickListener(this);
        blackLayout.setOnClickListener(this);
        redLayout.setOnClickListener(this);
        yellowLayout.setOnClickListener(this);
        yellowishLayout.setOnClickListener(this);
        pinkLayout.setOnClickListener(this);
        brownLayout.setOnClickListener(this);

        starLayout.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        pawLayout.setOnClickListener(this);
        snowLayout.setOnClickListener(this);
        lipLayout.setOnClickListener(this);
    }


    /**
     * Fits the bitmap into the screen width and the screen height less 198dp by dividing both
     * sides by the larger of the two ratios. For a 2000x1500 bitmap in a 1080x1400 area, sw is
     * about 1.85 and sh about 1.07, so s is 1.85 and the copy is about 1080x810. A smaller bitmap
     * gives s below 1 and is scaled up: 540x400 gives s = 0.5 and 1080x800.
     */
    private void setupDrawView() {
        int width = DensityUtil.getScreenWidth(context);
        int height = DensityUtil.getScreenHeight(context) - DensityUtil.dpToPx(context, 198.0f);
        float sw = sourceBitmap.getWidth() * 1.0f / width;
        float sh = sourceBitmap.getHeight() * 1.0f / height;
        float s = Math.max(sw, sh);
        Bitmap btmp = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() / s), (int) (sourceBitmap.getHeight() / s), true);
        // When a new bitmap was made, the unscaled one is recycled and sourceBitmap points at the
        // copy, so from here on only the scaled size is valid.
        if (sourceBitmap != btmp && btmp != null) {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            sourceBitmap = btmp;
        }
        drawView = new DoodleView(context, sourceBitmap);
        drawView.setOnMyTouchListener(new GraffitiPanelCallback(this));
        // The DoodleView is sized exactly to the scaled bitmap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        drawLayout.addView(drawView, layoutParams);
    }

    /**
     * Dispatches every click by view id; one activity handles all buttons, swatches and stamps.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdResources.btn_cancel) {
            onBackPressed();
        } else if (id == AppResources.IdResources.iv_color) {
            toggleColorPanel();
        } else if (id == AppResources.IdResources.iv_brush) {
            showBrushPanel();
        } else if (id == AppResources.IdResources.iv_fxbrush) {
            showFxBrushPanel();
        } else if (id == AppResources.IdResources.iv_shape) {
            showShapePanel();
        } else if (id == AppResources.IdResources.iv_rubber) {
            selectRubber();
        } else if (id == AppResources.IdResources.iv_clean) {
            // A plain tap on the clean button undoes one step, while a long press clears
            // everything through onLongClick.
            drawView.undo();
        } else if (id == AppResources.IdResources.btn_ok) {
            confirmDrawing();
        } else if (id == AppResources.IdResources.layout_white) {
            // Swatch taps go through onColorPicked, the same path the colour picker dialog uses,
            // so the colour is saved and the active tool is rebuilt with it.
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_white);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_gray) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_gray);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_blue) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_blue);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_green) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_green);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_deep_blue) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_deep_blue);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_purple) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_purple);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_black) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_black);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_red) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_red);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_yellow) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_yellow);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_yellowish) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_yellowish);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_pink) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_pink);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_brown) {
            int color = getResources().getColor(AppResources.ColorResources.edit_graffiti_brown);
            onColorPicked(color);
        } else if (id == AppResources.IdResources.layout_star) {
            // Stamp indexes 0 to 5 follow the case order in applyStamp and are saved as the fx
            // brush preference.
            selectStamp(0);
        } else if (id == AppResources.IdResources.layout_heart) {
            selectStamp(1);
        } else if (id == AppResources.IdResources.layout_circle) {
            selectStamp(2);
        } else if (id == AppResources.IdResources.layout_paw) {
            selectStamp(3);
        } else if (id == AppResources.IdResources.layout_snow) {
            selectStamp(4);
        } else if (id == AppResources.IdResources.layout_lip) {
            selectStamp(5);
        }
    }

    /**
     * Hides all three option panels and passes the DoodleView a null shape, so leaving the shape
     * panel stops shape drawing until showShapePanel calls createShape again. The null check lets
     * it run before bindViews without doing anything.
     */
    final void hideAllPanels() {
        if (brushSelectLayout != null) {
            brushSelectLayout.setVisibility(View.GONE);
            fxBrushSelectLayout.setVisibility(View.GONE);
            shapeSelectLayout.setVisibility(View.GONE);
            drawView.createShape(null, 0, 0);
        }
    }

    /**
     * The colour button only toggles the colour panel; it leaves currentTool unchanged and always
     * hides the size bar.
     */
    private void toggleColorPanel() {
        if (brushSelectLayout.getVisibility() == View.VISIBLE) {
            hideAllPanels();
        } else {
            hideAllPanels();
            brushSelectLayout.setVisibility(View.VISIBLE);
        }
        setSizePanelVisible(false);
    }

    /**
     * Tapping the shape button again hides the panel, but the shape tool stays active because
     * createShape runs after hideAllPanels in both branches; the order matters because
     * hideAllPanels clears the shape. The size is shapeSize times dpScale; if dpScale is 3, the
     * default 5 gives 15.
     */
    private void showShapePanel() {
        currentTool = AppResources.IdResources.iv_shape;
        if (shapeSelectLayout.getVisibility() == View.VISIBLE) {
            hideAllPanels();
        } else {
            hideAllPanels();
            shapeSelectLayout.setVisibility(View.VISIBLE);
        }
        setSizePanelVisible(true);
        updateToolSelection();
        drawView.createShape(currentShape, currentColor, shapeSize * dpScale);
    }

    /**
     * Only the opening branch restores the stored stamp, passing hide as false so the stamp panel
     * stays open; the stamp tool uses no size, so the size bar is hidden.
     */
    private void showFxBrushPanel() {
        currentTool = AppResources.IdResources.iv_fxbrush;
        if (fxBrushSelectLayout.getVisibility() == View.VISIBLE) {
            hideAllPanels();
        } else {
            hideAllPanels();
            fxBrushSelectLayout.setVisibility(View.VISIBLE);
            updateToolSelection();
            setSizePanelVisible(false);

            applyStamp(AppPrefs.getFxbrush(), false);
        }
    }

    private void handleDoubleTap() {
        if (System.currentTimeMillis() - lastTapTime > ViewConfiguration.getDoubleTapTimeout()) {
            lastTapTime = System.currentTimeMillis();
            clickHandler.postDelayed(singleTapRunnable, ViewConfiguration.getDoubleTapTimeout());
        } else {
            clickHandler.removeCallbacks(singleTapRunnable);
            drawView.clearAll();
        }
    }

    private long lastTapTime = 0;

    /**
     * Reads the drawing from the DoodleView and marks the history as changed before handing the
     * bitmap to returnBitmap.
     */
    final void confirmDrawing() {
        Bitmap report = drawView.getBitmap();
        BitmapHistory.getInstance().setChanged(true);
        returnBitmap(report);
    }

    /**
     * The eraser is passed colour 0 and a width of rubberSize times 10.
     */
    private void selectRubber() {
        hideAllPanels();
        currentTool = AppResources.IdResources.iv_rubber;
        updateToolSelection();
        setSizePanelVisible(true);
        drawView.applyBrush(BrushType.ERASER, 0, rubberSize * 10);
    }

    /**
     * The seek bar is set to size minus 1, the inverse of the plus 1 in the progress callbacks; a
     * rubberSize of 5 gives progress 4. No branch covers the stamp tool, so the bar keeps its last
     * position if shown for it.
     */
    private void setSizePanelVisible(boolean visible) {
        if (visible) {
            sizeLayout.setVisibility(View.VISIBLE);
            if (currentTool == AppResources.IdResources.iv_rubber) {
                sizeSeekBar.setProgress(rubberSize - 1);
            } else if (currentTool == AppResources.IdResources.iv_brush) {
                sizeSeekBar.setProgress(brushSize - 1);
            } else if (currentTool == AppResources.IdResources.iv_shape) {
                sizeSeekBar.setProgress(shapeSize - 1);
            }
        } else {
            sizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the four tool buttons is highlighted when currentTool holds one of their ids,
     * and none while it is still 0.
     */
    private void updateToolSelection() {
        brushButton.setSelected(AppResources.IdResources.iv_brush == currentTool);
        fxBrushButton.setSelected(AppResources.IdResources.iv_fxbrush == currentTool);
        rubberButton.setSelected(AppResources.IdResources.iv_rubber == currentTool);
        shapeButton.setSelected(AppResources.IdResources.iv_shape == currentTool);
    }

    /**
     * Saves the colour and rebuilds the active tool so it uses the new colour. For the brush and
     * stamp tools this also closes the open panel; for the shape tool showShapePanel toggles the
     * shape panel. adjustShape is called whatever the tool is.
     */
    @Override
    public void onColorPicked(int color) {
        currentColor = color;
        AppPrefs.setColor(color);
        if (currentTool == AppResources.IdResources.iv_brush) {
            showBrushPanel();
        } else if (currentTool == AppResources.IdResources.iv_fxbrush) {
            selectStamp(AppPrefs.getFxbrush());
        } else if (currentTool == AppResources.IdResources.iv_shape) {
            showShapePanel();
        }
        colorButton.setBackgroundColor(currentColor);
        drawView.adjustShape(currentColor, shapeSize * dpScale);
    }

    private void selectStamp(int which) {
        applyStamp(which, true);
    }

    /**
     * Clears every stamp highlight first so only one is marked, and saves the index before the
     * switch. An index outside 0 to 5 is still saved but leaves no stamp highlighted and does not
     * call setStamp. The hide flag closes the panels after a stamp tap, while opening the panel
     * passes false.
     */
    private void applyStamp(int which, boolean hide) {
        starStamp.setBackgroundDrawable(null);
        heartStamp.setBackgroundDrawable(null);
        circleStamp.setBackgroundDrawable(null);
        pawStamp.setBackgroundDrawable(null);
        snowStamp.setBackgroundDrawable(null);
        lipStamp.setBackgroundDrawable(null);

        AppPrefs.setFxbrush(which);
        switch (which) {
            case 0:
                starStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
                drawView.setStamp(BrushType.STAMP_STAR, currentColor);
                break;
            case 1:
                heartStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
                drawView.setStamp(BrushType.STAMP_HEART, currentColor);
                break;
            case 2:
                circleStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
                drawView.setStamp(BrushType.STAMP_CIRCLE, currentColor);
                break;
            case 3:
                pawStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
                drawView.setStamp(BrushType.STAMP_PAW, currentColor);
                break;
            case 4:
                snowStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
                drawView.setStamp(BrushType.STAMP_SNOW, currentColor);
                break;
            case 5:
                lipStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
                drawView.setStamp(BrushType.STAMP_LIP, currentColor);
                break;
        }

        if (hide) {
            hideAllPanels();
        }
    }


    /**
     * Also used to re-apply the brush after a colour or size change; it closes all panels, selects
     * the brush and passes a width of brushSize times 10.
     */
    private void showBrushPanel() {
        hideAllPanels();
        currentTool = AppResources.IdResources.iv_brush;
        updateToolSelection();
        setSizePanelVisible(true);
        drawView.applyBrush(BrushType.CASUAL_WATER, currentColor, brushSize * 10);
    }

    /**
     * The preview shows only for the brush and the eraser, and is drawn once, from the size stored
     * when the drag starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        previewLayout.setVisibility(View.VISIBLE);
        refreshPreview();
    }

    /**
     * Builds a sample bitmap with the same brush type, colour and width that showBrushPanel or
     * selectRubber would pass to the DoodleView.
     */
    private void refreshPreview() {
        if (currentTool == AppResources.IdResources.iv_brush) {
            Bitmap bmp = drawView.createBrushBitmap(BrushType.CASUAL_WATER, currentColor, brushSize * 10);
            previewImage.setImageBitmap(bmp);
            replacePreviewBitmap(bmp);
        } else if (currentTool == AppResources.IdResources.iv_rubber) {
            Bitmap bmp = drawView.createBrushBitmap(BrushType.ERASER, 0, rubberSize * 10);
            previewImage.setImageBitmap(bmp);
            replacePreviewBitmap(bmp);
        }
    }

    private void replacePreviewBitmap(Bitmap btmp) {
        if (lastPreviewBitmap != null && !lastPreviewBitmap.isRecycled()) {
            lastPreviewBitmap.recycle();
            lastPreviewBitmap = btmp;
        }
    }

    /**
     * The shape size is applied to the DoodleView while the bar moves; brush and eraser sizes are
     * only stored here and take effect in onStopTrackingTouch. Progress 0 gives size 1, so a size
     * is never 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (currentTool == AppResources.IdResources.iv_rubber) {
            rubberSize = seekBar.getProgress() + 1;
        } else if (currentTool == AppResources.IdResources.iv_brush) {
            brushSize = seekBar.getProgress() + 1;
        } else if (currentTool == AppResources.IdResources.iv_shape) {
            shapeSize = seekBar.getProgress() + 1;
            drawView.adjustShape(currentColor, shapeSize * dpScale);
        }
    }

    /**
     * Re-applies the brush or eraser with the final size; the shape tool needs nothing here
     * because onProgressChanged already adjusted it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        previewLayout.setVisibility(View.GONE);
        if (currentTool == AppResources.IdResources.iv_rubber) {
            rubberSize = seekBar.getProgress() + 1;
            selectRubber();
        } else if (currentTool == AppResources.IdResources.iv_brush) {
            brushSize = seekBar.getProgress() + 1;
            showBrushPanel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning true consumes the long press, so the clean button's click handler does not also
     * undo a step after clearing.
     */
    @Override
    public boolean onLongClick(View v) {
        drawView.clearAll();
        return true;
    }

    /**
     * Once the DoodleView reports it was touched, back shows an ExitDialog and leaves the result
     * to its dismiss listener; an untouched canvas closes the activity normally.
     */
    @Override
    public void onBackPressed() {
        if (drawView.touched) {
            exitDialog = new ExitDialog(context);
            exitDialog.show();
            exitDialog.setOnDismissListener(new GraffitiDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the text dialog with empty initial text; its dismiss listener receives this activity.
     */
    private void showTextDialog() {
        textDialog = new EditMovieDialog(context, "");
        textDialog.setOnDismissListener(new GraffitiShapeDismissListener(this));
        textDialog.show();
    }


    /**
     * Runs last in onCreate because it styles rootLayout, headerLayout and titleView, which must
     * already be bound.
     */
    private void applyActivityStyle() {
        ThemeUtils.initTheme(context);
        ThemeUtils.applyRootTheme(context, rootLayout);
        ThemeUtils.applyHeaderTheme(context, headerLayout);
        ThemeUtils.applyTextColors(context, new TextView[] { titleView });
    }

    /**
     * Set as the callback on the shape of type 4 only; committing that shape opens the text
     * dialog.
     */
    class ExitConfirmHandler implements Shape.Callback2 {

        @Override
        public void onCommit() {
            showTextDialog();
        }

    }
}
