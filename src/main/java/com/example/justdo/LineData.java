package com.example.justdo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One bus line for the announcer: the stops of both directions with their coordinates, ends and
 * first/last times, loaded from the app server. The stop methods work on the chosen direction.
 * soundStart and vibrationStart are the stop indexes from which sound and vibration begin; the
 * current index is the stop last reached, -1 before the first.
 */
public class LineData {
	static final String LINE_URL = "http://203.0.113.35/line.php?name=";

	private String lineNumber;
	private List<BusStation> upStops = new ArrayList<BusStation>();
	private List<BusStation> downStops = new ArrayList<BusStation>();
	private String startStationUp = "";
	private String endStationUp = "";
	private String startStationDown = "";
	private String endStationDown = "";
	private String startTimeUp = "";
	private String endTimeUp = "";
	private String startTimeDown = "";
	private String endTimeDown = "";
	private boolean upDirection = true;
	private int soundStart = 0;
	private int vibrationStart = 0;
	private int currentIndex = -1;
	private BusStation nearestStation = null;

	public LineData() {
	}

	public LineData(String name) {
		lineNumber = name;
	}

	/**
	 * Fetches the line from the server; false when the request or its JSON fails.
	 */
	boolean load() {
		try {
			byte[] data = HttpUtil.fetch(LINE_URL + URLEncoder.encode(lineNumber, "UTF-8"));
			if (data == null)
				return false;
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			JSONObject up = json.getJSONObject("up");
			JSONObject down = json.getJSONObject("down");
			startStationUp = up.getString("start");
			endStationUp = up.getString("end");
			startTimeUp = up.getString("first");
			endTimeUp = up.getString("last");
			readStops(up.getJSONArray("items"), upStops);
			startStationDown = down.getString("start");
			endStationDown = down.getString("end");
			startTimeDown = down.getString("first");
			endTimeDown = down.getString("last");
			readStops(down.getJSONArray("items"), downStops);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void readStops(JSONArray items, List<BusStation> stops) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			stops.add(new BusStation(item.getString("name"), item.getDouble("lat"),
					item.getDouble("lng"), i));
		}
	}

	private List<BusStation> stops() {
		return upDirection ? upStops : downStops;
	}

	String getLineNumber() { return lineNumber; }
	int getUpStopCount() { return upStops.size(); }
	int getDownStopCount() { return downStops.size(); }
	String getStartStationUp() { return startStationUp; }
	String getEndStationUp() { return endStationUp; }
	String getStartStationDown() { return startStationDown; }
	String getEndStationDown() { return endStationDown; }
	String getStartTimeUp() { return startTimeUp; }
	String getEndTimeUp() { return endTimeUp; }
	String getStartTimeDown() { return startTimeDown; }
	String getEndTimeDown() { return endTimeDown; }
	boolean isUpDirection() { return upDirection; }
	void setDirection(boolean up) { upDirection = up; }
	int getStopCount() { return stops().size(); }
	BusStation getStop(int i) { return stops().get(i); }
	int getStationCount() { return stops().size(); }
	int getSoundStart() { return soundStart; }
	int getVibrationStart() { return vibrationStart; }
	void setSoundStart(int i) { soundStart = i; }
	void setVibrationStart(int i) { vibrationStart = i; }
	int getCurrentIndex() { return currentIndex; }
	void setCurrentIndex(int i) { currentIndex = i; }

	/**
	 * Computes every stop's distance from the given point and keeps the nearest stop; a line with
	 * no stops keeps an empty station, whose distance -1 means not computed.
	 */
	void updatePosition(double lat, double lng) {
		BusStation nearest = new BusStation();
		for (BusStation stop : stops()) {
			stop.computeDistance(lat, lng);
			if (nearest.getDistance() < 0 || stop.getDistance() < nearest.getDistance())
				nearest = stop;
		}
		nearestStation = nearest;
	}

	BusStation getNearestStation() { return nearestStation; }

	void setCurrentStation(int index) { currentIndex = index; }

	BusStation getCurrentStation() {
		return currentIndex >= 0 && currentIndex < stops().size() ? stops().get(currentIndex) : null;
	}

	/**
	 * The stop after the current one (the first stop before any is reached); null past the end.
	 */
	BusStation getNextStation() {
		return currentIndex + 1 < stops().size() ? stops().get(currentIndex + 1) : null;
	}
}
