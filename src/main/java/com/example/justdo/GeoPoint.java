package com.example.justdo;

// SKELETON: issue 5 fills this in.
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
