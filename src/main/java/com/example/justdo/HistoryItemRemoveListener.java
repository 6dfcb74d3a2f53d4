/*
 * Delete callback from the history adapter; it removes the entry at the given index from the
 * search view's history.
 */
package com.example.justdo;

class HistoryItemRemoveListener implements OnIndexChangedListener {
	final RealLineSearchView searchView;
	HistoryItemRemoveListener(RealLineSearchView searchView) {this.searchView = searchView;}

	@Override
	public void onIndexChanged(int index) {
		searchView.removeHistoryAt(index);
	}
}
