package com.example.justdo;

/**
 * One arrival query's answer: live arrivals, planned departures, and whether
 * no answer came at all. A server that answered with nothing usable leaves both parts null and
 * networkError false.
 */
class LineResult {
	Host liveArrivals;
	CarListParser plannedCars;
	boolean networkError;
}
