/*
 * Back-button handler for the broadcast activity: it stops the periodic refresh, closes the screen
 * with a slide-out animation, and stops the locator if one exists.
 */
package com.example.justdo;

import android.view.View;

class BackClickListener2 implements View.OnClickListener{
	
	final busStationBroadcastActivity activity;
	
	
	BackClickListener2(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The pending update is removed first because the handler is static and shared, so a
		// queued refresh would otherwise still run after the activity finishes.
		busStationBroadcastActivity.uiHandler.removeCallbacks(activity.delayedUpdate);
		activity.finish();
		activity.overridePendingTransition(R.anim.standstill,R.anim.out_to_right);
		if(activity.locator!=null)activity.locator.stop();
	}
	
}
