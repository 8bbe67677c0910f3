/*
 * Lays children out left to right, wrapping to a new row when the next one won't fit. Measuring
 * pads each child and measures it unconstrained, counts rows into lineCount, and sizes the view to
 * the width minus twice MARGIN. Layout repeats the same wrapping walk to place each child. Row
 * height comes from each child's own height plus GAP, so rows line up only when children share one
 * height.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义自动换行布局
 */
public class WallpaperWordWrapView extends ViewGroup {

	int lineCount = 1;

	public WallpaperWordWrapView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WallpaperWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallpaperWordWrapView(Context context) {
		super(context);
	}

	private static final int MARGIN = 10;
	private static final int V_PADDING = 2;
	private static final int H_PADDING = 4;
	private static final int GAP = 10;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Reset on every pass, since onMeasure can run many times.
		lineCount = 1;

		int width = MeasureSpec.getSize(widthMeasureSpec) - MARGIN * 2;
		int currOffsetX = 0;
		int totalHeight = 0;
		int topOffset = lineCount;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setPadding(H_PADDING, V_PADDING, H_PADDING, V_PADDING);
			// UNSPECIFIED lets each child take its natural size regardless of the row's space.
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			currOffsetX += childWidth + GAP;
			// Example with width 300 and 100px children: 110, then 220, then 330 > 300, so the
			// third child starts row 2 at 110.
			if (currOffsetX > width) {
				currOffsetX = childWidth + GAP;
				lineCount++;
			}
			topOffset = lineCount;

			int currHeight = topOffset * (childHeight + GAP);
			// Height comes from the last child only: rows times (its height + GAP). No children
			// gives 0.
			totalHeight = currHeight;
		}
		setMeasuredDimension(width, totalHeight);
	}

	public int getLineCount() {
		return lineCount;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int count = getChildCount();
		int currOffsetX = MARGIN;
		int currLine = 1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			currOffsetX += childWidth + GAP;
			 
			// Row one started at MARGIN, so its limit grows by MARGIN. Later rows restart at 0, so
			// the left inset applies only to the first row.
			if (currOffsetX > width + (currLine == 1 ? MARGIN : 0)) {
				currOffsetX = childWidth + GAP;
				currLine += 1;
			}
			int bottom = currLine * (childHeight + GAP);
			// The child fills the span ending GAP before currOffsetX; bottoms step down by
			// childHeight+GAP per row.
			child.layout(currOffsetX - childWidth - GAP,
					bottom - childHeight - GAP,
					currOffsetX - GAP, bottom - GAP);
		}
	}

	public boolean isNear(int a, int b) {
		// True when a and b differ by at most 4.
		if (a - b > -5 && a - b < 5) {
			return true;
		}
		return false;
	}
}
