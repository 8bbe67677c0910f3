/*
 * Adjusts the brightness and contrast of the current bitmap taken from the shared BitmapHistory,
 * and finishes at once if there is none. Both seek bars start at 127. Releasing either bar shows a
 * loading tip and starts a render thread built around this activity. getFilteredBitmap redraws the
 * original through a colour matrix computed from both bars' current positions. Saving passes a
 * mutable copy of backupBitmap to returnBitmap and marks the history as changed. Pressing back
 * after the user has moved a bar opens an exit dialog instead of leaving.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources.ColorResources;
import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.AppResources.StringResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.view.SeekBarHint;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

public class SkinActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    int selectColor, unselectColor, whiteColor, white40Color;
    View rootLayout;
    View headerLayout;
    TextView titleView;
    ImageView photoView, compareView;
    ImageView leftImage, rightImage;
    SeekBarHint lightBar, contrastBar;

    private boolean modified;

    ExitDialog exitDialog;

    Bitmap originalBitmap;
    Bitmap backupBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        originalBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        backupBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        if (originalBitmap == null) {
            finish();
            return;
        }
        setContentView(LayoutResources.edit_activity_skin);
        unselectColor = this.getResources().getColor(ColorResources.seek_btn_unselect);
        selectColor = this.getResources().getColor(ColorResources.seek_btn_select);
        whiteColor = this.getResources().getColor(ColorResources.edit_white);
        white40Color = this.getResources().getColor(ColorResources.edit_white_40);
        rootLayout = findViewById(IdResources.layout_root);
        headerLayout = findViewById(IdResources.layout_header);

        titleView = findViewById(IdResources.tv_title);

        titleView.setText(StringResources.edit_txt_light);
        photoView = findViewById(IdResources.photoView);
        compareView = findViewById(IdResources.iv_compare);

        leftImage = findViewById(IdResources.iv_left);
        rightImage = findViewById(IdResources.iv_right);

        lightBar = findViewById(IdResources.bar_light);
        contrastBar = findViewById(IdResources.bar_contrast);
        compareView.setOnTouchListener(new SkinTouchListener(this));
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        photoView.setImageBitmap(originalBitmap);
        bindSeekBars();
        applyTheme();
    }

    private void bindSeekBars() {
    	lightBar.setProgress(127);
    	contrastBar.setProgress(127);
        lightBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
    }

    // bitmap加亮、加暗
    private Bitmap applyFilter(Bitmap src) {
        Bitmap bmp = null;
    	try {
            // Both values scale progress by the bar's maximum with integer division; for a maximum
            // of 255 and the starting progress 127, brightness is 127 and contrast is 63.
            int brightness = 255 * lightBar.getProgress()
                / lightBar.getMax();
            int contrast = 127 * contrastBar.getProgress()
                / contrastBar.getMax();
            bmp = Bitmap.createBitmap(src.getWidth(),
                        src.getHeight(), Bitmap.Config.ARGB_8888);
            // The offset added to each colour channel ranges from -127 to 128; the starting
            // brightness of 127 gives 0, so no change.
            int brightnessValue = brightness - 127;
            // Contrast 0 gives a factor of 0.5 and contrast 127 gives 191/128, about 1.49; the
            // starting 63 gives 127/128, just under 1.
            float contrastValue = (contrast + 64) / 128f;
            // Rows of the 4x5 matrix scale R, G and B by contrastValue and add brightnessValue,
            // while the last row passes alpha through unchanged.
            float[] array = new float[] { contrastValue, 0, 0, 0,
                    brightnessValue, 0, contrastValue, 0, 0, brightnessValue,
                    0, 0, contrastValue, 0, brightnessValue, 0, 0, 0, 1, 0 };
            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.set(array);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(src, 0, 0, paint);
        }catch(Exception e){
        	e.printStackTrace();
        	// On failure the method returns backupBitmap instead of null, so callers always
        	// receive a bitmap.
        	bmp = backupBitmap;
        }
        return bmp;
    }

    /**
     * Method to run enhancement
     */
    private void runEnhance() {
        // The loading tip is skipped while the activity is finishing, but the render thread is
        // started either way.
        if (!isFinishing()) {
        	 tipHelper.showLoading(getString(StringResources.edit_txt_beautiful));
        }
        new SkinRenderThread(this).start();
    }

    final Bitmap getFilteredBitmap() {
        return applyFilter(originalBitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // fromUser filters out programmatic progress changes, so only drags by the user make back
        // ask for confirmation.
        if (fromUser) {
            modified = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        runEnhance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == IdResources.iv_left){
            onBackPressed();
        }else if(id == IdResources.iv_right){
            saveResult();
        }
    }

    final void saveResult() {
        // A null or recycled backup makes saving do nothing; otherwise the copy passed to
        // returnBitmap is a separate, mutable bitmap.
        if (backupBitmap != null && !backupBitmap.isRecycled()) {
        	BitmapHistory.getInstance().setChanged(true);
            returnBitmap(backupBitmap.copy(backupBitmap.getConfig(), true));
        }
    }

    @Override
    public void onBackPressed() {
        if (modified) {
            exitDialog = new ExitDialog(context);
            exitDialog.show();
            // The dismiss listener is attached after show, and what happens on dismiss is decided
            // by SkinDismissListener.
            exitDialog.setOnDismissListener(new SkinDismissListener(this));
        } else {
        	super.onBackPressed();
        }
    }

    private void applyTheme() {
        ThemeUtils.apply(context);
        compareView.setImageResource(ResourceIds.Drawable2.black_btn_compare);
        leftImage.setImageResource(ResourceIds.Drawable2.black_btn_back);
    }

    /**
     * As a field initializer, this handler is created when the activity object is constructed,
     * before onCreate runs.
     */
    Handler previewHandler = new SkinHandler(this);
}
