package com.torrorex.photo.sticker.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.decorate.DecorateResources;

/**
 * The frame around the sticker being edited (StickerLayout): the sticker inside a border, with a
 * rotate/scale handle (bottom right), a flip handle (top right) and a delete handle (top left)
 * in the padding around it. Dragging the frame moves it. Delete drops the sticker: the frame
 * hides and is no longer editing, so StickerLayout doesn't commit it.
 */
public class StickerEditView extends RelativeLayout {

    private final ImageView image;
    private final ImageView scaleHandle;
    private final View border;
    private boolean active;
    private boolean editing;
    private boolean flipped;

    public StickerEditView(Context context) {
        super(context);
        int pad = getResources().getDimensionPixelSize(DecorateResources.DimenResources.sticker_pop_focus_margin);
        int handle = pad * 2;

        border = new View(context);
        border.setBackgroundResource(DecorateResources.DrawableImages.sticker_focus_border);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(pad, pad, pad, pad);
        addView(border, borderParams);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(borderParams));

        ImageView delete = handle(DecorateResources.DrawableImages.sticker_focus_close, handle, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editing = false;
                active = false;
                setVisibility(GONE);
            }
        });
        ImageView flip = handle(DecorateResources.DrawableImages.sticker_focus_convert, handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flipped = !flipped;
                image.setScaleX(flipped ? -1 : 1);
            }
        });
        scaleHandle = handle(DecorateResources.DrawableImages.sticker_focus_rotate, handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
    }

    private ImageView handle(int drawable, int size, int horizontal, int vertical) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(drawable);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(horizontal);
        params.addRule(vertical);
        addView(v, params);
        return v;
    }

    public void setup(Bitmap bitmap, LayoutParams params, boolean flipped) {
        this.flipped = flipped;
        image.setImageBitmap(bitmap);
        image.setScaleX(flipped ? -1 : 1);
        setLayoutParams(params);
        editing = true;
        setVisibility(VISIBLE);
    }

    /** A grey frame marks a sticker that is placed but not being changed. */
    public void setGrey(boolean grey) {
        border.setAlpha(grey ? 0.4f : 1f);
    }

    public void activate() {
        active = true;
        border.setVisibility(VISIBLE);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setMoveListener(OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public void setScaleListener(OnTouchListener listener) {
        scaleHandle.setOnTouchListener(listener);
    }
}
