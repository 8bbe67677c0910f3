package com.torrorex.wallpaperclient.ui.view;

import java.util.Comparator;

/**
 * Orders PageItems by ascending position. The subtraction needs positions small enough not to
 * overflow.
 */
final class AutoNotifyItemComparator implements Comparator {

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByPosition((AutoNotifyViewPager.PageItem)obj, (AutoNotifyViewPager.PageItem)obj1);
	}

	public int compareByPosition(AutoNotifyViewPager.PageItem pageitem, AutoNotifyViewPager.PageItem pageitem1) {
		return pageitem.position - pageitem1.position;
	}
}
