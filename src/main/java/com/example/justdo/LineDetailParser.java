package com.example.justdo;

// SKELETON: issue 4 fills this in.
public class LineDetailParser {
	public String lineId;
	public String startStop;
	public String endStop;
	public String startEarliestTime;
	public String startLatestTime;
	public String endEarliestTime;
	public String endLatestTime;
}
