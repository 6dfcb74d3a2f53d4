package com.example.justdo;

import android.content.Context;

// SKELETON: issue 5 fills this in.
class LocationService {
	boolean hasLocation;

	LocationService(Context context) {
	}

	double getLatitude() {
		return 0;
	}

	double getLongitude() {
		return 0;
	}

	void clearLocation() {
	}

	void requestLocation() {
	}

	void stop() {
	}
}
