package com.torrorex.photo.cleaner.listbuddies.a;

import android.widget.BaseAdapter;

/**
 * An adapter whose list goes round without end: position p shows item b(p), p modulo a(), the
 * number of real items.
 */
public abstract class a_2 extends BaseAdapter {

    protected abstract int a();

    protected int b(int position) {
        return position % a();
    }

    @Override
    public int getCount() {
        return a() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
