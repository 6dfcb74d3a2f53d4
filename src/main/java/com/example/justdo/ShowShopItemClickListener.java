package com.example.justdo;

import android.view.View;
import android.widget.AdapterView;

// SKELETON: issue 7 fills this in.
class ShowShopItemClickListener implements AdapterView.OnItemClickListener {
	ShowShopItemClickListener(ShowShop activity) {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
