/*
 * Runs once the user confirms the clear. It empties the in-memory history, wipes the stored copy,
 * then hides the history area.
 */
package com.example.justdo;

class ClearHistoryConfirmListener implements ConfirmCallback {
	final RealLineSearchView searchView;
	ClearHistoryConfirmListener(RealLineSearchView searchView) {this.searchView = searchView;}
	@Override
	public void onConfirm()
	{
		searchView.historyList.clear();
		searchView.clearHistoryStorage();
		searchView.setHistoryVisible(false);
	}
}
