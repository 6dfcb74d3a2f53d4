package com.example.justdo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the line search panel on every edit of its search field.
 */
class SearchTextWatcher2 implements TextWatcher {
	final RealLineSearchView searchView;
	SearchTextWatcher2(RealLineSearchView searchView) {this.searchView = searchView;}

	public void afterTextChanged(Editable s) {
		searchView.updateInputState();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
