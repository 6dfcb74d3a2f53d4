package com.example.justdo;

import android.view.View;

// SKELETON: issue 7 fills this in.
class ShowShopClickListener implements View.OnClickListener {
	ShowShopClickListener(ShowShop activity) {
	}

	public void onClick(View v) {
	}
}
