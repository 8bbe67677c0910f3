/*
 * Vertical wheel picker that draws a list of strings around a selected index, with text size and
 * alpha falling off with distance from the center. Dragging adds to offset. Every half item pitch,
 * it rotates the list itself, moving the first item to the end or the last to the front. The
 * selected index therefore stays fixed while items move through it. On release, a Timer task sends
 * a message to handler every 10 ms until cancelled. Measuring sets the text sizes from the view
 * height, and drawing waits until that has happened.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
	/**
	 * Item pitch as a multiple of minTextSize: with a height of 600, minTextSize is 50 and items
	 * sit 140px apart.
	 */
	public static final float ITEM_SPACING = 2.8f;
	public static final String TAG = "PickerView";
	public static final float SPACING_FACTOR = 2.f;
	public interface OnSelectListener {
		void onSelect(String text);
	}
	public void setOnSelectListener(OnSelectListener listener){
		this.listener = listener;
	}
	private OnSelectListener listener;
	final void notifySelected(){
		if(listener != null){
			// Reports the string at selectedIndex in the current list, which dragging may have
			// rotated.
			listener.onSelect(items.get(selectedIndex));
		}
	}
	/**
	 * The caller's list is kept and rotated in place, so it must allow remove and add. Selection
	 * starts at the middle: index 2 for 5 items, and also 2 for 4.
	 */
	public void setData(List<String> data){
		this.items = data;
		this.selectedIndex = data.size() / 2;
		invalidate();
	}
	public void setTextColor(int color)
	{
	    if (this.paint != null)
	    	paint.setColor(color);
	  }
	/**
	 * No bounds check or redraw; the value must be a valid index into items.
	 */
	public void setSelected(int selected){
		this.selectedIndex = selected;
	}
	/**
	 * [a,b,c] becomes [b,c,a], so the item below the selection moves into the selected slot.
	 */
	private void shiftUp() {
		String first = items.get(0);
		items.remove(0);
		items.add(first);
	}

	/**
	 * [a,b,c] becomes [c,a,b], so the item above the selection moves into the selected slot.
	 */
	private void shiftDown() {
		String last = items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, last);
	}

	/**
	 * Parabolic falloff 1-(x/max)^2, clamped at 0: x=0 gives 1, x=max/2 gives 0.75, and |x|>=max
	 * gives 0.
	 */
	private float calcScale(float max, float x) {
		float scale = (float) (1. - Math.pow(x / max, 2));
		return scale < 0 ? 0 : scale;
	}

	private Paint paint;
	private List<String> items;
	private int viewWidth;
	private int viewHeight;
	private int selectedIndex;
	private float maxTextSize = 24;
	private float minTextSize = 16;
	private float maxAlpha = 255;
	private float minAlpha = 120;
	/**
	 * This value has no alpha byte, but drawing calls setAlpha before every drawText.
	 */
	private int textColor = 0x333333;
	private float lastTouchY;
	/**
	 * Drag displacement of the whole wheel in pixels; the shifts in onTouchMove keep it near half
	 * an item pitch or less.
	 */
	float offset = 0;
	private boolean measured = false;
	private Timer timer;
	SmoothScrollTask scrollTask;

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// determine the view's size
		maxTextSize = viewHeight / 6.f;
		minTextSize = maxTextSize / 2;
		// Until this is set, onDraw skips drawing because the sizes are still defaults.
		measured = true;
		invalidate();
	}
	
	  
	private void init() {
		timer = new Timer();
		items = new ArrayList<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Recreates the timer cancelled on detach, so a re-attached view can schedule scrolls
		// again.
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			// A cancelled Timer throws on new schedules, which is why the field is nulled here and
			// rebuilt on attach.
			timer.cancel();
			timer = null;
		}
		scrollTask = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!measured)
			return;
		drawItems(canvas);
	}

	private void drawItems(Canvas canvas) {
		// The falloff range is maxTextSize (height/6), so the center text shrinks as offset
		// approaches it.
		float scale = calcScale(viewHeight / 6.f, offset);
		float size = (maxTextSize - minTextSize) * scale + minTextSize;
		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + offset);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Moves the baseline so the midpoint between font top and bottom sits at y, centering the
		// glyphs vertically.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex), x, baseline, paint);

		// draw upper items
		for (int i = 1; selectedIndex - i >= 0; ++i) {
			drawItem(canvas, i, -1);
		}
		// draw lower items
		for (int i = 1; selectedIndex + i < items.size(); ++i) {
			drawItem(canvas, i, 1);
		}

	}

	private void drawItem(Canvas canvas, int offsetItem, int type) {
		// With the selection at index 0, the upper loop never runs. The lower loop's last step
		// lands here instead and draws the last item one pitch above center as a wrap-around.
		if (selectedIndex == 0 && offsetItem == items.size()-1) {
			float factor = -1;
			float off = minTextSize * ITEM_SPACING * 1 + factor * offset;
			float scale = calcScale(viewHeight / 6.f, off);
			float size = (maxTextSize - minTextSize) * scale + minTextSize;
			paint.setTextSize(size);
			paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

			float y = (float) (factor * off + viewHeight / 2.0);
			Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
			float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
			canvas.drawText(items.get(items.size() - 1),
					(float) (viewWidth / 2.0), baseline, paint);
		}else if (selectedIndex == items.size() - 1) {
			if (offsetItem == 1) {
				float factor = 1;
				float off = minTextSize * ITEM_SPACING * 1 + factor * offset;
				float scale = calcScale(viewHeight / 6.f, off);
				float size = (maxTextSize - minTextSize) * scale + minTextSize;
				paint.setTextSize(size);
				paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

				float y = (float) (off * factor + viewHeight / 2.0);
				Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
				float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
				canvas.drawText(items.get(0), (float) (viewWidth / 2.0),
						baseline, paint);
			} else {
				float factor = type;
				float off = minTextSize * ITEM_SPACING * (offsetItem - 1) + type
						* offset;
				float scale = calcScale(viewHeight / 6.f, off);
				float size = (maxTextSize - minTextSize) * scale + minTextSize;
				paint.setTextSize(size);
				paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

				float y = (float) (off * factor + viewHeight / 2.0);
				Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
				float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
				canvas.drawText(items.get(selectedIndex + type * offsetItem
						+ 1), (float) (viewWidth / 2.0), baseline,
						paint);
			}
		} else {
			// Normal case. Example with pitch 140 and offset 20: the item one step below gets off
			// 160 and y = h/2+160, and the item one step above gets off 120 and y = h/2-120.
			float factor = type;
			float off = minTextSize * ITEM_SPACING * offsetItem + type
					* offset;
			float scale = calcScale(viewHeight / 6.f, off);
			float size = (maxTextSize - minTextSize) * scale + minTextSize;
			paint.setTextSize(size);
			paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

			float y = (float) (off * factor + viewHeight / 2.0);
			Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
			float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
			canvas.drawText(items.get(selectedIndex + offsetItem
					* type), (float) (viewWidth / 2.0), baseline, paint);

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		}
		// Returning true claims the whole gesture so MOVE and UP keep arriving here.
		return true;
	}

	private void onTouchDown(MotionEvent event) {
		// A new touch stops a running settle task so it sends no more ticks during the drag.
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		this.lastTouchY = event.getY();
	}

	private void onTouchMove(MotionEvent event) {
		this.offset += event.getY() - lastTouchY;
		// Past half a pitch, the list rotates and offset jumps by a full pitch, keeping the same
		// visual position. With pitch 140, offset 75 becomes -65 and the item above becomes
		// selected. At most one rotation happens per move event.
		if (this.offset > this.minTextSize * ITEM_SPACING / 2.f) {
			shiftDown();
			this.offset -= this.minTextSize * ITEM_SPACING;
		} else if (this.offset < -this.minTextSize * ITEM_SPACING / 2.f) {
			shiftUp();
			this.offset += this.minTextSize * ITEM_SPACING;
		}
		this.lastTouchY = event.getY();
		invalidate();
	}

	private void onTouchUp(MotionEvent event) {
		// No displacement means there is nothing to settle, so no task is scheduled.
		if (Math.abs(offset) < 0.0001) {
			offset = 0;
			return;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		scrollTask = new SmoothScrollTask(handler);
		// The task runs on the Timer's background thread and only sends a message to handler every
		// 10 ms.
		timer.schedule(scrollTask, 0, 10);

	}

	class SmoothScrollTask extends TimerTask {

		Handler handler;

		public SmoothScrollTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			this.handler.sendMessage(handler.obtainMessage());
		}
	}

	/**
	 * Initialized with the view before the constructors call init; it receives the ticks from
	 * SmoothScrollTask.
	 */
	Handler handler = new PickerScrollHandler(this);

}
