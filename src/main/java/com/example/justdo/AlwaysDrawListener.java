/*
 * Pre-draw listener that never cancels a draw: returning true lets every frame proceed unchanged.
 */
package com.example.justdo;

import android.view.ViewTreeObserver;

class AlwaysDrawListener implements ViewTreeObserver.OnPreDrawListener{
	
	final busStationBroadcastActivity activity;
	
	
	AlwaysDrawListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
	
	public boolean onPreDraw() {
		return true;
	}
}
