package com.torrorex.photo.cleaner.listbuddies.a;

import android.widget.BaseAdapter;

/**
 * An adapter whose list goes round without end: position p shows item getRealPosition(p), p modulo getRealCount(), the
 * number of real items.
 */
public abstract class CircularAdapter extends BaseAdapter {

    protected abstract int getRealCount();

    protected int getRealPosition(int position) {
        return position % getRealCount();
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
