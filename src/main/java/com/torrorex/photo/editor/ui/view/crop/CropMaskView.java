/*
 * Records one freehand closed outline from touch and turns it into a Region for cropping.
 * configure sets the stroke and listener and enables drawing. A down starts the path, moves extend
 * it with smoothed curves, and the up closes it, fills region, calls onDrawStart and disables
 * drawing. Later strokes are ignored until reset, which defers clearing the path and region to the
 * next onDraw and re-enables drawing there.
 */
package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.callback.EditCallback;

public class CropMaskView extends View {

	private int strokeWidth = 5;
	/***
	 * 绘制操作实际上是为了产生裁剪路径
	 */
	private Path path;
	/***
	 * 绘制的画笔(所见即所得)
	 */
	private Paint paint = new Paint();
	private boolean needsReset;
	/**
	 * True only between configure or a reset and the next ACTION_UP; it starts false, so nothing
	 * is drawn until configure runs.
	 */
	private boolean drawing;

	EditCallback listener;
	float lastX;
	float lastY;
	private Region region = new Region();

	public CropMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(strokeWidth);
		
		path = new Path();
	}

	/**
	 * 初始化配置
	 * 
	 * @param strokeWidth
	 * @param color
	 * @param dashEffect
	 */
	public void configure(int strokeWidth, int color, boolean dashEffect, EditCallback listener) {
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		if (dashEffect) {
			DashPathEffect effects = new DashPathEffect(new float[] { 1, 2, 4, 8 }, 1);
			paint.setPathEffect(effects);
		}
		this.listener = listener;
		drawing = true;
	}
	
	public Region getRegion() {
		return region;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (needsReset) {
			path.reset();
			region.setEmpty();
			needsReset = false;
			drawing = true;
		}
		canvas.drawPath(path, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
	}

	public void reset() {
		needsReset = true;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The action is not masked, so pointer down and up events from extra fingers match no
		// case.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (drawing) {
				path.moveTo(x, y);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				float dx = Math.abs(x - lastX);
				float dy = Math.abs(y - lastY);

				// Points closer than 5 px to the last kept point on both axes are skipped. Each
				// curve uses the last kept point as its control and ends at the midpoint: last
				// (0,0) and now (10,0) give control (0,0) and end (5,0).
				if (dx >= 5 || dy >= 5) {
					path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
					lastX = x;
					lastY = y;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				path.close();
				RectF rectf = new RectF();
				path.computeBounds(rectf, false);
				// Region.setPath needs a clip region; the path's bounds, truncated to ints, serve
				// as that clip, so the region covers the filled inside of the closed path.
				region.setPath(path, new Region((int)rectf.left, (int)rectf.top, (int)rectf.right, (int)rectf.bottom));
				listener.onDrawStart();
			}
			// This is cleared even when drawing was already off, so every later gesture does
			// nothing until reset.
			drawing = false;
			break;
		}
		invalidate();
		return true;
	}
}
