/*
 * Handles a tap on a search result. It hides the keyboard, then, with a network connection, opens
 * that line and puts it at the top of history. Without a connection it shows a no-network toast.
 */
package com.example.justdo;

import android.util.Log;

class SearchResultClickListener implements OnSelectListener {
	final RealLineSearchView searchView;
	SearchResultClickListener(RealLineSearchView searchView) {this.searchView = searchView;}

	@Override
	public void onIndexSelected(int index) {
		Log.d("just do", searchView.searchResults.get(index) + "click");
		searchView.hideKeyboardIfFocused();
		if (NetworkUtil.isNetworkConnected(searchView.getContext()))
		{
	         if (searchView.openLine(searchView.searchResults.get(index))) {
	        	 searchView.addToHistory(searchView.searchResults.get(index));
	         }
		}            	
		else
		{
			searchView.showToast(R.string.no_network);
		}		
		
	}
}
