/*
 * Shows a color board image. A touch on the board reads the pixel under the finger from a scaled
 * copy of the board bitmap, shows that color in a preview view and reports it to the listener.
 * Tapping the root layout closes the dialog.
 */
package com.torrorex.photo.editor.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.editor.util.DensityUtil;

public class ColorPickerDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {

    public interface OnColorPickListener {
        void onColorPicked(int color);
    }

    private View rootLayout;
    private ImageView borderView;
    /**
     * Touch coordinates are used directly as pixel indices into this bitmap, so its size decides
     * which board area responds.
     */
    private Bitmap borderBitmap;
    private ImageView colorView;
    private OnColorPickListener listener;

    public ColorPickerDialog(Context context, OnColorPickListener listener) {
        super(context, R.style.edit_MyDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_dialog_color);

        rootLayout = findViewById(R.id.layout_root);
        borderView = findViewById(R.id.iv_colorborad);
        colorView = findViewById(R.id.iv_color);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.colourborad);
        float sample = bitmap.getWidth() * 1.0f / DensityUtil.getDensity(context);
        borderBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / sample), (int) (bitmap.getHeight() / sample), true);

        borderView.setOnTouchListener(this);
        rootLayout.setOnClickListener(this);
        // The preview starts with the color saved in AppPrefs.
        colorView.setBackgroundColor(AppPrefs.getColor());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        // Touches outside the bitmap's bounds, including drags past its edges, are ignored. The
        // method still returns true and consumes the event, so move events keep arriving.
        if (x >= 0 && x < borderBitmap.getWidth() && y >= 0 && y < borderBitmap.getHeight()) {
            int color = borderBitmap.getPixel(x, y);
            colorView.setBackgroundColor(color);

            if (listener != null) {
                listener.onColorPicked(color);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the root layout is handled; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.layout_root:
                dismiss();
                break;

            default:
                break;
        }
    }

}
