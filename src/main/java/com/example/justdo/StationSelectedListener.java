package com.example.justdo;

import android.view.View;
import android.widget.AdapterView;

class StationSelectedListener implements AdapterView.OnItemSelectedListener{
	
	final busStationBroadcastActivity activity;
	

	StationSelectedListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		MenuItem2 item = (MenuItem2) parent.getItemAtPosition(position);
		// Only districts reload here, from the subtitle code of the selected item.
		String code = item.getSubtitle();
		activity.loadDistricts(code);
		
	}
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
}
