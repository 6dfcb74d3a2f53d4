package com.example.justdo;

import android.view.KeyEvent;
import android.view.View;

// SKELETON: issue 7 fills this in.
class ShowShopKeyListener implements View.OnKeyListener {
	ShowShopKeyListener(ShowShop activity) {
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
}
