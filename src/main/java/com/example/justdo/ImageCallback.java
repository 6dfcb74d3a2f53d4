package com.example.justdo;

import android.graphics.drawable.Drawable;

/**
 * Told on the UI thread how loading the image of a list position ended.
 */
interface ImageCallback {
	void onLoaded(Integer position, Drawable image);

	void onFailure(Integer position);
}
