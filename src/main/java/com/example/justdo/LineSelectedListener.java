/*
 * Spinner listener that reads the selected item's subtitle as a code and reloads both the city and
 * district lists for it. Clearing the selection does nothing.
 */
package com.example.justdo;

import android.view.View;
import android.widget.AdapterView;

class LineSelectedListener implements AdapterView.OnItemSelectedListener{
	final busStationBroadcastActivity activity;
	
	
	LineSelectedListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		MenuItem2 item = (MenuItem2) parent.getItemAtPosition(position);
		String code = item.getSubtitle();
		activity.loadCities(code);
		activity.loadDistricts(code);
		
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
