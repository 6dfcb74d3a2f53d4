/*
 * Opens MainActivity from the splash activity, passing one string extra under "titlebar_h".
 */
package com.example.justdo;

import android.content.Intent;
import android.os.Bundle;

class OpenMainRunnable implements Runnable {
	final splashActivity activity;

	OpenMainRunnable(splashActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		Bundle b = new Bundle();
		b.putString("titlebar_h", "hello");
		Intent i = new Intent();
		// The splash activity serves as the Context for the explicit intent.
		i.setClass(activity, MainActivity.class);
		i.putExtras(b);
		activity.startActivity(i);
	}
}
