package com.ralralia.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.ralralia.photo.handler.WeakActivityHandler;

/**
 * Base of the fragment screens: the context, a handler that passes its messages to handleMessage,
 * and onCreate building the views and then loading the data.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	protected Context context;
	protected Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new WeakActivityHandler(this, new MessageForwarder(this));
		initViews();
		loadData();
	}

	protected abstract void initViews();

	protected abstract void loadData();

	public void handleMessage(Message msg) {
	}
}
