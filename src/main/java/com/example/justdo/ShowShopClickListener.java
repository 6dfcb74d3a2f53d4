package com.example.justdo;

import android.view.View;

/**
 * The reload button of the error box: loads the list again.
 */
class ShowShopClickListener implements View.OnClickListener {
	final ShowShop activity;

	ShowShopClickListener(ShowShop activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadBooks();
	}
}
