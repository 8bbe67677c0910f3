/*
 * Runnable that returns the pager to the idle scroll state, then calls its onScrollReset hook.
 */
package com.torrorex.wallpaperclient.ui.view;

class ResetScrollStateTask implements Runnable {
	final AutoNotifyViewPager pager;

	ResetScrollStateTask(AutoNotifyViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.setScrollState(AutoNotifyViewPager.SCROLL_STATE_IDLE);
		pager.onScrollReset();
	}
}
