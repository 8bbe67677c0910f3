/*
 * Applies a mosaic brush to the current bitmap from BitmapHistory and returns the result. onCreate
 * stops early when there is no bitmap. Otherwise it builds the header and one option button per
 * MosaicConfigManager item, then starts a MosaicLoadThread with the bitmap. showMosaicView later
 * mounts mosaicView, selects the first item and wires the size SeekBar. The right header button
 * saves through saveMosaic only after showMosaicView has set modified. A back press asks for
 * confirmation through an ExitDialog once mosaicView reports a touch.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.config.MosaicConfigManager;
import com.torrorex.photo.editor.config.MosaicConfigManager.MosaicItem;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.mosaic.MosaicView;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class MosaicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set true only in showMosaicView, so it keeps saving from happening before the mosaic view
     * has been shown.
     */
    boolean modified = false;
    List<ImageView> optionViews;
    View rootLayout;
    LinearLayout headerLayout;
    SeekBar sizeSeekBar;
    TextView titleView;
    ImageView leftButton;
    ImageView rightButton;
    LinearLayout bottomLayout;
    ExitDialog unsavedDialog;
    RelativeLayout imageContent;
    MosaicView mosaicView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modified = false;

        // Checked before setContentView, so a missing bitmap finishes the activity without
        // inflating any layout.
        Bitmap bitmap = BitmapHistory.getInstance().getCurrentBitmap();
        if (bitmap == null) {
            finish();
            return;
        }


        setContentView(R.layout.edit_activity_mosaic);
        initViews();
        // Must follow initViews, which assigns bottomLayout.
        createOptionButtons();
        titleView.setText(R.string.edit_txt_mosaic);
        titleView.setTextColor(getResources().getColor(R.color.edit_color_title));
        // The load thread gets the same bitmap. applyTheme runs after the title color set above,
        // so its white title color replaces it.
        new MosaicLoadThread(this, bitmap).start();
        applyTheme();
    }



    /**
     * Finishes when mosaicView is still null. The container is emptied before the add so repeated
     * calls do not stack views. The SeekBar listener is attached only here, so the starting size
     * comes from reading the bar's current progress directly.
     */
    void showMosaicView() {
        if (mosaicView == null) {
            finish();
        } else {
            imageContent.removeAllViews();
            mosaicView.destroyDrawingCache();
            imageContent.addView(mosaicView);
            modified = true;
            selectMosaic(MosaicConfigManager.getItems().get(0));
            // Paint size is the bar progress divided by ten with integer division: progress 35
            // gives 3, and any progress below 10 gives 0.
            mosaicView.setPaintSize(sizeSeekBar.getProgress() / 10);
            sizeSeekBar.setOnSeekBarChangeListener(new MosaicSeekListener(this));
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.layout_root);

        headerLayout = findViewById(R.id.layout_header);
        titleView = findViewById(R.id.tv_title);
        leftButton = findViewById(R.id.iv_left);
        rightButton = findViewById(R.id.iv_right);

        imageContent = findViewById(R.id.imageContent);
        bottomLayout = findViewById(R.id.layout_bottom);
        sizeSeekBar = findViewById(R.id.seekbar);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * A right-button tap before the view is shown does nothing, because modified is still false.
     */
    @Override
    public void onClick(View target) {
        if (target.getId() == R.id.iv_right) {
            if (modified) {
                saveMosaic();
            }
        } else if (target.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    final void saveMosaic() {
        // Marks the shared history as changed before handing the mosaic bitmap back through
        // returnBitmap.
        BitmapHistory.getInstance().setChanged(true);
        returnBitmap(mosaicView.getMosaicBitmap());
    }

    @Override
    public void onBackPressed() {
        // Only a view that has been touched triggers the unsaved-changes dialog; otherwise back
        // behaves normally. The isFinishing check keeps the dialog from being shown on a window
        // that is already closing.
        if (mosaicView != null && mosaicView.hasTouched) {
            if (!isFinishing()) {
                unsavedDialog = new ExitDialog(context);
                unsavedDialog.show();
                unsavedDialog.setOnDismissListener(new MosaicDismissListener(this));
            }
        } else {
            super.onBackPressed();
        }
    }

    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        headerLayout.setBackgroundResource(R.color.edit_black);
        titleView.setTextColor(context.getResources().getColor(R.color.edit_white));
    }

    /**
     * Clears the list and the row first so a rebuild never duplicates buttons. Each item becomes a
     * square, equally weighted ImageView tagged with its MosaicItem.
     */
    private void createOptionButtons() {
        if (optionViews == null) {
            optionViews = new ArrayList<>();
        }
        optionViews.clear();
        bottomLayout.removeAllViews();

        int optionSize = getResources().getDimensionPixelSize(R.dimen.edit_bottom_item_size);
        int itemPadding = DensityUtil.dipToPx(context, 4);
        for (MosaicItem item : MosaicConfigManager.getItems()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(optionSize, optionSize, 1);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(item.iconRes);
            imageView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            imageView.setOnClickListener(new MosaicItemClickListener(item));
            imageView.setTag(item);
            bottomLayout.addView(imageView, lp);
            optionViews.add(imageView);
        }
    }

    /**
     * Requires mosaicView. Tags are compared by reference, so a button is highlighted only when
     * the passed item is the very instance stored as its tag; every other button reverts to its
     * iconRes.
     */
    private void selectMosaic(MosaicItem item) {
        Log.d("demo1", "MosaicClicker:" + item.type);
        mosaicView.setMosaic(item);
        for (ImageView child : optionViews) {
            MosaicItem tag = (MosaicItem) child.getTag();
            if (tag == item) {
                child.setImageResource(tag.checkRes);
            } else {
                child.setImageResource(tag.iconRes);
            }
        }
    }

    /**
     * Holds the item of one button and selects it on click.
     */
    class MosaicItemClickListener implements View.OnClickListener {
        MosaicItem item;

        public MosaicItemClickListener(MosaicItem mosaicItem) {
            item = mosaicItem;
        }

        @Override
        public void onClick(View view) {
            selectMosaic(item);

        }
    }


}
