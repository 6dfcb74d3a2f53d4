/*
 * Back button handler for the search page; it calls the view's inherited switchTo.
 */
package com.example.justdo;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
	final RealLineSearchView searchView;
	SearchBackListener(RealLineSearchView searchView) {this.searchView = searchView;}
	@Override
	public void onClick(View v)
	{
		searchView.switchTo();
	}
}
