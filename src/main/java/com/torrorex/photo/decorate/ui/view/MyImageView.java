/*
 * Draws one bitmap stretched to fill the view, pans it with one finger and zooms it with a
 * two-finger pinch. onTouchEvent keeps a mode: ACTION_DOWN starts a drag fed to setMovePoint, a
 * second pointer switches to zoom fed to applyZoom, and a lifted pointer calls commitTranslation
 * to fold the live drag offset into the stored translation. onDraw rebuilds the matrix each frame
 * from scaleX, scaleY and the stored plus live offsets. The fill scale comes from initMatrix on
 * the first draw after setBitmap.
 */
package com.torrorex.photo.decorate.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyImageView extends View {
	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public static final int MODE_NONE = 1;
	public static final int MODE_DRAG = 2;
	public static final int MODE_ZOOM = 4;
	private int touchMode;
	private float scaleX;// 水平放大(缩小)因子
	private float scaleY;// 垂直放大(缩小)因子

	private Bitmap bitmap; // 当前中显示的位图
	private Matrix matrix; // 用于平移、缩放

	// 平移时的初始位置与终止位置
	private Point startPoint;
	private Point movePoint;
	private int dragDx, dragDy;
	private int translateX, translateY;
	private float initDistance;
	public float maxScale = 10f;


	public void setBitmap(Bitmap bitmap) {
		// Clearing the matrix makes the next onDraw recompute the fill scale and zero all offsets
		// for the new bitmap.
		matrix = null;
		this.bitmap = bitmap;
		invalidate();
	}
	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	public void setInitDistance(float initDistance) {
		this.initDistance = initDistance;
	}
	float lastDistance;

	/**
	 * Needs a bitmap and a prior draw that set the scale. Each call steps both scales by the fill
	 * scale times (currentDistance / initDistance) / maxScale, up when the fingers spread and down
	 * when they close, then clamps and recenters. For example, a 1000 px view over a 500 px bitmap
	 * has fill 2; a spacing change from 100 to 120 gives a step of 0.12, so scaleX becomes 2.24
	 * and translateX becomes (1000 - 1120) / 2 = -60.
	 */
	public void applyZoom(float currentDistance) {

		int canvasWidth = this.getWidth();
		int canvasHeight = this.getHeight();
		float dw = bitmap.getWidth();
		float dh = bitmap.getHeight();

		float fillScaleX = canvasWidth / dw;
		float fillScaleY = canvasHeight / dh;

		if (scaleX == fillScaleX && scaleY == fillScaleY && currentDistance < lastDistance) {
			return;
		}
		if ((scaleX > maxScale || scaleY > maxScale) && currentDistance > lastDistance)
			return;
		float scale = ((currentDistance / initDistance) / maxScale);
		int dir = (currentDistance > lastDistance) ? 1 : -1;
		scaleX += dir * (canvasWidth / dw) * scale;
		scaleY += dir * (canvasHeight / dh) * scale;

		// The previous spacing becomes the base, so each step compares two consecutive spacings.
		setInitDistance(lastDistance);
		lastDistance = currentDistance;

		if (fillScaleX >= scaleX)
			scaleX = fillScaleX;
		else if (scaleX > maxScale) {
			scaleX = maxScale;
		}
		if (fillScaleY >= scaleY)
			scaleY = fillScaleY;
		else if (scaleY > maxScale) {
			scaleY = maxScale;
		}

		translateX = (int) ((canvasWidth - scaleX * dw) / 2.0f);
		translateY = (int) ((canvasHeight - scaleY * dh) / 2.0f);

	}


	// 	手指滑动时计算首尾的偏移量
	public void setMovePoint(Point movePoint) {
		this.movePoint = movePoint;
		dragDx = this.movePoint.x - this.startPoint.x;
		dragDy = this.movePoint.y - this.startPoint.y;

		float dw = bitmap.getWidth();
		float dh = bitmap.getHeight();
		// This is the largest shift that keeps the scaled bitmap covering the view; the stored
		// plus live offset stays within [-max, 0]. For example, with maxx 120, translateX -60 and
		// a drag of -80, translateX is pinned to -120 and the drag is dropped.
		int maxx = (int) (dw * scaleX - getWidth());
		int maxy = (int) (dh * scaleY - getHeight());
		if (dragDx + translateX >= 0) {
			translateX = 0;
			dragDx = 0;
		} else if ((dragDx + translateX) <= -maxx) {
			translateX = -maxx;
			dragDx = 0;
		}
		if ((dragDy + translateY) >= 0) {
			translateY = 0;
			dragDy = 0;
		} else if ((dragDy + translateY) <= -maxy) {
			translateY = -maxy;
			dragDy = 0;
		}
		// At the horizontal fill scale the bitmap exactly fits, so panning is cancelled in both
		// directions.
		if (1.0f * getWidth() / bitmap.getWidth() == scaleX) {
			dragDx = 0;
			dragDy = 0;
			translateX = 0;
			translateY = 0;
		}
	}

	// 手指抬起时把拖动偏移并入平移量
    public void commitTranslation() {
		translateX = dragDx + translateX;
		translateY = dragDy + translateY;
		dragDx = 0;
		dragDy = 0;
		// Clearing the spacing state makes the next pinch start from the distance recorded in
		// ACTION_POINTER_DOWN.
		lastDistance = 0.0f;
		setInitDistance(0.0f);
	}

	 @Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			if (matrix == null)
				initMatrix();

			matrix.reset();
			matrix.postScale(scaleX, scaleY);
			// 通过将Matrix的平移、缩放整合为一，使得平移、缩放可以同时进行
			matrix.postTranslate(translateX + dragDx, translateY + dragDy);
			canvas.drawBitmap(bitmap, matrix, null);

		}
	}

	private void initMatrix() {
		matrix = new Matrix();
		if (bitmap != null) {
			float dw = bitmap.getWidth();
			float dh = bitmap.getHeight();
			float dcw = this.getWidth();
			float dch = this.getHeight();
			scaleX = dcw / dw; // 水平缩放比例
			scaleY = dch / dh; // 垂直缩放比例
		}
		dragDx = 0;
		dragDy = 0;
		translateX = 0;
		translateY = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = MODE_DRAG;
			setStartPoint(new Point((int) event.getX(), (int) event.getY()));
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_ZOOM) {
				applyZoom(spacing(event));
			} else if (touchMode == MODE_DRAG)
				setMovePoint(new Point((int) event.getX(), (int) event.getY()));
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// The drag is committed first so its live offset is kept, and the starting spacing is
			// recorded as both base and last value.
			touchMode = MODE_ZOOM;
			commitTranslation();
			float distance = spacing(event);
			setInitDistance(distance);
			lastDistance = distance;
			break;
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_POINTER_UP:
			// After a finger lifts, the remaining one neither drags nor zooms until a new
			// ACTION_DOWN.
			touchMode = MODE_NONE;
			commitTranslation();
			break;
		case MotionEvent.ACTION_UP:
			touchMode = MODE_NONE;
			commitTranslation();
			break;
		}
		invalidate();
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}


}
