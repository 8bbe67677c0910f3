/*
 * Lets the user paint a mask over the first picture path passed in the intent. onCreate reads that
 * path, builds the bottom row of paint-mode buttons from PaintModeManager and starts a
 * MaskLoadThread. showPaintView then places paintView in the canvas and selects the PAINT_MASK
 * mode at paint size 8. Each option button carries its PaintModeEntry as its tag, and its
 * MaskItemClickListener calls selectMask, which hands the entry to paintView and redraws every
 * button's icon. The modified flag and the optionViews list are shared by these steps.
 */
package com.torrorex.photo.editor.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.config.PaintModeManager;
import com.torrorex.photo.editor.config.PaintModeManager.PaintModeEntry;
import com.torrorex.photo.editor.config.PaintModeManager.PaintType;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.mosaic.MosaicView2;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Mask edit activity: paints a mask over the first selected picture.
 */
public class MaskActivity extends BaseActivity {

    /**
     * Intent extra with the selected picture paths; the first one is edited.
     */
    public static final String EXTRA_PICTURE_PATH = "select_picture_path";
    View rootLayout;
    LinearLayout headerLayout;
    LinearLayout bottomLayout;
    TextView titleView;
    ImageView leftButton;
    ImageView rightButton;
    String picturePath;
    RelativeLayout canvasLayout;
    MosaicView2 paintView;
    ExitDialog unsavedDialog;
    /**
     * Becomes true once showPaintView has put the paint view on screen.
     */
    boolean modified = false;
    /**
     * Holds one ImageView per PaintModeEntry, in the order of PaintModeManager.getModes().
     * createOptionButtons rebuilds it and selectMask scans it.
     */
    List<ImageView> optionViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_mask);

        readPicturePath();
        initViews();
        startMaskLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the first entry of the string-list extra is used. When the list is missing or empty,
     * finish is called and picturePath stays null.
     */
    private void readPicturePath() {
        List<String> pictures = getIntent().getStringArrayListExtra(EXTRA_PICTURE_PATH);
        if (pictures == null || pictures.size() < 1) {
            finish();
            return;
        }
        picturePath = pictures.get(0);
    }

    private void startMaskLoading() {
        new MaskLoadThread(this).start();
    }

    /**
     * Expects paintView to be set before this runs; if it is still null, the activity finishes
     * instead. Otherwise the canvas is emptied first so repeated calls never stack views.
     * Selecting the mode also needs optionViews, which initViews builds.
     */
    final void showPaintView() {
        if (paintView == null) {
            finish();
        } else {
            canvasLayout.removeAllViews();
            paintView.destroyDrawingCache();
            canvasLayout.addView(paintView);
            paintView.setIsEdit(true);
            modified = true;
            selectMask(PaintModeManager.getModeByType(PaintType.PAINT_MASK));
            paintView.setPaintSize(8);
        }
    }

    /**
     * Both header buttons, iv_left and iv_right, lead to onBackPressed; any other id is ignored.
     */
    public void onClickEvent(View target) {
        int id = target.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.iv_right) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = findViewById(R.id.layout_header);

        titleView = findViewById(R.id.tv_title);
        leftButton = findViewById(R.id.iv_left);
        rightButton = findViewById(R.id.iv_right);
        canvasLayout = findViewById(R.id.canvas_layout);
        bottomLayout = findViewById(R.id.layout_bottom);

        // Must run after bottomLayout has been looked up, because createOptionButtons fills it.
        createOptionButtons();
    }

    private void createOptionButtons() {
        if (optionViews == null) {
            optionViews = new ArrayList<ImageView>();
        }
        // Clearing both the list and the layout keeps a second call from duplicating buttons.
        optionViews.clear();
        bottomLayout.removeAllViews();

        int optionSize = getResources().getDimensionPixelSize(R.dimen.edit_bottom_item_size);
        int itemPadding = DensityUtil.dipToPx(context, 4);
        for (PaintModeEntry entry : PaintModeManager.getModes()) {
            // Weight 1 on each square item makes the buttons share the row width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(optionSize, optionSize, 1);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(entry.iconRes);
            imageView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            imageView.setOnClickListener(new MaskItemClickListener(entry));
            // selectMask reads the entry back from each button through this tag.
            imageView.setTag(entry);
            bottomLayout.addView(imageView, lp);
            optionViews.add(imageView);
        }
    }

    /**
     * Needs paintView to be non-null. Highlighting goes by group, not by the clicked entry:
     * FILL_SRC and PAINT_MASK both light the button whose type is PAINT_MASK, and any other type
     * lights the PAINT_SRC button. For example, choosing a FILL_SRC entry shows PAINT_MASK's
     * checkRes, while the FILL_SRC button keeps its plain iconRes.
     */
    private void selectMask(PaintModeEntry entry) {
        Log.d("demo1", "MosaicClicker:" + entry.type);
        paintView.setMask(entry);
        PaintType type = PaintType.PAINT_SRC;
        if (entry.type == PaintType.FILL_SRC || entry.type == PaintType.PAINT_MASK) {
            type = PaintType.PAINT_MASK;
        }
        for (ImageView child : optionViews) {
            PaintModeEntry tag = (PaintModeEntry) child.getTag();
            // Every button whose type matches the chosen group gets its checkRes; all others
            // revert to iconRes.
            if (tag.type == type) {
                child.setImageResource(tag.checkRes);
            } else {
                child.setImageResource(tag.iconRes);
            }
        }
    }

    /**
     * Captures one entry per button, so a click on that button selects that entry.
     */
    class MaskItemClickListener implements View.OnClickListener {
        PaintModeEntry item;

        public MaskItemClickListener(PaintModeEntry entry) {
            item = entry;
        }

        @Override
        public void onClick(View view) {
            selectMask(item);

        }
    }


}
