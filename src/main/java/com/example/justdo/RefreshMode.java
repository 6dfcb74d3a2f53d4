/*
 * Three refresh modes: none, station update or distance update.
 */
package com.example.justdo;

enum RefreshMode {
	NOTHING,
	UPDATE_STATION,
	UPDATE_DIST
}
