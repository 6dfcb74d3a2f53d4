/*
 * Click handler for the up-direction row; it rebuilds the station list from the line's up stops.
 */
package com.example.justdo;

import android.view.View;

class UpDirectionClickListener implements View.OnClickListener {
	final RealLineStationView stationView;
	UpDirectionClickListener(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public void onClick(View v)
	{
		stationView.loadStations(true);
	}
}
