/*
 * Static state shared by the search view, the station view and both loading tasks. setSearchTarget
 * starts a new lookup, LineSearchTask fills currentLine and stationLists, the station view sets
 * upDirection and lineStop, and LineStationTask stores the arrival results. The getters read
 * fields that these earlier steps set, so calls must follow that order.
 */
package com.example.justdo;

import android.util.Log;

public class RealLineState {
	private static RealLineListener listener = null;
	public static String searchKeyword = null;
	public static String lineName = null ;
	public static LineDetailParser currentLine=null;
	public static LineInfoParser stationLists = null;
	public static Host liveArrivals = null;
	public static CarListParser plannedCars = null;
	public static boolean networkError = false;
	public static boolean upDirection = true;
	public static int lineStop = -1;
	public static LineDirection direction = LineDirection.PuXi;
	
	/**
	 * Needs currentLine to be set. It is null after setSearchTarget until LineSearchTask finds the
	 * line.
	 */
	public static String getCurrentLineId() { return currentLine.lineId;}
	public static void setSearchTarget(LineDirection d,String keyword,String name)
	{
		// Resets the per-line results so a new search never shows the previous line's stops.
		// plannedCars and networkError are not reset here.
		direction=d;
		searchKeyword = keyword;
		lineName = name;
		upDirection = true;
		lineStop = -1;
		currentLine = null;
		stationLists = null;
		liveArrivals = null;
	}
	public static void setListener(RealLineListener evtListener)
	{
		listener = evtListener;
	}
	
	public static String getLineName() { return lineName; }
	public static String getSearchKeyword() { return searchKeyword; }
	/**
	 * Needs stationLists to be loaded and lineStop to be in range for the chosen direction. With
	 * the initial -1, the list lookup throws.
	 */
	public static String getCurrentStopId() {
        Log.i("shjtmap", "up: " + upDirection + ", lineStop: " + lineStop + ", list_up size: " + stationLists.upStops.size() + ", list_down size: " + stationLists.downStops.size());
        return upDirection ?  stationLists.upStops.get(lineStop).stopId : stationLists.downStops.get(lineStop).stopId;
    }
	public static boolean isUpDirection() { return upDirection; }

}
