package com.example.justdo;

import android.graphics.drawable.Drawable;

// SKELETON: issue 7 fills this in.
interface ImageCallback {
	void onLoaded(Integer position, Drawable image);

	void onFailure(Integer position);
}
