/*
 * Click handler for one station row's sound or vibration button, holding that row's position and
 * which action it stands for.
 */
package com.example.justdo;

import android.util.Log;
import android.view.View;

class StationButtonListener implements View.OnClickListener {
	int position;
	/**
	 * 0 sets the sound start and 1 sets the vibration start; any other value only refreshes.
	 */
	int action = 0;
	final StationAdapter2 adapter;

	public StationButtonListener(StationAdapter2 adapter, int position, int action) {
		this.adapter = adapter;
		this.position = position;
		this.action = action;
	}

	@Override
	public void onClick(View arg0) {
		if (action == 0) {
			Log.e("justdo", "sound sound sound" + position);
			adapter.model.setSoundStart(position);
		} else if (action == 1) {
			Log.e("justdo", "vib vib vib vib" + position);
			adapter.model.setVibrationStart(position);
		}
		// Redraws every row, so all icons are recomputed against the new start and not just the
		// clicked one.
		adapter.notifyDataSetChanged();
	}

}
