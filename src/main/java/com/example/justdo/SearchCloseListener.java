/*
 * Close button handler for the search page; it goes back to the main view through the inherited
 * returnToMainView.
 */
package com.example.justdo;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
	final RealLineSearchView searchView;
	SearchCloseListener(RealLineSearchView searchView) {this.searchView = searchView;}
	@Override
	public void onClick(View v)
	{
		searchView.returnToMainView();
	}
}
