/*
 * Shows the current history bitmap fitted to the screen and turns a touch drag on it into an edit
 * between two bitmap points. onCreate optionally loads the image passed in the intent, computes
 * the fit scale and centring offsets, and tells the view where the image lies. The view's start
 * and end callbacks convert screen points back to bitmap pixels. The end callback then hands both
 * points, the bitmap and the view to AsyncImageLoader.
 */
package com.torrorex.photo.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.module.edit.effect.AsyncImageLoader;
import com.torrorex.photo.editor.ui.view.SlimeImageView;
import com.torrorex.photo.face.ImageAdjust;

public class FaceSlimeActivity extends BaseActivity implements View.OnClickListener, SlimeImageView.SlimeListener {
    private Uri imageUri;
    private int screenWidth;
    private int screenHeight;
    SlimeImageView slimeView;
    Bitmap sourceBitmap;

    private int srcWidth;
    private int srcHeight;
    private float scale;

    private int scaledWidth;
    private int scaledHeight;
    private int offsetX;
    private int offsetY;

    int imageLeft, imageTop, imageRight, imageBottom;

    int startX, startY, endX, endY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResources.edit_face_slime);
        ImageAdjust.init(context);
        imageUri = getIntent().getParcelableExtra(EditConstants.EXTRA_EDIT_URI);

        // Without a URI, the bitmap already in history is used.
        if (imageUri != null) {
            BitmapHistory.getInstance().load(this.getApplication(), imageUri);
        }
        // Runs before the bitmap is read, so every measurement below uses the limited bitmap.
        BitmapHistory.getInstance().limitSizeTo1000();
        sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        slimeView = findViewById(AppResources.IdResources.iv_edit);
        slimeView.setImageBitmap(sourceBitmap);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        srcWidth = sourceBitmap.getWidth();
        srcHeight = sourceBitmap.getHeight();
        Log.e("123", "srcWidth:" + srcWidth + " srcHeight" + srcHeight);
        // Fits the whole image: when the screen is relatively wider than the image, height limits
        // the scale; otherwise width does. For example, with a 1080x1920 screen and a 1000x1000
        // bitmap, 0.5625 < 1, so scale = 1.08, the scaled size is 1080x1080, offsetX is 0 and
        // offsetY is 420.
        if ((float) screenWidth / (float) screenHeight > (float) srcWidth / (float) srcHeight) {
            scale = (float) screenHeight / (float) srcHeight;
        } else {
            scale = (float) screenWidth / (float) srcWidth;
        }
        scaledWidth = (int) (srcWidth * scale);
        scaledHeight = (int) (srcHeight * scale);
        offsetX = (screenWidth - scaledWidth) / 2;
        offsetY = (screenHeight - scaledHeight) / 2;

        imageLeft = offsetX;
        imageRight = (int) (offsetX + srcWidth * scale);
        imageTop = offsetY;
        imageBottom = (int) (offsetY + srcHeight * scale);
        // These bounds are in screen coordinates, because the full display size is used as the
        // view's area.
        slimeView.setImageBounds(imageLeft, imageTop, imageRight, imageBottom);
        slimeView.setListener(this);
    }

    @Override
    public void onClick(View v) {
        final int vID = v.getId();

    }

    @Override
    public void onSlimeStart(int x, int y) {
        // Inverts the fit mapping; with the numbers above, a touch at (540, 960) gives the bitmap
        // point (500, 500). Touches outside the image give negative or out-of-range values, which
        // are not clamped here.
        startX = (int) ((x - offsetX) / scale);
        startY = (int) ((y - offsetY) / scale);
    }

    @Override
    public void onSlimeEnd(int x, int y) {
        endX = (int) ((x - offsetX) / scale);
        endY = (int) ((y - offsetY) / scale);
        // The edit runs only once both points are known.
        applySlime();
    }

    public void applySlime() {
        AsyncImageLoader.getInstance(context).loadRegion(sourceBitmap, slimeView, startX, startY, endX, endY);
    }
}
