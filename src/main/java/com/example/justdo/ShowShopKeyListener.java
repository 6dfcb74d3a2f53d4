package com.example.justdo;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back pressed on the screen's root view leaves the screen.
 */
class ShowShopKeyListener implements View.OnKeyListener {
	final ShowShop activity;

	ShowShopKeyListener(ShowShop activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.finish();
			return true;
		}
		return false;
	}
}
