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
 * numColumns cells per header row. With setSelect(true), dragging a finger across cells reports the
 * first and the current position to the change listener, and the lift ends the drag.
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
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (selectEnabled && dragListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragStart = position;
                    dragLast = position;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragStart != INVALID_POSITION && position != INVALID_POSITION && position != dragLast) {
                        dragging = true;
                        dragLast = position;
                        dragListener.onDragSelect(dragStart, position);
                    }
                    if (dragging) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        dragListener.onDragEnd();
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
            int n = inner.getCount();
            int c = columns();
            return footers.isEmpty() ? n : (n + c - 1) / c * c;
        }

        @Override
        public int getCount() {
            return headerCells() + innerCells() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() ? inner.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() ? inner.getItemId(p) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() ? inner.getItemViewType(p) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() && inner.isEnabled(p);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - headerCells();
            if (p >= 0 && p < inner.getCount()) {
                return inner.getView(p, convertView, parent);
            }
            View fixed = null;
            if (p < 0 && position % columns() == 0) {
                fixed = headers.get(position / columns());
            } else if (p >= innerCells() && (p - innerCells()) % columns() == 0) {
                fixed = footers.get((p - innerCells()) / columns());
            }
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup && fixed.getParent() != parent) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                return fixed;
            }
            View empty = new View(getContext());
            empty.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            return empty;
        }
    }
}
