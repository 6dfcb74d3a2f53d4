/*
 * Click handler for the down-direction row; it rebuilds the station list from the line's down
 * stops.
 */
package com.example.justdo;

import android.view.View;

class DownDirectionClickListener implements View.OnClickListener {
	final RealLineStationView stationView;
	DownDirectionClickListener(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public void onClick(View v)
	{
		stationView.loadStations(false);
	}
}
