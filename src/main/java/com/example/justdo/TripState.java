/*
 * Mutable snapshot of trip progress: a status code plus names and metre distances for the nearest,
 * current and next stops, where null and -1 mean unset.
 */
package com.example.justdo;

class TripState {
	/*公交行程状态
	*/
	public RefreshMode status = RefreshMode.NOTHING;
	public String stationName = null;
	public int stationIndex = -1;
	public String currentStationName = null;
	public String nextStationName = null;
	public long distanceToStation = -1;
	public long distanceToNext = -1;

}
