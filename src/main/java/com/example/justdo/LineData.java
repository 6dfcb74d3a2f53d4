package com.example.justdo;

// SKELETON: issue 5 fills this in.
public class LineData {
	public LineData() {
	}

	public LineData(String name) {
	}

	boolean load() { return false; }
	String getLineNumber() { return null; }
	int getUpStopCount() { return 0; }
	int getDownStopCount() { return 0; }
	String getStartStationUp() { return null; }
	String getEndStationUp() { return null; }
	String getStartStationDown() { return null; }
	String getEndStationDown() { return null; }
	String getStartTimeUp() { return null; }
	String getEndTimeUp() { return null; }
	String getStartTimeDown() { return null; }
	String getEndTimeDown() { return null; }
	boolean isUpDirection() { return true; }
	void setDirection(boolean up) { }
	int getStopCount() { return 0; }
	BusStation getStop(int i) { return null; }
	int getStationCount() { return 0; }
	int getMarkA() { return 0; }
	int getMarkB() { return 0; }
	void setMarkA(int i) { }
	void setMarkB(int i) { }
	int getCurrentIndex() { return -1; }
	void setCurrentIndex(int i) { }
	void updatePosition(double lat, double lng) { }
	BusStation getNearestStation() { return null; }
	void setCurrentStation(int index) { }
	BusStation getCurrentStation() { return null; }
	BusStation getNextStation() { return null; }
}
