/*
 * Raw comparator that orders pager PageItems by ascending position; any other object type fails
 * the cast.
 */
package com.torrorex.wallpaperclient.ui.view;

import java.util.Comparator;

final class AutoNotifyItemComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		return compareByPosition((AutoNotifyViewPager.PageItem)first, (AutoNotifyViewPager.PageItem)second);
	}

	public int compareByPosition(AutoNotifyViewPager.PageItem first, AutoNotifyViewPager.PageItem second) {
		// Positions 3 and 5 give -2, so 3 sorts first.
		return first.position - second.position;
	}
}
