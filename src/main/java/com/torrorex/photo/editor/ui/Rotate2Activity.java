/*
 * Rotates and flips the current BitmapHistory bitmap with RotateImageView2 and returns the result.
 * Four buttons apply quarter turns and flips; each also moves the SeekBarHint back to its midpoint
 * and sets modified. The bar reports to a Rotate2SeekListener. The right header button saves, and
 * the left one goes through onBackPressed, which asks for confirmation through an ExitDialog once
 * modified is set.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.view.RotateImageView2;
import com.torrorex.photo.editor.ui.view.SeekBarHint;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

/**
 * Rotate picture activity.
 */
public class Rotate2Activity extends BaseActivity implements View.OnClickListener {


    private View rootLayout;
    private LinearLayout headerLayout;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView leftButton;
    private ImageView rightButton;

    private Button leftRotateButton;
    private Button rightRotateButton;
    private Button horizontalButton;
    private Button verticalButton;
    private SeekBarHint rotateBar;
    private ImageView resetButton;

    RotateImageView2 imageView;
    int angle;
    /**
     * Set only by the four transform buttons; the reset button leaves it unchanged.
     */
    boolean modified;
    ExitDialog unsavedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bitmap bitmap = BitmapHistory.getInstance().getCurrentBitmap();
        // Without a current bitmap, the activity finishes before inflating its layout.
        if (bitmap == null) {
            finish();
        } else {
            setContentView(R.layout.edit_activity_rotate2);
            initViews();
            setTitleRes(R.string.edit_txt_sort_rotate);
            imageView = findViewById(R.id.iv_image);
            imageView.setBitmap(bitmap);
            rotateBar.setTag(false);
            // Progress 45 is the midpoint of the 0 to 90 range, and the -45 offset given to the
            // bar matches that midpoint. updateHint runs after setProgress, so the first hint
            // reflects the starting progress.
            rotateBar.setMax(90);
            rotateBar.setProgress(45);
            rotateBar.updateHint();
            rotateBar.setProcessOffset(-45);
            rotateBar.setOnSeekBarChangeListener(new Rotate2SeekListener(this));

            applyTheme();
        }
    }


    private void initViews() {
        rootLayout = findViewById(R.id.layout_root);

        headerLayout = findViewById(R.id.layout_header);

        titleView = findViewById(R.id.tv_title);
        leftButton = findViewById(R.id.iv_left);
        rightButton = findViewById(R.id.iv_right);

        leftRotateButton = findViewById(R.id.btn_left);
        rightRotateButton = findViewById(R.id.btn_right);
        horizontalButton = findViewById(R.id.btn_horizontal);
        verticalButton = findViewById(R.id.btn_vertical);
        rotateBar = findViewById(R.id.bar_rotate);
        resetButton = findViewById(R.id.iv_reset);

        leftRotateButton.setOnClickListener(this);
        rightRotateButton.setOnClickListener(this);
        horizontalButton.setOnClickListener(this);
        verticalButton.setOnClickListener(this);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View target) {

        int id = target.getId();
        if (id == R.id.btn_left) {
            modified = true;
            // Each transform sets modified and first puts the bar back at 45, so the bar shows its
            // midpoint again after every quarter turn or flip.
            rotateBar.setProgress(45);
            // The left and right buttons pass 90 and 270 to rotateBy. Since 270 equals -90 modulo
            // 360, the two buttons turn by a quarter in opposite directions.
            imageView.rotateBy(90);
        } else if (id == R.id.btn_right) {
            modified = true;
            rotateBar.setProgress(45);
            imageView.rotateBy(270);
        } else if (id == R.id.btn_horizontal) {
            modified = true;
            rotateBar.setProgress(45);
            // flip receives 0 from the horizontal button and 1 from the vertical one.
            imageView.flip(0);
        } else if (id == R.id.btn_vertical) {
            modified = true;
            rotateBar.setProgress(45);
            imageView.flip(1);
        } else if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.iv_right) {
            saveResult();
        } else if (id == R.id.iv_reset) {
            // Reset only moves the bar back to 45 and does not mark the picture modified.
            rotateBar.setProgress(45);
        }
    }

    /**
     * The history is marked changed before the result is fetched. The bitmap is returned only when
     * getResultBitmap gives a non-null one.
     */
    final void saveResult() {
        int width, height;
        BitmapHistory.getInstance().setChanged(true);
        Bitmap resultBitmap = imageView.getResultBitmap();
        if (resultBitmap != null) {
            width = resultBitmap.getWidth();
            height = resultBitmap.getHeight();
            returnBitmap(resultBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // A modified picture shows the ExitDialog with its dismiss listener; an untouched one
        // closes through the default back behavior.
        if (modified) {
            unsavedDialog = new ExitDialog(context);
            unsavedDialog.show();
            unsavedDialog.setOnDismissListener(new Rotate2DismissListener(this));
        } else {
            super.onBackPressed();
        }
    }


    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        titleView.setTextColor(context.getResources().getColor(R.color.edit_white));
    }


}
