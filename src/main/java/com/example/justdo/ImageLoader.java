package com.example.justdo;

// SKELETON: issue 7 fills this in.
class ImageLoader {
	void setRange(int first, int last) {
	}

	void resume() {
	}

	void clearItems() {
	}

	void load(int position, String url, ImageCallback callback) {
	}
}
