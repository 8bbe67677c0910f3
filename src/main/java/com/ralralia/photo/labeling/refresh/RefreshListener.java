/*
 * Callback that RefreshHub runs for each registered listener during notifyRefresh.
 */
package com.ralralia.photo.labeling.refresh;

public interface RefreshListener {
	public void refresh();
}
