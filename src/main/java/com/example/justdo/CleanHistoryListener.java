/*
 * Click handler for the clean-history button on the search page; it only asks the search view to
 * confirm the clear.
 */
package com.example.justdo;

import android.view.View;

class CleanHistoryListener implements View.OnClickListener {
	final RealLineSearchView searchView;
	CleanHistoryListener(RealLineSearchView searchView) {this.searchView = searchView;}
	@Override
	public void onClick(View view)
	{
		searchView.confirmClearHistory();
	}
}
