package com.example.justdo;

/**
 * One arrival query's answer: live arrivals (terminal), planned departures (detail), and whether
 * no answer came at all. A server that answered with nothing usable leaves both parts null and
 * networkError false.
 */
class LineResult {
	Host terminal;
	CarListParser detail;
	boolean networkError;
}
