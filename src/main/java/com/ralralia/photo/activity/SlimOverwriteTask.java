/*
 * Calls overwriteOriginal on the activity held by the save-choice listener; it keeps no other
 * state.
 */
package com.ralralia.photo.activity;

class SlimOverwriteTask implements Runnable {
	final PhotoSlimActivity.SaveChoiceListener listener;

	SlimOverwriteTask(PhotoSlimActivity.SaveChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.overwriteOriginal();
	}
}
