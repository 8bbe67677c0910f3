/*
 * Attaches to a RecyclerView and uses a GestureDetector to tell taps from long presses; each is
 * reported with the row view under the finger and its adapter position. Touches are never
 * intercepted, so scrolling and the rows' own handling go on.
 */
package com.ralralia.photo.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's position.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

	public interface ItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	private final GestureDetector detector;
	private final ItemClickListener listener;

	public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
		this.listener = listener;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true makes detector.onTouchEvent return true for the tap's up event,
				// which onInterceptTouchEvent turns into a click.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && listener != null) {
					listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		// The position can be RecyclerView.NO_POSITION when the row is no longer bound to the
		// adapter.
		if (child != null && listener != null && detector.onTouchEvent(e)) {
			listener.onItemClick(child, rv.getChildAdapterPosition(child));
		}
		// Returning false leaves the gesture with the RecyclerView, so onTouchEvent below is never
		// called for it.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
