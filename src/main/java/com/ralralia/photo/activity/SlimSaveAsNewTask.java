/*
 * Calls saveAsNewFile on the activity held by the save-choice listener, the counterpart of
 * SlimOverwriteTask.
 */
package com.ralralia.photo.activity;

class SlimSaveAsNewTask implements Runnable {
	final PhotoSlimActivity.SaveChoiceListener listener;

	SlimSaveAsNewTask(PhotoSlimActivity.SaveChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.saveAsNewFile();
	}
}
