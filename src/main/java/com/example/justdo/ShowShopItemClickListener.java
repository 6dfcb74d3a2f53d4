/*
 * Shows a short toast naming the picked row's lineId and name, formatted through the
 * shop_item_picked string.
 */
package com.example.justdo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Tells which row was picked: its name and shop.
 */
class ShowShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShowShop activity;

	ShowShopItemClickListener(ShowShop activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be Station objects, and position indexes the adapter directly.
		Station item = (Station) activity.bookAdapter.getItem(position);
		Toast.makeText(activity, activity.getString(R.string.shop_item_picked, item.lineId, item.name),
				Toast.LENGTH_SHORT).show();
	}
}
