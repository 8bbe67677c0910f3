/*
 * Adjusts the brightness and contrast of the current history bitmap. Two SeekBarHint sliders feed
 * lightProgress and contrastProgress through their listener objects. applyLightContrast then
 * redraws the source through a color matrix into a new ARGB_8888 bitmap, keeps it as resultBitmap
 * and posts it to previewHandler for display. Saving hands a copy of resultBitmap back through
 * returnBitmap, and back shows an ExitDialog only when modified is set.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 数据成员列表
     */
    View rootLayout;
    LinearLayout headerLayout;
    ImageView leftButton;
    ImageView rightButton;
    TextView titleView;
    SeekBarHint lightSeekBar;
    SeekBarHint contrastSeekBar;
    ImageView photoView;
    View compareView;

    int bitmapWidth;
    int bitmapHeight;
    Bitmap sourceBitmap;
    Bitmap resultBitmap;
    int lightProgress;
    int contrastProgress;

    boolean modified;
    ExitDialog backDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BitmapHistory bitmapHistory = BitmapHistory.getInstance();
        sourceBitmap = bitmapHistory.getCurrentBitmap();
        if (sourceBitmap == null) {
            finish();
            return;
        }

        setContentView(LayoutResources.edit_activity_light);

        bindViews();

        titleView.setText(StringResources.edit_txt_light_title);

        // Both seek bars are tagged false before their listeners are attached.
        lightSeekBar.setTag(false);
        contrastSeekBar.setTag(false);
        compareView.setOnTouchListener(new LightTouchListener(this));

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();
        photoView.setImageBitmap(sourceBitmap);

        // These defaults give an offset of 127 - 127 = 0 and a scale of (63 + 64) / 128, about
        // 0.99, so the first preview is almost unchanged.
        lightProgress = 127;
        lightSeekBar.setProgress(lightProgress);
        contrastProgress = 63;
        contrastSeekBar.setProgress(contrastProgress);

        applyLightContrast();

        lightSeekBar.setOnSeekBarChangeListener(new LightSeekBarListener(this));
        contrastSeekBar.setOnSeekBarChangeListener(new LightSeekListener(this));

        titleView.setTextColor(getResources().getColor(ColorResources.edit_color_title));

        applyTheme();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.iv_right) {
            saveResult();
            return;
        } else if (id == IdResources.iv_left) {
            onBackPressed();
            return;
        }
    }

    private void bindViews() {
        rootLayout = findViewById(IdResources.layout_root);
        headerLayout = findViewById(IdResources.layout_header);
        leftButton = findViewById(IdResources.iv_left);
        rightButton = findViewById(IdResources.iv_right);
        titleView = findViewById(IdResources.tv_title);
        lightSeekBar = findViewById(IdResources.bar_light);
        contrastSeekBar = findViewById(IdResources.bar_contrast);
        compareView = findViewById(IdResources.tv_compare);
        photoView = findViewById(IdResources.photoView);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Each RGB channel is multiplied by value = (contrastProgress + 64) / 128 and then shifted by
     * offset = lightProgress - 127; alpha passes through unchanged. For example, light 200 and
     * contrast 127 give offset 73 and scale 191/128, about 1.49. A failure, including running out
     * of memory, is printed and leaves the previous resultBitmap in place.
     */
    final void applyLightContrast() {
        try {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap adjustedBitmap = Bitmap.createBitmap( bitmapWidth, bitmapHeight, config);
            int offset = lightProgress - 127;
            float value = (float) ((float) (contrastProgress + 64 * 1.0) / 128);

            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.set(new float[] { value, 0, 0, 0, offset, 0, value, 0, 0, offset, 0, 0,
                    value, 0, offset, 0, 0, 0, 1, 0 });

            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
            Canvas canvas = new Canvas(adjustedBitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            resultBitmap = adjustedBitmap;
            // The new bitmap is passed to previewHandler with what = 1 to be shown. previewHandler is a field
            // initializer, so it already exists before onCreate runs.
            Message message = new Message();
            message.what = 1;
            message.obj = adjustedBitmap;
            previewHandler.sendMessage(message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }catch (Error e1){
            e1.printStackTrace();
        }
    }

    private Handler previewHandler = new LightHandler(this);

    /**
     * Returns a mutable copy, so the bitmap handed back is a separate object from resultBitmap.
     */
    final void saveResult() {
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            BitmapHistory.getInstance().setChanged(true);
            returnBitmap(resultBitmap.copy(resultBitmap.getConfig(), true));
        }
    }

    /**
     * The ExitDialog appears only when modified is true; otherwise back closes the screen
     * directly.
     */
    @Override
    public void onBackPressed() {
        if (modified) {
            backDialog = new ExitDialog(context);
            backDialog.show();
            backDialog.setOnDismissListener(new LightDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Applies the app theme and switches the back button to its black icon.
     */
    private void applyTheme(){
        ThemeUtils.applyTheme(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
    }
}
