package com.example.justdo;

public class BookInfo {
	public BookInfo(LineInfoParser parser) {
		this.owner = parser;
	}

	final LineInfoParser owner;
	String stopId;
	String stopName;

	public boolean isComplete() {
		// Complete only when both stopId and stopName are non-null and non-empty.
		return stopId != null && stopId.length() > 0 && stopName != null
				&& stopName.length() > 0;
	}
}
