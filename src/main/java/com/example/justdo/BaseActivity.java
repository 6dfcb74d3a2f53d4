/*
 * Base activity that creates a MessageHandler in its constructor and lets callers post empty
 * messages carrying a code through sendMessage. It gives subclasses an empty handleMessage hook
 * and removes the window title in onCreate.
 */
package com.example.justdo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseActivity extends Activity {
	private MessageHandler messageHandler;

	protected void handleMessage(int what) {

	}

	public void sendMessage(int what) {
		messageHandler.sendEmptyMessage(what);
	}

	public BaseActivity() {
		super();
		messageHandler = new MessageHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
