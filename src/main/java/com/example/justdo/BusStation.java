/*
 * Value holder for one stop on a line: its name, coordinates and position index, plus a distance
 * that stays -1 until computeDistance stores a result.
 */
package com.example.justdo;

class BusStation {
	
	private String name;
	private GeoPoint location;
	private long distance;
	private long cutoff;
	private int index;
	
	BusStation(){
		name = null;
		location = new GeoPoint();
		// -1 marks distance and cutoff as not yet set.
		distance = -1;
		cutoff = -1;
		index = 0;
	}
	
	BusStation(String name, double lat, double lng, int index) {
		this.name = name;
		location = new GeoPoint(lat, lng);
		distance = -1;
		cutoff = -1;
		this.index = index;

	}
	
	/**
	 * Computes the distance from the given point to this stop with GeoUtil and stores it, so later
	 * getDistance calls return the latest value.
	 */
	public long computeDistance(double lat, double lng) {
		distance = GeoUtil.distance(lat, lng,
				location.latitude, location.longitude);
		return distance;
	}
	
	public String getName() {
		return name;
	}

	public void setCutoff(long cutoff) {
		this.cutoff = cutoff;
	}

	public GeoPoint getLocation() {
		return location;
	}

	public long getDistance() {
		return distance;
	}

	public int getIndex() {
		return index;
	}

}
