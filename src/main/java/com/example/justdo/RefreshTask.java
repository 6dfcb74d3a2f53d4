/*
 * Self-rescheduling task on the shared UI handler: it updates the station only while broadcasting,
 * then posts itself again after refreshInterval, so it keeps running until it is removed.
 */
package com.example.justdo;

class RefreshTask implements Runnable{
	
	final busStationBroadcastActivity activity;
	
	
	RefreshTask(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.broadcastState.broadcasting == true) {
			activity.updateStation();
		}
		busStationBroadcastActivity.uiHandler.postDelayed(this, activity.broadcastState.refreshInterval);
	}	
}
