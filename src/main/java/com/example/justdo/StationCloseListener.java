/*
 * Close button handler for the station page; it goes back to the main view through
 * returnToMainView.
 */
package com.example.justdo;

import android.view.View;

class StationCloseListener implements View.OnClickListener {
	final RealLineStationView stationView;
	StationCloseListener(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public void onClick(View v)
	{
		stationView.returnToMainView();
	}
}
