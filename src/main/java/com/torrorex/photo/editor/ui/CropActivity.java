/*
 * Lets the user crop the current BitmapHistory bitmap in one of three modes: a rectangle with an
 * optional fixed aspect ratio, a freehand region, or an anchor-point region. onCreate loads the
 * same bitmap into all three crop views, and setCropMode shows only the view and controls of the
 * chosen mode. The confirm button dispatches on cropMode. The rectangle crop is taken
 * synchronously. The two region views report back through the EditCallback methods, which close
 * the progress dialog. Each successful crop leaves through returnBitmap, which replaces the
 * history bitmap and finishes the screen.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Region;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.callback.EditCallback;
import com.torrorex.photo.editor.ui.adapter.CropSizeAdapter;
import com.torrorex.photo.editor.ui.view.crop.AnchorCropView;
import com.torrorex.photo.editor.ui.view.crop.IrregularCropView;
import com.torrorex.photo.editor.util.AnalyticsEvents;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.edmodo.cropper.CropImageView;

public class CropActivity extends BaseActivity implements View.OnClickListener, EditCallback, CropSizeAdapter.CropSizeSelectListener {
    /**
     * Mode values are stored in cropMode; they pick both the visible view in setCropMode and the
     * confirm action in onClick.
     */
    private static final int MODE_SQUARE = 0;
    private static final int MODE_IRREGULAR = 1;
    private static final int MODE_ANCHOR = 2;
    RelativeLayout layoutRoot;
    LinearLayout layoutHeader;
    TextView titleView;
    ImageView leftButton, rightButton;
    ImageView squareButton, irregularButton, anchorButton;
    RecyclerView ratioRecycler;

    LinearLayout layoutIrregular, layoutAnchor;
    Button irregularResetButton, anchorResetButton;
    ImageView irregularHintIcon, anchorHintIcon;
    TextView irregularHintText, anchorHintText;

    /**
     * Only one of these three views is made visible at a time.
     */
    CropImageView squareCropView;
    IrregularCropView irregularCropView;
    AnchorCropView anchorCropView;

    /**
     * Starts as MODE_SQUARE through the setCropMode call at the end of onCreate.
     */
    private int cropMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResources.edit_activity_crop);


        Bitmap bitmap = BitmapHistory.getInstance().getCurrentBitmap();
        // Without a current bitmap there is nothing to crop, so the screen closes before any view
        // is looked up or set up.
        if (bitmap == null) {
            finish();
            return;
        }
        setTitleRes(AppResources.StringResources.edit_txt_crop);
        layoutRoot = findViewById(AppResources.IdResources.layout_root_crop);
        layoutHeader = findViewById(AppResources.IdResources.layout_header);
        titleView = findViewById(AppResources.IdResources.tv_title);
        leftButton = findViewById(AppResources.IdResources.iv_left);
        rightButton = findViewById(AppResources.IdResources.iv_right);

        squareButton = findViewById(AppResources.IdResources.iv_square);
        irregularButton = findViewById(AppResources.IdResources.iv_irregular);
        anchorButton = findViewById(AppResources.IdResources.iv_anchor);
        ratioRecycler = findViewById(AppResources.IdResources.crop_size_recyclerView);
        // Ratio choices are shown in a horizontal strip, and each selection arrives in
        // onSizeSelected.
        ratioRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioRecycler.setAdapter(new CropSizeAdapter(this, this));

        layoutIrregular = findViewById(AppResources.IdResources.layout_irregular);
        layoutAnchor = findViewById(AppResources.IdResources.layout_anchor);
        irregularResetButton = findViewById(AppResources.IdResources.btn_irregular_reset);
        irregularHintIcon = findViewById(AppResources.IdResources.iv_irregular_hint);
        irregularHintText = findViewById(AppResources.IdResources.tv_irregular_hint);

        anchorResetButton = findViewById(AppResources.IdResources.btn__anchor_reset);
        anchorHintIcon = findViewById(AppResources.IdResources.iv_anchor_hint);
        anchorHintText = findViewById(AppResources.IdResources.tv_anchor_hint);

        squareCropView = findViewById(AppResources.IdResources.CropImageView);
        irregularCropView = findViewById(AppResources.IdResources.irregular_crop);
        anchorCropView = findViewById(AppResources.IdResources.anchor_crop);


        irregularResetButton.setOnClickListener(this);
        anchorResetButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);
        irregularButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        anchorButton.setOnClickListener(this);

        // The value 2 selects the cropper library's always-visible guidelines.
        squareCropView.setGuidelines(2);
        squareCropView.setImageBitmap(bitmap);
        // Both region views receive this activity as their EditCallback, which is how their
        // progress and results reach the callback methods below.
        irregularCropView.setup(bitmap, this, 5, Color.RED, Color.TRANSPARENT, true);
        anchorCropView.setup(bitmap, this, 0);

        // Runs after setTitleRes, so its white title colour overrides the colour setTitleRes
        // applied.
        setupHeaderStyle();
        // Must come after all views are found, since every mode case touches every crop view and
        // panel.
        setCropMode(MODE_SQUARE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The back arrow behaves like the system back key, including BaseActivity's fade
        // transition.
        if (id == AppResources.IdResources.iv_left) {
            onBackPressed();
        } else if (id == AppResources.IdResources.iv_right) {
            // Rectangle mode crops at once. The region modes first require a non-empty region;
            // otherwise they only show a toast and crop nothing.
            if (cropMode == MODE_SQUARE) {
                cropSquareImage();
            } else if (cropMode == MODE_IRREGULAR) {
                Region region = irregularCropView.getRegion();
                if (region == null || region.isEmpty()) {
                    Toast.makeText(this, AppResources.StringResources.edit_txt_irregular_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays up until the crop view reports back; onApply and onFrame
                    // both dismiss it.
                    dialog.show();
                    irregularCropView.cropOutside();
                    // Marks the history as edited as soon as the crop is requested, before the
                    // result arrives.
                    BitmapHistory.getInstance().setChanged(true);
                }
            } else if (cropMode == MODE_ANCHOR){
                Region region = anchorCropView.getRegion();
                if (region == null || region.isEmpty()) {
                    // The anchor mode reuses the irregular mode's empty-region message.
                    Toast.makeText(this, AppResources.StringResources.edit_txt_irregular_empty, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.show();
                    anchorCropView.crop();
                    BitmapHistory.getInstance().setChanged(true);
                }
            }
        } else if (id == AppResources.IdResources.iv_square) {
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_TYPE_SQUARE);
            setCropMode(MODE_SQUARE);
        } else if (id == AppResources.IdResources.iv_irregular) {
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_IRREGULAR);
            setCropMode(MODE_IRREGULAR);
        } else if (id == AppResources.IdResources.btn_irregular_reset) {
            // Reset returns the panel to its hint state, undoing what onDrawStart changed.
            irregularResetButton.setVisibility(View.GONE);
            irregularHintText.setVisibility(View.VISIBLE);
            irregularHintIcon.setVisibility(View.VISIBLE);
            irregularCropView.resetMask();
        } else if (id == AppResources.IdResources.btn__anchor_reset) {
            anchorResetButton.setVisibility(View.GONE);
            anchorHintText.setVisibility(View.VISIBLE);
            anchorHintIcon.setVisibility(View.VISIBLE);
            anchorCropView.reset();
        } else if (id == AppResources.IdResources.iv_anchor) {
            AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_ANCHOR);
            setCropMode(MODE_ANCHOR);
        }
    }

    private void setCropMode(int mode) {
        // Any value other than the three modes is stored but changes no view.
        cropMode = mode;
        switch (cropMode) {
            // Each case shows the selected icon for its own mode and the _u icons for the other
            // two, and makes only that mode's crop view and panel visible; the ratio list appears
            // in rectangle mode alone.
            case MODE_SQUARE:
                squareButton.setImageResource(AppResources.DrawableResources.edit_crop_square);
                irregularButton.setImageResource(AppResources.DrawableResources.edit_crop_irregular_u);
                anchorButton.setImageResource(AppResources.DrawableResources.edit_crop_anchor_u);
                ratioRecycler.setVisibility(View.VISIBLE);
                layoutIrregular.setVisibility(View.GONE);
                layoutAnchor.setVisibility(View.GONE);
                squareCropView.setVisibility(View.VISIBLE);
                irregularCropView.setVisibility(View.GONE);
                anchorCropView.setVisibility(View.GONE);
                break;
            case MODE_IRREGULAR:
                squareButton.setImageResource(AppResources.DrawableResources.edit_crop_square_u);
                irregularButton.setImageResource(AppResources.DrawableResources.edit_crop_irregular);
                anchorButton.setImageResource(AppResources.DrawableResources.edit_crop_anchor_u);
                ratioRecycler.setVisibility(View.GONE);
                layoutAnchor.setVisibility(View.GONE);
                layoutIrregular.setVisibility(View.VISIBLE);
                squareCropView.setVisibility(View.GONE);
                irregularCropView.setVisibility(View.VISIBLE);
                anchorCropView.setVisibility(View.GONE);
                break;
            case MODE_ANCHOR:
                squareButton.setImageResource(AppResources.DrawableResources.edit_crop_square_u);
                irregularButton.setImageResource(AppResources.DrawableResources.edit_crop_irregular_u);
                anchorButton.setImageResource(AppResources.DrawableResources.edit_crop_anchor);
                ratioRecycler.setVisibility(View.GONE);
                layoutIrregular.setVisibility(View.GONE);
                layoutAnchor.setVisibility(View.VISIBLE);
                squareCropView.setVisibility(View.GONE);
                irregularCropView.setVisibility(View.GONE);
                anchorCropView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*********** EditCallback *******************/

    @Override
    public void onApply(Bitmap bitmap) {
        // A null bitmap means the crop failed, so a toast is shown instead of a preview.
        if(bitmap != null) {
            irregularCropView.showPreview(bitmap);
        } else {
            Toast.makeText(this, AppResources.StringResources.edit_txt_save_fail, Toast.LENGTH_SHORT).show();
        }
        // Dismissed in both branches so the dialog opened in onDrawStart does not stay on screen.
        dialog.dismiss();
    }

    @Override
    public void onDrawStart() {
        // Chooses the mode by which region view is visible rather than by cropMode. In the
        // freehand view a stroke immediately starts applyCrop behind the progress dialog, and
        // onApply later closes that dialog. The anchor view only swaps its hint for the reset
        // button.
        if (irregularCropView.getVisibility() == View.VISIBLE) {
            irregularResetButton.setVisibility(View.VISIBLE);
            irregularHintText.setVisibility(View.GONE);
            irregularHintIcon.setVisibility(View.GONE);
            dialog.show();
            irregularCropView.applyCrop();
        } else {
            anchorResetButton.setVisibility(View.VISIBLE);
            anchorHintText.setVisibility(View.GONE);
            anchorHintIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnd() {
        // Only the anchor view is checked; when its region ended up empty, the hint replaces the
        // reset button again.
        if (anchorCropView.isEmpty()) {
            anchorResetButton.setVisibility(View.GONE);
            anchorHintText.setVisibility(View.VISIBLE);
            anchorHintIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null crop leaves the screen open so the user can try again; any exception closes the
     * screen without touching the history.
     */
    private void cropSquareImage() {
        try {
            Bitmap croppedBitmap = squareCropView.getCroppedImage();
            if (croppedBitmap != null) {
                returnBitmap(croppedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        // The progress dialog is closed before either outcome is handled.
        dialog.dismiss();
        if (bitmap != null) {
            returnBitmap(bitmap);
        } else {
            Toast.makeText(this, AppResources.StringResources.edit_txt_save_fail, Toast.LENGTH_SHORT).show();
        }
        // The screen closes even when the crop failed, and in that case the history keeps the
        // previous bitmap.
        finish();
    }

    @Override
    public void onSizeSelected(int position) {
        // Position 1 frees the aspect ratio, and positions 2 to 10 lock width to height. For
        // example, position 3 gives 2:3, so a frame 200 px wide is 300 px tall. Any other
        // position, including 0, changes nothing.
        switch (position) {
            case 1:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_FREE);
                squareCropView.setFixedAspectRatio(false);
                break;
            case 2:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_1_1);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(1, 1);
                break;
            case 3:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_2_3);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(2, 3);
                break;
            case 4:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_3_2);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(3, 2);
                break;
            case 5:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_3_4);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(3, 4);
                break;
            case 6:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_4_3);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(4, 3);
                break;
            case 7:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_4_5);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(4, 5);
                break;
            case 8:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_5_4);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(5, 4);
                break;
            case 9:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_9_16);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(9, 16);
                break;
            case 10:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP_16_9);
                squareCropView.setFixedAspectRatio(true);
                squareCropView.setAspectRatio(16, 9);
                break;
        }
    }

    private void setupHeaderStyle() {
        // The theme is applied first, then the back icon and title colour are set on top of it.
        ThemeUtils.applyTheme(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        titleView.setTextColor(context.getResources().getColor(AppResources.ColorResources.edit_white));
    }
}
