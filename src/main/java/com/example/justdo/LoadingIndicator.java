package com.example.justdo;

// SKELETON: issue 4 fills this in.
class LoadingIndicator {
	static void prepare() {
	}

	static void dismiss() {
	}
}
