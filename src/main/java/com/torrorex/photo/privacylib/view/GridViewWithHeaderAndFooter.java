package com.torrorex.photo.privacylib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header and footer rows. Each header or footer fills a whole row: its view takes the
 * row's first cell and the other cells of the row stay empty, so adapter positions count
 * numColumns cells per header row. With setSelect(true), a touch reports the touched cell, and a
 * finger dragged on across cells the first and the current one, to the change listener; the lift
 * ends the selection, and a tap that stayed on its cell clicks it.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public interface GridDragListener {
        void onDragSelect(int start, int end);

        void onDragEnd();
    }

    public interface FooterCallback {
        void onCallback();
    }

    FooterCallback footerCallback;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private GridDragListener dragListener;
    private boolean selectEnabled;
    private int dragStart = INVALID_POSITION;
    private int dragLast = INVALID_POSITION;
    private boolean dragging;
    /** The finger has left the cell that it first touched. */
    private boolean moved;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
    }

    public void setOnChangeListener(GridDragListener listener) {
        this.dragListener = listener;
    }

    public void setSelect(boolean enabled) {
        this.selectEnabled = enabled;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowsAdapter(adapter));
    }

    private int columns() {
        int count = getNumColumns();
        return count > 0 ? count : 1;
    }

    /** In select mode the grid takes the touches, and hands a tap on to its cell as a click. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return selectEnabled && dragListener != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (selectEnabled && dragListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = position != INVALID_POSITION;
                    dragStart = dragLast = position;
                    moved = false;
                    if (dragging) {
                        dragListener.onDragSelect(dragStart, dragStart);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        if (position != INVALID_POSITION && position != dragLast) {
                            dragLast = position;
                            moved = true;
                            dragListener.onDragSelect(dragStart, position);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        dragListener.onDragEnd();
                        // a tap that stays on its cell is also a click on that cell, as on a device
                        View cell = getChildAt(dragStart - getFirstVisiblePosition());
                        if (!moved && ev.getActionMasked() == MotionEvent.ACTION_UP && cell != null) {
                            cell.performClick();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** The caller's adapter with the header rows before and the footer rows after its cells. */
    private class RowsAdapter extends BaseAdapter {
        private final ListAdapter inner;

        RowsAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        /** The inner cells padded to a full row, so the footers start a row of their own. */
        private int innerCells() {
            int count = inner.getCount();
            int perRow = columns();
            return footers.isEmpty() ? count : (count + perRow - 1) / perRow * perRow;
        }

        @Override
        public int getCount() {
            return headerCells() + innerCells() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int innerPosition = position - headerCells();
            return innerPosition >= 0 && innerPosition < inner.getCount() ? inner.getItem(innerPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int innerPosition = position - headerCells();
            return innerPosition >= 0 && innerPosition < inner.getCount() ? inner.getItemId(innerPosition) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int innerPosition = position - headerCells();
            return innerPosition >= 0 && innerPosition < inner.getCount() ? inner.getItemViewType(innerPosition) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            int innerPosition = position - headerCells();
            return innerPosition >= 0 && innerPosition < inner.getCount() && inner.isEnabled(innerPosition);
        }

        /** The first view of the row being filled; the row's empty cells take its height. */
        private View rowStart;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int innerPosition = position - headerCells();
            View view;
            if (innerPosition >= 0 && innerPosition < inner.getCount()) {
                view = inner.getView(innerPosition, convertView, parent);
            } else if (innerPosition < 0 && position % columns() == 0) {
                view = detach(headers.get(position / columns()), parent);
            } else if (innerPosition >= innerCells() && (innerPosition - innerCells()) % columns() == 0) {
                view = detach(footers.get((innerPosition - innerCells()) / columns()), parent);
            } else {
                view = new Filler(getContext(), rowStart);
            }
            if (position % columns() == 0) {
                rowStart = view;
            }
            return view;
        }

        private View detach(View fixed, ViewGroup parent) {
            if (fixed.getParent() instanceof ViewGroup && fixed.getParent() != parent) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            return fixed;
        }
    }

    /** An empty cell, as high as the first cell of its row, so that the grid's rows don't overlap. */
    private static class Filler extends View {
        private final View rowStart;

        Filler(Context context, View rowStart) {
            super(context);
            this.rowStart = rowStart;
            setLayoutParams(new AbsListView.LayoutParams(0, 0));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), rowStart == null ? 0 : rowStart.getMeasuredHeight());
        }
    }
}
