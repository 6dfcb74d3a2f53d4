package com.example.justdo;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Blocking requests to the bus servers, made on a worker thread. PuDong lines ask the .do
 * services, PuXi lines the .ashx ones; px lines go by their actual name. Directions are sent as
 * 0 for up and 1 for down.
 */
class LineRequests {
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Returns the line's id, ends and times, or null when no answer came or the line is unknown.
	 */
	static LineDetailParser getLineInfoByName(LineDirection direction, String name) {
		String url = (direction == LineDirection.PuDong ? LineDataStore.lineInfoUrl : LineDataStore.lineInfoFallbackUrl)
				+ "?name=" + encode(name);
		Log.d("justdo", "getLineInfoByName: " + url);
		byte[] body = HttpUtil.fetch(url);
		if (body == null)
			return null;
		LineDetailParser parser = new LineDetailParser();
		return parser.parseLine(body) ? parser : null;
	}

	/**
	 * Returns the line's up and down stops, or null when no answer came or no stop was read.
	 */
	static LineInfoParser getLine(LineDirection direction, String lineId) {
		String url = (direction == LineDirection.PuDong ? LineDataStore.lineListUrl : LineDataStore.lineListFallbackUrl)
				+ "?lineid=" + encode(lineId);
		byte[] body = HttpUtil.fetch(url);
		if (body == null)
			return null;
		LineInfoParser parser = new LineInfoParser();
		return parser.parseStops(body) ? parser : null;
	}

	/**
	 * Live arrivals at one stop, asked by the stop's id. With no bus coming, liveArrivals stays
	 * null.
	 */
	static LineResult getLineTerminal(LineDirection direction, String lineId, String stopId, int stop, boolean up) {
		String url = (direction == LineDirection.PuDong ? LineDataStore.carMonitorUrl : LineDataStore.carMonitorFallbackUrl)
				+ "?lineid=" + encode(lineId) + "&stopid=" + encode(stopId) + "&direction=" + (up ? 0 : 1);
		LineResult result = new LineResult();
		byte[] body = HttpUtil.fetch(url);
		if (body == null) {
			result.networkError = true;
			return result;
		}
		Host host = new Host();
		if (host.parseArrivals(body))
			result.liveArrivals = host;
		return result;
	}

	/**
	 * Planned departures from the dispatch screen, which only the PuXi servers have.
	 */
	static LineResult getLineDetail(String lineId, String stopId, int stop, boolean up) {
		String url = LineDataStore.dispatchScreenUrl + "?lineid=" + encode(lineId) + "&stopid=" + encode(stopId)
				+ "&direction=" + (up ? 0 : 1);
		LineResult result = new LineResult();
		byte[] body = HttpUtil.fetch(url);
		if (body == null) {
			result.networkError = true;
			return result;
		}
		CarListParser parser = new CarListParser();
		if (parser.parseCars(body))
			result.plannedCars = parser;
		return result;
	}
}
