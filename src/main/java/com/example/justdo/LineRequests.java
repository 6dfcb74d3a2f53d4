package com.example.justdo;

// SKELETON: issue 4 fills this in.
class LineRequests {
	static LineDetailParser getLineInfoByName(LineDirection direction, String name) {
		return null;
	}

	static LineInfoParser getLine(LineDirection direction, String lineId) {
		return null;
	}

	static LineResult getLineTerminal(LineDirection direction, String lineId, String station, int stop, boolean up) {
		return new LineResult();
	}

	static LineResult getLineDetail(String lineId, String station, int stop, boolean up) {
		return new LineResult();
	}
}
