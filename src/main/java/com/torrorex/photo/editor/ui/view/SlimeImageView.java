/*
 * Reports a drag across the image to a SlimeListener: onSlimeStart with the touch down point and
 * onSlimeEnd with the lift point, both cut to whole pixels. Only a touch down inside the bounds
 * set by setImageBounds starts a drag, so until bounds are set nothing is reported. While
 * dragging, a 4px line runs from the start point to the finger and is redrawn on each move.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The face-slim image: a drag that starts inside the image bounds reports its start and end
 * points, and a line shows the drag while it lasts.
 */
public class SlimeImageView extends ImageView {

    public interface SlimeListener {
        void onSlimeStart(int x, int y);

        void onSlimeEnd(int x, int y);
    }

    private final Rect imageBounds = new Rect();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlimeListener listener;
    private boolean dragging;
    private float startX, startY, lastX, lastY;

    public SlimeImageView(Context context) {
        this(context, null);
    }

    public SlimeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFFF4081);
        linePaint.setStrokeWidth(4f);
    }

    public void setImageBounds(int left, int top, int right, int bottom) {
        imageBounds.set(left, top, right, bottom);
    }

    public void setListener(SlimeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Rect.contains excludes the right and bottom edges and is false for an empty
                // rect.
                dragging = imageBounds.contains((int) event.getX(), (int) event.getY());
                if (!dragging) {
                    // Returning false on touch down means the view gets no further events of this
                    // gesture, so the later cases only run for a drag that started inside.
                    return false;
                }
                startX = lastX = event.getX();
                startY = lastY = event.getY();
                if (listener != null) listener.onSlimeStart((int) startX, (int) startY);
                return true;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The end point comes from the up event itself, not from the last move.
                if (dragging && listener != null) listener.onSlimeEnd((int) event.getX(), (int) event.getY());
                dragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the line without calling onSlimeEnd.
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragging) {
            canvas.drawLine(startX, startY, lastX, lastY, linePaint);
        }
    }
}
