/*
 * Toggles broadcasting for the chosen line; an empty search box makes the click do nothing.
 * Otherwise it flips the broadcasting flag, swaps the screen between selection and broadcast
 * layouts, clears the current stop to -1, and redraws the station list.
 */
package com.example.justdo;

import android.view.View;
import android.widget.ImageButton;

class StartStopClickListener implements View.OnClickListener{
	final busStationBroadcastActivity activity;
	
	
	StartStopClickListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.searchText.getText().toString().equals("")) {
			// locating is set on every toggle, so StationUpdateHandler reports the nearest stop
			// until the next station update clears the flag.
			activity.broadcastState.locating = true;
			// This branch tests the old state: true means the user is stopping, so the input
			// controls are enabled again and the selection views return.
			if (activity.broadcastState.broadcasting == true) {
				((ImageButton) activity.findViewById(R.id.busreport_btn_close))
						.setImageDrawable(activity.getResources().getDrawable(R.drawable.laba64));
				activity.findViewById(R.id.id_near_station_layout).setVisibility(
						View.GONE);

				activity.searchText.setEnabled(true);
				activity.citySpinner.setEnabled(true);
				activity.provinceSpinner.setEnabled(true);

				activity.findViewById(R.id.spinners).setVisibility(View.VISIBLE);

				activity.findViewById(R.id.busreport_line_layout).setVisibility(
						View.VISIBLE);

			} else {
				((ImageButton) activity.findViewById(R.id.busreport_btn_close))
						.setImageDrawable(activity.getResources().getDrawable(
								R.drawable.laba64_color));
				// Starting: the coloured icon marks broadcasting and the nearby-station panel
				// appears, while the inputs are locked and the spinners and line list are hidden.
				activity.findViewById(R.id.id_near_station_layout).setVisibility(
						View.VISIBLE);

				activity.searchText.setEnabled(false);
				activity.citySpinner.setEnabled(false);
				activity.provinceSpinner.setEnabled(false);

				activity.findViewById(R.id.spinners).setVisibility(View.GONE);
				activity.findViewById(R.id.busreport_line_layout).setVisibility(
						View.GONE);

			}

			activity.broadcastState.broadcasting = !(activity.broadcastState.broadcasting);
			activity.busLine.setCurrentIndex(-1);
			((StationAdapter2) activity.stationListView.getAdapter())
					.notifyDataSetChanged();
		}

	}
}
