/*
 * Row click handler. The row's view id holds its position, set in getView, and is passed on to the
 * adapter's item listener.
 */
package com.example.justdo;

import android.view.View;

class StationItemClickListener implements View.OnClickListener {
	final StationListAdapter adapter;
	StationItemClickListener(StationListAdapter adapter) {this.adapter = adapter;}
	@Override
	public void onClick(View v)
	{
		if (adapter.itemListener != null)
			adapter.itemListener.onIndexSelected(v.getId());
	}
}
