package com.example.justdo;

// SKELETON: issue 4 fills this in.
class LineResult {
	Host terminal;
	CarListParser detail;
	boolean networkError;
}
