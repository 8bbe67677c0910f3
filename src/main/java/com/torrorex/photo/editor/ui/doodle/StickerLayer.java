/*
 * Keeps up to ten stickers in add order over a DoodleView and draws them in that order, so later
 * ones sit on top. A touch down picks the topmost sticker under the finger as active or clears the
 * selection, and moves then drag the active one; each change posts a redraw of the view. release
 * recycles every sticker bitmap and leaves the list empty.
 */
package com.torrorex.photo.editor.ui.doodle;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers over a DoodleView. hitTest gives 0 on a sticker and -1 elsewhere; a touch on a
 * sticker makes it active and drags it.
 */
public class StickerLayer {

    private static final int MAX_STICKERS = 10;

    private final DoodleView view;
    private final List<StickerItem> items = new ArrayList<>();
    private StickerItem active;
    private float lastX, lastY;

    public StickerLayer(DoodleView view) {
        this.view = view;
    }

    public boolean add(StickerItem item) {
        // An eleventh sticker is refused and the caller gets false.
        if (items.size() >= MAX_STICKERS) {
            return false;
        }
        items.add(item);
        setActive(true, item);
        return true;
    }

    public void setActive(boolean isActive, StickerItem item) {
        active = isActive ? item : null;
        view.postInvalidate();
    }

    public int hitTest(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).contains(x, y)) {
                return 0;
            }
        }
        return -1;
    }

    public void onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            StickerItem hit = null;
            // Scans from the end so the sticker drawn on top wins where stickers overlap.
            for (int i = items.size() - 1; i >= 0 && hit == null; i--) {
                if (items.get(i).contains(x, y)) hit = items.get(i);
            }
            setActive(hit != null, hit);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && active != null) {
            // lastX and lastY are set on every event, so the first move is measured from the touch
            // down point.
            active.moveBy(x - lastX, y - lastY);
            view.postInvalidate();
        }
        lastX = x;
        lastY = y;
    }

    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        for (StickerItem item : items) {
            item.draw(canvas, item == active);
        }
    }

    public void release() {
        for (StickerItem item : items) {
            item.bitmap.recycle();
        }
        items.clear();
        active = null;
    }
}
