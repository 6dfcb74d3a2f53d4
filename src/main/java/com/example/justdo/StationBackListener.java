/*
 * Back button handler for the station page; it calls the station view's inherited switchTo.
 */
package com.example.justdo;

import android.view.View;

class StationBackListener implements View.OnClickListener {
	final RealLineStationView stationView;
	StationBackListener(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public void onClick(View v)
	{
		stationView.switchTo();
	}
}
