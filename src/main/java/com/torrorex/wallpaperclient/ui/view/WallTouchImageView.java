/*
 * Horizontal slider: a fixed 200x150 framed container, centered in this layout, holds a 100x150
 * thumb that the user drags left and right. Drags move the thumb with layout(), clamp it to the
 * container, and report a value derived from its center to the IndexListener. Only the
 * two-argument constructor builds the children; the one-argument one leaves container and
 * childView null.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.listener.IndexListener;

public class WallTouchImageView extends RelativeLayout implements
		View.OnTouchListener {

	/**
	 * These sizes are raw pixels, not dp.
	 */
	private int containerWidth = 200;
	private int containerHeight = 150;
	private int childWidth = 100;
	private int childHeight = 150;
	int startX;
	private int lastX;
	WallTouchImageChildView childView;
	RelativeLayout container;

	public WallTouchImageView(Context context) {
		super(context);
	}

	public WallTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		container = new RelativeLayout(context);
		container.setBackgroundResource(AppResources.DrawableRes.wallpaper_touch_view_shape);
		childView = new WallTouchImageChildView(context);
		childView.setBackgroundResource(AppResources.DrawableRes.wallpaper_touch_view_shape);
		childView.setOnTouchListener(this);
		addChildViews();

	}

	private IndexListener touchListener;

	public void setTouchListener(IndexListener listener) {
		this.touchListener = listener;
	}

	public void addChildViews() {
		RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentParam.height = containerHeight;
		contentParam.width = containerWidth;
		contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(contentParam);
		addView(container, contentParam);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.height = childHeight;
		param.width = childWidth;

		// Starts the thumb centered: (200-100)/2 = 50px left margin.
		param.leftMargin = (containerWidth - childWidth) / 2;
		childView.setLayoutParams(param);
		container.addView(childView, param);
 
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
			startX = lastX;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen X keeps the delta independent of the thumb's own moving position.
			int dx = (int) event.getRawX() - lastX;

			int left = v.getLeft() + dx;
			int top = 0;

			int right = v.getRight() + dx;
			int bottom = childHeight ;

			// 凡是触摸的按钮拉过界，就让它自动到边界
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}

			// Clamps at the container's right edge, moving left so the thumb keeps its width.
			if (right > containerWidth) {

				right = containerWidth;
				left = right - v.getWidth();
			}
			// Moving through layout() bypasses LayoutParams, so a later layout pass can put the
			// thumb back at its margin.
			v.layout(left, top, right, bottom);
			if (touchListener != null) {
				// The center runs from 50 to 150. Far left gives 100-50 = 50, sent as 100;
				// centered gives 0; far right gives -50, sent as -100.
				int index = 100 - (right + left) / 2;
				touchListener.onIndexChanged(index * 2);
			}
			lastX = (int) event.getRawX();
			break;
		}
		return true;
	}

}
