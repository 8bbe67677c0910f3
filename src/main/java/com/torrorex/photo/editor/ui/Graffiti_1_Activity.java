/*
 * Lets the user draw over the current image from BitmapHistory with a freehand brush, stamps,
 * shapes and an eraser, then hands the result back through returnBitmap. onCreate loads and scales
 * the image into a DoodleView, binds every button and swatch to this activity as click listener,
 * and opens with the brush selected. Most clicks end in onClick, which routes to tool selectors;
 * each selector records the active tool in currentTool, refreshes the button highlights and the
 * size bar, and pushes color and width into the DoodleView. Color, stamp choice and brush size are
 * shared state, and the color and stamp are also saved in AppPrefs so they carry over to later
 * sessions.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.AppResources.ColorResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.dialog.ColorPickerDialog;
import com.torrorex.photo.editor.dialog.EditMovieDialog;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.shape.Shape;
import com.torrorex.photo.editor.shape.ShapeFactory;
import com.torrorex.photo.editor.ui.doodle.BrushConfig.BrushType;
import com.torrorex.photo.editor.ui.doodle.DoodleView;
import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class Graffiti_1_Activity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener,SeekBar.OnSeekBarChangeListener,ColorPickerDialog.OnColorPickListener {

	private LinearLayout headerLayout;
	private RelativeLayout drawContainer;
	private RelativeLayout previewLayout;
	private View sizePanel;
	View brushPanel, fxBrushPanel, shapePanel;
	private View rootLayout;
	private SeekBar seekBar;

	TextView titleView;

	private ImageView colorButton, brushButton, fxBrushButton, eraserButton, clearButton;
	ImageView shapeButton;
	private ImageView backButton, saveButton,previewImage;
	
	/**
	 * View id of the active tool button (brush, stamp, shape or eraser); color and size changes
	 * are routed by comparing against it.
	 */
	private int currentTool;
	/**
	 * Time of the last tap that started a single-tap wait, used by handleCanvasTap to detect a
	 * double tap.
	 */
	private long lastTapTime = 0;
	
	DoodleView drawView;
	View whiteColorLayout, grayColorLayout,blueColorLayout,greenColorLayout,deepBlueColorLayout,purpleColorLayout,blackColorLayout,redColorLayout,yellowColorLayout,yellowishColorLayout,pinkColorLayout,brownColorLayout;
	View starStampLayout, heartStampLayout,circleStampLayout,pawStampLayout,snowStampLayout,lipStampLayout,moneyStampLayout,shitStampLayout,lnkStampLayout,cashStampLayout;
	View whiteSwatch, graySwatch, blueSwatch, greenSwatch, deepBlueSwatch, purpleSwatch, blackSwatch, redSwatch, yellowSwatch, yellowishSwatch, pinkSwatch, brownSwatch;
	View starStamp, heartStamp, circleStamp, pawStamp, snowStamp, lipStamp, moneyStamp, shitStamp, lnkStamp, cashStamp;
	/**
	 * Brush size in steps, not pixels; widths sent to the DoodleView are brushSize * strokeScale,
	 * so the default 6 gives 12dp.
	 */
	int brushSize = 6;
	int brushColor;
	/**
	 * sourceBitmap is replaced by its screen-fitted copy in setupDrawView, so after onCreate it no
	 * longer has the original size.
	 */
	private Bitmap sourceBitmap, cachedBitmap;
	private int sourceWidth;
	private int sourceHeight;
	private Handler uiHandler;
	private Runnable singleTapRunnable;
	
	ExitDialog exitConfirmDialog;

	ShapeFactory.ShapeType selectedShape;
	private List<ImageView> shapeViews;
	LinearLayout shapeContainer;

	EditMovieDialog inputDialog;
	/**
	 * Pixels per size step, set to 2dp in onCreate.
	 */
	int strokeScale;

	private int unusedValue;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditConstants.application = getApplication();
		// Without a current image there is nothing to draw on, so the activity closes before
		// inflating any layout.
		sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
		if (sourceBitmap == null) {
			finish();
			return;
		}
		strokeScale = DensityUtil.dpToPx(context, 2f);
		setContentView(AppResources.LayoutResources.edit_activity_graffiti_1);
		rootLayout = findViewById(AppResources.IdResources.layout_root);
		headerLayout = findViewById(AppResources.IdResources.layout_header);
		titleView = findViewById(AppResources.IdResources.tv_title);
		titleView.setText(AppResources.StringResources.edit_title_draw);
		sizePanel = findViewById(AppResources.IdResources.layout_size);
		seekBar = findViewById(AppResources.IdResources.seekbar);
		colorButton = findViewById(AppResources.IdResources.iv_color);
		brushButton = findViewById(AppResources.IdResources.iv_brush);
		fxBrushButton = findViewById(AppResources.IdResources.iv_fxbrush);
		shapeButton = findViewById(AppResources.IdResources.iv_shape);
		eraserButton = findViewById(AppResources.IdResources.iv_rubber);
		clearButton = findViewById(AppResources.IdResources.iv_clean);
		rootLayout = findViewById(AppResources.IdResources.layout_root);
		drawContainer = findViewById(AppResources.IdResources.layout_drawview);
		previewLayout = findViewById(AppResources.IdResources.layout_preview);
		previewImage = findViewById(AppResources.IdResources.iv_preview);
		backButton = findViewById(AppResources.IdResources.iv_left);
		saveButton = findViewById(AppResources.IdResources.iv_right);

		sourceWidth = sourceBitmap.getWidth();
		sourceHeight = sourceBitmap.getHeight();
    	// Scaling a large bitmap can throw OutOfMemoryError, which is an Error, not an Exception,
    	// so both are caught and the activity closes instead of crashing.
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
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		brushButton.setOnClickListener(this);
		fxBrushButton.setOnClickListener(this);
		shapeButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		clearButton.setOnLongClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		// The last used color is restored from AppPrefs and shown on the color button before the
		// brush is first applied.
		brushColor = AppPrefs.getColor();
		colorButton.setBackgroundColor(brushColor);
		// This runs before bindPanelViews, so brushPanel is still null and hideAllPanels skips its
		// body; the brush is applied and the size bar shown without touching the panels.
		selectBrush();
		
		uiHandler = new Handler();
		// The handler and runnable must exist before handleCanvasTap runs, since it posts and
		// removes this runnable.
		singleTapRunnable = new Graffiti1RedrawTask(this);
		// applyDarkTheme at the end of onCreate sets the title color again, so the white from
		// there is the one that shows.
		titleView.setTextColor(getResources().getColor(ColorResources.edit_color_title));
		bindPanelViews();
		tintColorSwatches();
		bindSwatchClicks();

		setupShapePanel();
		applyDarkTheme();
	}

	/**
	 * Builds the row of shape buttons from ShapeFactory.SHAPE_TYPES. Each 48dp icon sits between
	 * 1x1 spacers of weight 1, so the free width is shared equally and the icons spread evenly;
	 * with three shapes there are four spacers.
	 */
	private void setupShapePanel() {
		shapeContainer = findViewById(AppResources.IdResources.layout_shape);
		shapeViews = new ArrayList<>();
		int itemSize = DensityUtil.dpToPx(context, 48.0f);
		LayoutParams emptyLayoutParams = new LayoutParams(1, 1, 1.0f);
		// weighted spacer before the first shape item
		View currentView = new View(context);
		shapeContainer.addView(currentView, emptyLayoutParams);
		for (ShapeFactory.ShapeType shapeType : ShapeFactory.SHAPE_TYPES) {
			// this shape type asks for input through a dialog
			if (shapeType.type == 4) {
				// Type 4 gets a TriggerListener, whose onCommit opens the text input dialog.
				shapeType.setCallback(new TriggerListener());
			}
			currentView = new ImageView(context);
			((ImageView) currentView).setImageResource(shapeType.iconRes);
			currentView.setBackgroundResource(AppResources.DrawableResources.shape_bg_selector);
			LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
			// The shape type is stored as the tag so selectShape can read it back from each icon.
			currentView.setTag(shapeType);
			currentView.setOnClickListener(new Graffiti1ItemClickListener(this, shapeType));
			shapeContainer.addView(currentView, layoutParams);
			shapeViews.add((ImageView) currentView);
			// add empty view
			currentView = new View(context);
			shapeContainer.addView(currentView, emptyLayoutParams);
		}
		// The first shape type starts as the selected one.
		selectShape(ShapeFactory.SHAPE_TYPES[0]);
	}

	private void resetShapeButton() {
		shapeButton.setImageResource(AppResources.DrawableResources.btn_shape_selector);
		shapeButton.setBackgroundColor(getResources().getColor(ColorResources.edit_transparent));
	}

	/**
	 * Marks the icon whose tag has the same type number as the chosen shape. Matching is on the
	 * type field, not object identity, so two entries with the same number would both light up.
	 */
	void selectShape(ShapeFactory.ShapeType shapeType) {
		for (ImageView imageView : shapeViews) {
			imageView.setSelected(shapeType.type == ((ShapeFactory.ShapeType) imageView.getTag()).type);
		}
		selectedShape = shapeType;
	}

	/**
	 * Looks up the three tool panels and, for each color and stamp, both the inner swatch view and
	 * its clickable outer layout. It must run before tintColorSwatches, bindSwatchClicks and
	 * applyStamp, which use these fields.
	 */
	private void bindPanelViews() {
		brushPanel = findViewById(AppResources.IdResources.layout_brush_select);
		fxBrushPanel = findViewById(AppResources.IdResources.layout_fxbrush_select);
		shapePanel = findViewById(AppResources.IdResources.layout_shape_select);
		// Swatches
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
		// Stamp Swatches
		
		starStamp = findViewById(AppResources.IdResources.view_star);
		heartStamp = findViewById(AppResources.IdResources.view_heart);
		circleStamp = findViewById(AppResources.IdResources.view_circle);
		pawStamp = findViewById(AppResources.IdResources.view_paw);
		snowStamp = findViewById(AppResources.IdResources.view_snow);
		lipStamp = findViewById(AppResources.IdResources.view_lip);
		moneyStamp = findViewById(AppResources.IdResources.view_money);
		shitStamp = findViewById(AppResources.IdResources.view_shit);
		lnkStamp = findViewById(AppResources.IdResources.view_lnk);
		cashStamp = findViewById(AppResources.IdResources.view_cash);
		
		// Color Pickers
		
		whiteColorLayout = findViewById(AppResources.IdResources.layout_white);
		grayColorLayout = findViewById(AppResources.IdResources.layout_gray);
		blueColorLayout = findViewById(AppResources.IdResources.layout_blue);
		greenColorLayout = findViewById(AppResources.IdResources.layout_green);
		deepBlueColorLayout = findViewById(AppResources.IdResources.layout_deep_blue);
		purpleColorLayout = findViewById(AppResources.IdResources.layout_purple);
		blackColorLayout = findViewById(AppResources.IdResources.layout_black);
		redColorLayout = findViewById(AppResources.IdResources.layout_red);
		yellowColorLayout = findViewById(AppResources.IdResources.layout_yellow);
		yellowishColorLayout = findViewById(AppResources.IdResources.layout_yellowish);
		pinkColorLayout = findViewById(AppResources.IdResources.layout_pink);
		brownColorLayout = findViewById(AppResources.IdResources.layout_brown);
		// Stamp Pickers
		
		starStampLayout = findViewById(AppResources.IdResources.layout_star);
		heartStampLayout = findViewById(AppResources.IdResources.layout_heart);
		circleStampLayout = findViewById(AppResources.IdResources.layout_circle);
		pawStampLayout = findViewById(AppResources.IdResources.layout_paw);
		snowStampLayout = findViewById(AppResources.IdResources.layout_snow);
		lipStampLayout = findViewById(AppResources.IdResources.layout_lip);
		moneyStampLayout = findViewById(AppResources.IdResources.layout_money);
		shitStampLayout = findViewById(AppResources.IdResources.layout_shit);
		lnkStampLayout = findViewById(AppResources.IdResources.layout_lnk);
		cashStampLayout = findViewById(AppResources.IdResources.layout_cash);
		

	}

	/**
	 * Fills each color swatch with its palette color; each swatch background must be a
	 * GradientDrawable or the cast throws ClassCastException.
	 */
	private void tintColorSwatches() {
		((GradientDrawable) whiteSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_white));
		((GradientDrawable) graySwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_gray));
		((GradientDrawable) blueSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_blue));
		((GradientDrawable) greenSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_green));
		((GradientDrawable) deepBlueSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_deep_blue));
		((GradientDrawable) purpleSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_purple));
		((GradientDrawable) blackSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_black));
		((GradientDrawable) redSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_red));
		((GradientDrawable) yellowSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_yellow));
		((GradientDrawable) yellowishSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_yellowish));
		((GradientDrawable) pinkSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_pink));
		((GradientDrawable) brownSwatch.getBackground()).setColor(getResources().getColor(ColorResources.edit_graffiti_brown));
	}

	/**
	 * Clicks on the outer layouts, not the inner swatches, reach onClick, which maps each layout
	 * id to a color or stamp index.
	 */
	private void bindSwatchClicks() {
		// Colors
		whiteColorLayout.setOnClickListener(this);
		grayColorLayout.setOnClickListener(this);
		blueColorLayout.setOnClickListener(this);
		greenColorLayout.setOnClickListener(this);
		deepBlueColorLayout.setOnClickListener(this);
		purpleColorLayout.setOnClickListener(this);
		blackColorLayout.setOnClickListener(this);
		redColorLayout.setOnClickListener(this);
		yellowColorLayout.setOnClickListener(this);
		yellowishColorLayout.setOnClickListener(this);
		pinkColorLayout.setOnClickListener(this);
		brownColorLayout.setOnClickListener(this);
		// Stamps
		starStampLayout.setOnClickListener(this);
		heartStampLayout.setOnClickListener(this);
		circleStampLayout.setOnClickListener(this);
		pawStampLayout.setOnClickListener(this);
		snowStampLayout.setOnClickListener(this);
		lipStampLayout.setOnClickListener(this);
		moneyStampLayout.setOnClickListener(this);
		shitStampLayout.setOnClickListener(this);
		lnkStampLayout.setOnClickListener(this);
		cashStampLayout.setOnClickListener(this);
	}

	/**
	 * Fits the image into the screen width and the screen height less 198dp. The larger of the two
	 * size ratios decides the scale: a 2000x1500 image in a 1080x1400 area gives ratios 1.85 and
	 * 1.07, so 1.85 is used and the copy is about 1080x810. An image smaller than the area gives a
	 * ratio below 1 and is scaled up.
	 */
	private void setupDrawView() {
		int screenWidth = DensityUtil.getScreenWidth(context);
		int screenHeight = DensityUtil.getScreenHeight(context) - DensityUtil.dpToPx(context, 198f);
		// scale the image down so it fits the area left for drawing
		float ratio = Math.max(sourceBitmap.getWidth() * 1.f / screenWidth, sourceBitmap.getHeight() * 1.f / screenHeight);
		int width = (int) (sourceBitmap.getWidth() / ratio);
		int height = (int) (sourceBitmap.getHeight() / ratio);
		Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
		// createScaledBitmap can return the same bitmap when the size does not change; the
		// original is recycled only when a new copy was made, so the bitmap the view gets is never
		// a recycled one.
		if (sourceBitmap != bitmap && bitmap != null) {
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				sourceBitmap.recycle();
				sourceBitmap = null;
			}
			sourceBitmap = bitmap;
		}
		drawView = new DoodleView(context, sourceBitmap);
		drawView.setOnMyTouchListener(new Graffiti1PanelCallback(this));
		// The DoodleView is sized exactly to the scaled bitmap.
		drawContainer.addView(drawView, new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight()));
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == AppResources.IdResources.iv_left) {
			onBackPressed();
		} else if (id == AppResources.IdResources.iv_color) {
			resetShapeButton();
			toggleColorPanel();
		} else if (id == AppResources.IdResources.iv_brush) {
			resetShapeButton();
			selectBrush();
		} else if (id == AppResources.IdResources.iv_fxbrush) {
			// selectStamp hides every panel, so the toggle below always finds the stamp panel
			// hidden and opens it; this button never closes the panel.
			int brushId = AppPrefs.getFxbrush();
			selectStamp(brushId);
			resetShapeButton();
			toggleFxBrushPanel();
		} else if (id == AppResources.IdResources.iv_shape) {
			showShapePanel();
		} else if (id == AppResources.IdResources.iv_rubber) {
			resetShapeButton();
			selectEraser();
		} else if (id == AppResources.IdResources.iv_clean) {
			// A short click on this button undoes the last step; a long press goes to onLongClick
			// and clears everything.
			drawView.undo();
		} else if (id == AppResources.IdResources.iv_right) {
			saveDrawing();
		} else if (id == AppResources.IdResources.layout_white) { // Color Pickers
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_white));
		} else if (id == AppResources.IdResources.layout_gray) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_gray));
		} else if (id == AppResources.IdResources.layout_blue) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_blue));
		} else if (id == AppResources.IdResources.layout_green) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_green));
		} else if (id == AppResources.IdResources.layout_deep_blue) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_deep_blue));
		} else if (id == AppResources.IdResources.layout_purple) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_purple));
		} else if (id == AppResources.IdResources.layout_black) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_black));
		} else if (id == AppResources.IdResources.layout_red) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_red));
		} else if (id == AppResources.IdResources.layout_yellow) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_yellow));
		} else if (id == AppResources.IdResources.layout_yellowish) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_yellowish));
		} else if (id == AppResources.IdResources.layout_pink) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_pink));
		} else if (id == AppResources.IdResources.layout_brown) {
			onColorPicked(getResources().getColor(ColorResources.edit_graffiti_brown));
		} else if (id == AppResources.IdResources.layout_star) { // Stamp Pickers
			// Stamp indexes 0 to 9 match the cases in applyStamp and are the values stored in
			// AppPrefs.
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
		} else if (id == AppResources.IdResources.layout_money) {
			selectStamp(6);
		} else if (id == AppResources.IdResources.layout_shit) {
			selectStamp(7);
		} else if (id == AppResources.IdResources.layout_lnk) {
			selectStamp(8);
		} else if (id == AppResources.IdResources.layout_cash) {
			selectStamp(9);
		}
	}

	/**
	 * Closes the color, stamp and shape panels. The null check covers calls made before
	 * bindPanelViews has set the panel fields, as from selectBrush in onCreate.
	 */
	final void hideAllPanels() {
		if (brushPanel != null) {
			brushPanel.setVisibility(View.GONE); // Color panel
			fxBrushPanel.setVisibility(View.GONE); // Stamp panel
			shapePanel.setVisibility(View.GONE);
			// this will stop the Shape drawing
			drawView.createShape(null, 0, 0);
		}
	}

	/**
	 * Opening the color panel hides the size bar and closing it brings the bar back, so the two
	 * never show together.
	 */
	private void toggleColorPanel() {
		if (brushPanel.getVisibility() == View.VISIBLE) {
			hideAllPanels();
			setSizePanelVisible(true);
		} else {
			hideAllPanels();
			brushPanel.setVisibility(View.VISIBLE);
			setSizePanelVisible(false);
		}
	}

	/**
	 * hideAllPanels ends any shape with createShape(null, 0, 0), so the selected shape is passed
	 * in again at the end with the current color and width. The size bar stays visible so the
	 * width can be changed while the panel is open.
	 */
	private void showShapePanel() {
		currentTool = AppResources.IdResources.iv_shape;
		if (shapePanel.getVisibility() == View.VISIBLE) {
			hideAllPanels();
		} else {
			hideAllPanels();
			shapePanel.setVisibility(View.VISIBLE);
		}
		setSizePanelVisible(true);
		updateToolHighlight();
		drawView.createShape(selectedShape, brushColor, brushSize * strokeScale);
	}

	/**
	 * Opening applies the saved stamp with false, so the panel stays open while the user picks;
	 * closing only brings the size bar back.
	 */
	private void toggleFxBrushPanel() {
		currentTool = AppResources.IdResources.iv_fxbrush;
		if (fxBrushPanel.getVisibility() == View.VISIBLE) {
			hideAllPanels();
			setSizePanelVisible(true);
		} else {
			hideAllPanels();
			fxBrushPanel.setVisibility(View.VISIBLE);
			updateToolHighlight();
			setSizePanelVisible(false);
			applyStamp(AppPrefs.getFxbrush(), false);
		}
	}

	/**
	 * The first tap posts singleTapRunnable to run after the double-tap timeout. A second tap
	 * within that timeout cancels it and clears the whole drawing, so a double tap never also runs
	 * the single-tap action.
	 */
	private void handleCanvasTap() {
		if (System.currentTimeMillis() - lastTapTime > ViewConfiguration.getDoubleTapTimeout()) {
			lastTapTime = System.currentTimeMillis();
			uiHandler.postDelayed(singleTapRunnable, ViewConfiguration.getDoubleTapTimeout());
		} else { // double click
			uiHandler.removeCallbacks(singleTapRunnable);
			drawView.clearAll();
		}
	}

	/**
	 * Flags the history as changed before handing back the drawn bitmap.
	 */
	final void saveDrawing() {
		Bitmap bitmap = drawView.getBitmap();
		BitmapHistory.getInstance().setChanged(true);
		returnBitmap(bitmap);
	}

	private void selectEraser() {
		hideAllPanels();
		currentTool = AppResources.IdResources.iv_rubber;
		updateToolHighlight();
		setSizePanelVisible(true);
		// The eraser gets color 0 and twice the brush width, so size 6 erases a 24dp-wide line.
		drawView.applyBrush(BrushType.ERASER, 0, brushSize * strokeScale * 2);
	}

	private void setSizePanelVisible(boolean visible) {
		if (visible) {
			sizePanel.setVisibility(View.VISIBLE);
			// Inverse of the size formula in onProgressChanged: size 6 sets progress 50, which
			// reads back as 50 / 10 + 1 = 6.
			seekBar.setProgress((brushSize - 1) * 10);
		} else {
			sizePanel.setVisibility(View.GONE);
		}
	}

	private void updateToolHighlight() {
		eraserButton.setSelected(AppResources.IdResources.iv_rubber == currentTool);
		fxBrushButton.setSelected(AppResources.IdResources.iv_fxbrush == currentTool);
		brushButton.setSelected(AppResources.IdResources.iv_brush == currentTool);
		shapeButton.setSelected(AppResources.IdResources.iv_shape == currentTool);
	}

	/**
	 * Stores the color, saves it in AppPrefs and applies it to the active tool. For the shape
	 * tool, showShapePanel also flips the shape panel's visibility. The color button and any shape
	 * in progress get the color whatever the tool.
	 */
	@Override
	public void onColorPicked(int color) {
		brushColor = color;
		AppPrefs.setColor(color);
		if (currentTool == AppResources.IdResources.iv_brush) {
			selectBrush();
		} else if (currentTool == AppResources.IdResources.iv_fxbrush) {
			selectStamp(AppPrefs.getFxbrush());
		} else if (currentTool == AppResources.IdResources.iv_shape) {
			showShapePanel();
		}
		colorButton.setBackgroundColor(color);
		drawView.adjustShape(color, brushSize * strokeScale);
	}

	private void selectStamp(int stampId) {
		applyStamp(stampId, true);
	}

	/**
	 * Clears the selection background from all ten stamps, then marks the chosen one and sets it
	 * on the DoodleView with the current color. The id is saved to AppPrefs even when it is
	 * outside 0 to 9; then no stamp gets a marker and the DoodleView is not changed.
	 */
	private void applyStamp(int stampId, boolean hideAllPanels) {
		// Clear the selection marker from all stamps
		starStamp.setBackgroundDrawable(null);
		heartStamp.setBackgroundDrawable(null);
		circleStamp.setBackgroundDrawable(null);
		pawStamp.setBackgroundDrawable(null);
		snowStamp.setBackgroundDrawable(null);
		lipStamp.setBackgroundDrawable(null);
		moneyStamp.setBackgroundDrawable(null);
		shitStamp.setBackgroundDrawable(null);
		lnkStamp.setBackgroundDrawable(null);
		cashStamp.setBackgroundDrawable(null);
		
		AppPrefs.setFxbrush(stampId);
		// Place selection around the selected stamp
		switch (stampId) {
			case 0:
				starStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_STAR, brushColor);
				break;
			case 1:
				heartStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_HEART, brushColor);
				break;
			case 2:
				circleStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_CIRCLE, brushColor);
				break;
			case 3:
				pawStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_PAW, brushColor);
				break;
			case 4:
				snowStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_SNOW, brushColor);
				break;
			case 5:
				lipStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_LIP, brushColor);
				break;
			case 6:
				moneyStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_MONEY, brushColor);
				break;
			case 7:
				shitStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_SHIT, brushColor);
				break;
			case 8:
				lnkStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_LNK, brushColor);
				break;
			case 9:
				cashStamp.setBackgroundResource(AppResources.DrawableResources.stampselect);
				drawView.setStamp(BrushType.STAMP_CASH, brushColor);
				break;
		}
		// false keeps the stamp panel open while the user browses stamps; true closes everything
		// after the pick.
		if (hideAllPanels) {
			hideAllPanels();
		}
	}

	private void selectBrush() {
		hideAllPanels();
		currentTool = AppResources.IdResources.iv_brush;
		updateToolHighlight();
		setSizePanelVisible(true);
		// The freehand brush always uses the CASUAL_WATER type with the current color and width.
		drawView.applyBrush(BrushType.CASUAL_WATER, brushColor, brushSize * strokeScale);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	private void replaceCachedBitmap(Bitmap bitmap) {
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = bitmap;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			brushSize = seekBar.getProgress() / 10 + 1;
			if (currentTool == AppResources.IdResources.iv_shape) {
				drawView.adjustShape(brushColor, brushSize * strokeScale);
			}
		}
	}

	/**
	 * When the drag ends, the brush or eraser is rebuilt at the new size. With the stamp tool
	 * active neither branch runs, so the stamp is not changed here.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		previewLayout.setVisibility(View.GONE);
		if (currentTool == AppResources.IdResources.iv_rubber) {
			brushSize = seekBar.getProgress() / 10 + 1;
			selectEraser();
		} else if (currentTool == AppResources.IdResources.iv_brush) {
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
		// Returning true consumes the long press, so the click handler's undo does not also run.
		drawView.clearAll();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation only if the user has drawn; otherwise the activity closes straight
		// away.
		if (drawView.touched) {
			exitConfirmDialog = new ExitDialog(context);
			exitConfirmDialog.show();
			exitConfirmDialog.setOnDismissListener(new Graffiti1DismissListener(this));
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Opens the text input dialog for the type 4 shape; Graffiti1ShapeDismissListener handles the
	 * result when it closes.
	 */
	private void showInputDialog() {
		inputDialog = new EditMovieDialog(context, "");
		inputDialog.setOnDismissListener(new Graffiti1ShapeDismissListener(this));
		inputDialog.show();
	}

	/**
	 * Runs last in onCreate, so the black header, black back icon and white title replace the
	 * styles set earlier.
	 */
	private void applyDarkTheme() {
		ThemeUtils.applyTheme(context);
		backButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
		headerLayout.setBackgroundResource(ColorResources.edit_black);
		titleView.setTextColor(context.getResources().getColor(ColorResources.edit_white));
	}

	/**
	 * Callback given only to the type 4 shape in setupShapePanel; when that shape commits,
	 * onCommit opens the input dialog of the enclosing activity.
	 */
	class TriggerListener implements Shape.Callback2 {

		@Override
		public void onCommit() {
			showInputDialog();
		}

	}

}
