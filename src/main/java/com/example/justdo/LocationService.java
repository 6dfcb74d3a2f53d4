/*
 * Registers itself with the GPS provider for updates every second or so, with no minimum distance,
 * and keeps the coordinates of the latest fix for the caller to poll. requestLocation starts the
 * updates and stop ends them.
 */
package com.example.justdo;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * GPS fixes from the system LocationManager. hasLocation is true from a fix until clearLocation.
 */
class LocationService implements LocationListener {
	/**
	 * Callers read this directly. clearLocation lets them wait for a fresh fix while the old
	 * coordinates stay readable.
	 */
	boolean hasLocation;
	private double latitude;
	private double longitude;
	private final LocationManager manager;

	LocationService(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Both coordinates read 0 until the first fix, so check hasLocation first.
	 */
	double getLatitude() {
		return latitude;
	}

	double getLongitude() {
		return longitude;
	}

	void clearLocation() {
		hasLocation = false;
	}

	void requestLocation() {
		// The callbacks arrive on the calling thread's Looper, so call this from a thread that has
		// one, such as the main thread.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
	}

	void stop() {
		manager.removeUpdates(this);
	}

	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		hasLocation = true;
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
