/*
 * Passes each message from a WeakActivityHandler callback straight to the held
 * BaseFragmentActivity's handleMessage, with no filtering.
 */
package com.ralralia.photo.activity;

import android.os.Message;

import com.ralralia.photo.handler.WeakActivityHandler;

/**
 * Forwards messages to the activity.
 */
class MessageForwarder implements WeakActivityHandler.MessageListener {
	final BaseFragmentActivity activity;

	MessageForwarder(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
