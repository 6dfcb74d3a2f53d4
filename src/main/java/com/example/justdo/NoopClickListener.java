/*
 * Click listener whose onClick does nothing, so a view it is attached to takes taps with no
 * effect.
 */
package com.example.justdo;

import android.view.View;

//无效点击监听器
class NoopClickListener implements View.OnClickListener{
	final busStationBroadcastActivity activity;
	
	
	NoopClickListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
