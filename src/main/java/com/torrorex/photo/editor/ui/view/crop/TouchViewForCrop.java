/*
 * A transparent layout that draws path with a red 5-pixel round stroke and hands it back closed
 * through getDrawPath. It takes every touch event and routes it by action to the down, move and up
 * handlers, with coordinates truncated to int. Drawing happens only once initPaint has created the
 * paint and path has been set.
 */
package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchViewForCrop extends RelativeLayout {
	
	Path path;
	
	/**
	 * 实线画笔
	 */
	Paint paint;
	
	private Context context;

	public TouchViewForCrop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// RelativeLayout skips onDraw unless this is turned off.
		setWillNotDraw(false);
	}

	/**
	 * TouchCropView.setup calls this; onDraw draws nothing until it has run.
	 */
	public void initPaint() {
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Returning true for every action keeps the gesture coming to this view; cancel and
		// pointer actions are consumed without reaching a handler.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onDownAt(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			onMoveAt(x, y);
			break;

		case MotionEvent.ACTION_UP:
			onUpAt(x, y);
			break;
		}
		return true;
	}

	/**
	 * 按下
	 * 
	 * @param x
	 * @param y
	 */
	private void onDownAt(int x, int y) {

	}

	/**
	 * 移动
	 * 
	 * @param x
	 * @param y
	 */
	private void onMoveAt(int x, int y) {

	}


	/**
	 * 抬起
	 * 
	 * @param x
	 * @param y
	 */
	private void onUpAt(int x, int y) {
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null != path && null != paint) {
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 获取绘制路径
	 * 
	 * @return
	 */
	public Path getDrawPath() {
		// Closes the path in place, so it also draws closed from then on; returns null while path
		// is unset.
		if (null != path && !path.isEmpty()) {
			path.close();
		}
		return path;
	}

}
