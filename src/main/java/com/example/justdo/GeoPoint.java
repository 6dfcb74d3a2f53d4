package com.example.justdo;

/**
 * A latitude/longitude pair in degrees.
 */
class GeoPoint {
	double latitude;
	double longitude;

	GeoPoint() {
	}

	GeoPoint(double lat, double lng) {
		latitude = lat;
		longitude = lng;
	}
}
