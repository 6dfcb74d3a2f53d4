/*
 * Switches the broadcast activity's line to the forward direction, clears the current stop and
 * stops broadcasting. It then resets the speaker icon to its idle image and redraws the line.
 */
package com.example.justdo;

import android.view.View;
import android.widget.ImageButton;

class ForwardClickListener implements View.OnClickListener{
	final busStationBroadcastActivity activity;
	
	
	ForwardClickListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.busLine.setDirection(true);
		// -1 is the index these handlers use to mean that no stop is current.
		activity.busLine.setCurrentIndex(-1);
		activity.broadcastState.broadcasting  = false;
		
		((ImageButton)activity.findViewById(R.id.busreport_btn_close)).setImageDrawable(
				activity.getResources().getDrawable(R.drawable.laba64));
		activity.showBusLine(v);
	}
	
}
