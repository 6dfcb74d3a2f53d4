package com.example.justdo;

// SKELETON: issue 3 fills this in.
class AppUpdater {
	AppUpdater(MainActivity activity) {
	}

	void checkUpdate() {
	}
}
